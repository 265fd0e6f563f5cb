/*
 * Registers six variable-range sound events under the coolrain namespace in the built-in sound
 * event registry and keeps each one in a static field. The fields stay null until registerSounds
 * runs, so it has to be called during start-up before any of them is played.
 */
package jaiz.coolrain;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * The rain sounds, one for each group of surfaces; assets/coolrain/sounds.json names their files.
 */
public class CoolRainSounds {

    public static SoundEvent RAIN_SOUNDS_FABRIC;
    public static SoundEvent RAIN_SOUNDS_GLASS;
    public static SoundEvent RAIN_SOUNDS_FOLIAGE;
    public static SoundEvent RAIN_SOUNDS_WATER;
    public static SoundEvent RAIN_SOUNDS_LAVA;
    public static SoundEvent RAIN_SOUNDS_METAL;

    public static void registerSounds() {

        RAIN_SOUNDS_FABRIC = registerSound("rain_sounds_fabric");
        RAIN_SOUNDS_GLASS = registerSound("rain_sounds_glass");
        RAIN_SOUNDS_FOLIAGE = registerSound("rain_sounds_foliage");
        RAIN_SOUNDS_WATER = registerSound("rain_sounds_water");
        RAIN_SOUNDS_LAVA = registerSound("rain_sounds_lava");
        RAIN_SOUNDS_METAL = registerSound("rain_sounds_metal");

    }

    private static SoundEvent registerSound(String name) {
        // The registry key and the event's own location are the same coolrain:<name>. For example,
        // "rain_sounds_metal" gives coolrain:rain_sounds_metal, which is the id the tests expect
        // on copper.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("coolrain", name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

}
