// Stand-in for the game's client main and the Fabric loader: loads the mod from its own files and ticks the rain.
package net.minecraft.client.main;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class Main {
    /** The floor's top; its blocks lie one below. */
    public static final int FLOOR = 64;
    private final LevelRenderer renderer;
    private final List<Object> mixins = new ArrayList<>();
    private final List<Method> handlers = new ArrayList<>();

    /** Starts the mod as the loader does: its client entrypoints, then its client mixins' rain handlers. */
    public Main(Minecraft minecraft) throws IOException, ReflectiveOperationException {
        renderer = new LevelRenderer(minecraft);
        JsonObject mod = read("fabric.mod.json");
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        for (JsonElement name : mod.getAsJsonArray("mixins")) {
            JsonObject config = read(name.getAsString());
            for (JsonElement mixin : config.getAsJsonArray("client")) {
                Class<?> type = Class.forName(config.get("package").getAsString() + "." + mixin.getAsString());
                for (Method method : type.getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    if (inject != null && Arrays.asList(inject.method()).contains("tickRainSplashing")) {
                        method.setAccessible(true);
                        mixins.add(type.getConstructor(Minecraft.class).newInstance(minecraft));
                        handlers.add(method);
                    }
                }
            }
        }
    }

    /** One tick: the handlers injected at the head of tickRainSplashing, then its body unless cancelled. */
    public boolean tick(Camera camera) throws ReflectiveOperationException {
        renderer.tick();
        CallbackInfo ci = new CallbackInfo("tickRainSplashing", true);
        for (int i = 0; i < mixins.size() && !ci.isCancelled(); i++) {
            shadow(mixins.get(i), true);
            handlers.get(i).invoke(mixins.get(i), camera, ci);
            shadow(mixins.get(i), false);
        }
        if (!ci.isCancelled()) {
            renderer.tickRainSplashing(camera);
        }
        return ci.isCancelled();
    }

    /** Copies the mixin's @Shadow fields from the renderer into the mixin, or back. */
    private void shadow(Object mixin, boolean intoMixin) throws ReflectiveOperationException {
        for (Field field : mixin.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Shadow.class)) {
                Field own = LevelRenderer.class.getDeclaredField(field.getName());
                field.setAccessible(true);
                own.setAccessible(true);
                if (intoMixin) {
                    field.set(mixin, own.get(renderer));
                } else {
                    own.set(renderer, field.get(mixin));
                }
            }
        }
    }

    private static JsonObject read(String resource) throws IOException {
        try (Reader reader = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** A level whose 21 by 21 floor around x = z = 0 takes the block ids in turn. */
    public static ClientLevel floor(String... ids) throws ReflectiveOperationException {
        ClientLevel level = new ClientLevel();
        int i = 0;
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                String id = ids[i++ % ids.length];
                ResourceLocation location = ResourceLocation.parse(id.replaceAll("\\[.*", ""));
                level.blocks.put(new BlockPos(x, FLOOR - 1, z), new BlockState(block(location), !id.contains("lit=false")));
            }
        }
        return level;
    }

    /** The Blocks constant that the id names, or else a plain full block. */
    private static Block block(ResourceLocation id) throws ReflectiveOperationException {
        try {
            return id.namespace().equals("minecraft") ? (Block) Blocks.class.getField(id.path().toUpperCase(Locale.ROOT)).get(null) : new Block(id);
        } catch (NoSuchFieldException e) {
            return new Block(id);
        }
    }

    /**
     * Runs the mod headless from system properties and prints each tick, unlike the game's main,
     * which starts the client.
     */
    public static void main(String[] args) throws Exception {
        Minecraft minecraft = new Minecraft();
        Main game = new Main(minecraft);
        for (ResourceLocation id : BuiltInRegistries.SOUND_EVENT.keySet()) {
            if (id.namespace().equals("coolrain")) {
                System.out.println("registered sound event " + id);
            }
        }
        ClientLevel level = minecraft.level = floor(args.length > 0 ? args : new String[] {"minecraft:stone"});
        level.rainLevel = Float.parseFloat(System.getProperty("rain", "1"));
        level.biome.precipitation = Biome.Precipitation.valueOf(System.getProperty("precipitation", "rain").toUpperCase(Locale.ROOT));
        minecraft.options.particles().set(ParticleStatus.valueOf(System.getProperty("particles", "all").toUpperCase(Locale.ROOT)));
        minecraft.options.fancyGraphics = Boolean.parseBoolean(System.getProperty("fancy", "true"));
        Camera camera = new Camera(new Vec3(0.5, FLOOR + Double.parseDouble(System.getProperty("height", "1.62")), 0.5));
        for (int tick = 1; tick <= Integer.getInteger("ticks", 4); tick++) {
            System.out.println("tick " + tick + ": vanilla " + (game.tick(camera) ? "cancelled" : "ran"));
            Map<String, Integer> particles = new TreeMap<>();
            level.particles.forEach(p -> particles.merge(p.id() + " at y=" + (float) p.y(), 1, Integer::sum));
            particles.forEach((particle, count) -> System.out.println("  " + count + " x " + particle));
            level.sounds.forEach(sound -> System.out.println("  " + sound));
            level.particles.clear();
            level.sounds.clear();
        }
    }
}
