// Stand-in for Minecraft's SoundEvents: the two rain sounds.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent WEATHER_RAIN = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("weather.rain"));
    public static final SoundEvent WEATHER_RAIN_ABOVE = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("weather.rain.above"));
}
