/*
 * Drives the mod through the stub game. Each test lays a floor of one block, sets weather or
 * options, ticks with the camera at a height relative to the floor's top, and checks the particles
 * and sounds the level recorded. Every test instance builds a new Minecraft and Main, so the mod
 * starts again for each test, while the static sound registry is shared between tests.
 */
package jaiz.coolrain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class CoolRainTest {

    /**
     * Built before game, which hands it to the renderer and to each mixin;
     * Minecraft.useFancyGraphics reads whichever Minecraft was built last.
     */
    private final Minecraft minecraft = new Minecraft();
    private final Main game = new Main(minecraft);

    CoolRainTest() throws Exception {
    }

    private ClientLevel floor(String block) throws Exception {
        // Assigning minecraft.level lets the mod see the new floor. The prefix turns
        // campfire[lit=false] into minecraft:campfire[lit=false], which Main.floor splits into a
        // block and a lit flag.
        return minecraft.level = Main.floor("minecraft:" + block);
    }

    /** Runs the ticks with the camera at this height above the floor; each must cancel vanilla. */
    private ClientLevel rain(int ticks, double height) throws Exception {
        for (int i = 0; i < ticks; i++) {
            // The camera sits at the centre of column 0, 0, so a height of 1.62 puts it at y
            // 65.62.
            assertTrue(game.tick(new Camera(new Vec3(0.5, Main.FLOOR + height, 0.5))));
        }
        return minecraft.level;
    }

    @Test
    void startingTheModRegistersItsSixSounds() {
        // Later tests register the same ids again, which replaces the entries, so the count stays
        // six.
        assertEquals(6, BuiltInRegistries.SOUND_EVENT.keySet().stream().filter(id -> id.namespace().equals("coolrain")).count());
    }

    @Test
    void rainSplashesOnTheFloor() throws Exception {
        floor("stone");
        ClientLevel level = rain(1, 1.62);
        // The default options, fancy graphics and ALL particles, give 100 particles per tick.
        assertEquals(100, level.particles.size());
        level.particles.forEach(p -> assertEquals("minecraft:rain 64.0", p.id() + " " + p.y()));
    }

    @Test
    void rainOnCopperPlaysTheMetalSound() throws Exception {
        floor("copper_block");
        // Four ticks are used because the first sound comes on tick 2, 3 or 4.
        ClientLevel.Call sound = rain(4, 1.62).sounds.get(0);
        assertEquals("coolrain:rain_sounds_metal 0.5", sound.id() + " " + sound.volume());
    }

    @ParameterizedTest
    @CsvSource({"0, RAIN", "1, SNOW", "1, NONE"})
    void withoutRainNothingSplashesOrSounds(float rainLevel, Biome.Precipitation precipitation) throws Exception {
        ClientLevel level = floor("stone");
        // Either condition alone must silence everything: rain level 0 with RAIN, or full rain in
        // a biome with SNOW or NONE.
        level.rainLevel = rainLevel;
        level.biome.precipitation = precipitation;
        rain(4, 1.62);
        assertTrue(level.particles.isEmpty() && level.sounds.isEmpty());
    }

    @ParameterizedTest
    @CsvSource({"false, ALL, 1.62, 25", "true, DECREASED, 1.62, 50", "true, MINIMAL, 1.62, 0",
            "true, ALL, 10.5, 100", "true, ALL, 11.5, 0", "true, ALL, -9.5, 100", "true, ALL, -10.5, 0"})
    void particlesFollowTheSettingsAndStayNearTheCamera(boolean fancy, ParticleStatus particles, double height, int count) throws Exception {
        floor("stone");
        minecraft.options.fancyGraphics = fancy;
        minecraft.options.particles().set(particles);
        ClientLevel level = rain(4, height);
        // For example, fast graphics gives 4 × 25 = 100. Heights 10.5 and -9.5 still give the full
        // count, while 11.5 and -10.5 give none.
        assertEquals(4 * count, level.particles.size());
        // Sounds are expected whenever particles fell, and also with MINIMAL even though no
        // particle is drawn.
        assertEquals(count > 0 || particles == ParticleStatus.MINIMAL, !level.sounds.isEmpty());
    }

    /**
     * Water's particles sit at 63 + 8/9 ≈ 63.889, its fluid surface, not at the block top of 64.
     * An unlit campfire gets rain particles yet still plays the lava sound.
     */
    @ParameterizedTest
    @CsvSource({"stone, rain, 64, weather.rain, 0.2",
            "weathered_cut_copper_slab, rain, 64, metal, 0.5",
            "iron_block, rain, 64, metal, 0.5",
            "iron_bars, rain, 64, metal, 0.5",
            "white_wool, rain, 64, fabric, 0.5",
            "white_carpet, rain, 64, fabric, 0.5",
            "glass, rain, 64, glass, 0.2",
            "oak_leaves, rain, 64, foliage, 0.2",
            "water, rain, 63.889, water, 0.175",
            "lava, smoke, 63.889, lava, 0.2",
            "magma_block, smoke, 64, lava, 0.2",
            "campfire, smoke, 64, lava, 0.2",
            "campfire[lit=false], rain, 64, lava, 0.2"})
    void theSurfaceDecidesParticleAndSound(String block, String particle, double y, String sound, float volume) throws Exception {
        floor(block);
        ClientLevel level = rain(4, 1.62);
        level.particles.forEach(p -> assertEquals("minecraft:" + particle, p.id()));
        assertEquals(y, level.particles.get(0).y(), 0.001);
        ClientLevel.Call played = level.sounds.get(0);
        // endsWith lets "metal" match coolrain:rain_sounds_metal and "weather.rain" match
        // minecraft:weather.rain.
        assertTrue(played.id().endsWith(sound) && played.volume() == volume, played.toString());
    }

    @Test
    void lavaLayersTheVanillaRainAtARandomPitch() throws Exception {
        floor("lava");
        // With gaps of 2 to 4 ticks, 60 ticks hold at least 15 sound calls, and more than 10 of
        // them must be these layers.
        List<ClientLevel.Call> layers = rain(60, 1.62).sounds.stream().filter(s -> s.id().equals("minecraft:weather.rain")).toList();
        assertTrue(layers.size() > 10);
        layers.forEach(layer -> assertTrue(layer.volume() == 0.1F && layer.pitch() > 0.79 && layer.pitch() < 1.21, layer.toString()));
    }

    @ParameterizedTest
    @CsvSource({"-2.5, false, true", "-1.5, false, false", "-2.5, true, false"})
    void theQuietAboveSoundPlaysOnlyUnderCover(double height, boolean holeOverCamera, boolean above) throws Exception {
        // The floor blocks are at y 63. A height of -2.5 puts the camera at 61.5 and -1.5 puts it
        // at 62.5; the removed block is the one straight above the camera.
        ClientLevel level = floor("stone");
        if (holeOverCamera) {
            level.blocks.remove(new BlockPos(0, Main.FLOOR - 1, 0));
        }
        rain(4, height);
        assertEquals(above, level.sounds.stream().anyMatch(s -> s.id().equals("minecraft:weather.rain.above") && s.volume() == 0.1F));
    }

    @Test
    void soundsComeTwoToFourCallsApart() throws Exception {
        ClientLevel level = floor("stone");
        Set<Integer> gaps = new HashSet<>();
        // last starts at 0, so the first gap is the tick of the first sound.
        for (int tick = 1, last = 0; tick <= 60; tick++) {
            int before = level.sounds.size();
            rain(1, 1.62);
            if (level.sounds.size() > before) {
                gaps.add(tick - last);
                last = tick;
            }
        }
        // Each of 2, 3 and 4 must occur within the 60 ticks, and no other gap may appear.
        assertEquals(Set.of(2, 3, 4), gaps);
    }
}
