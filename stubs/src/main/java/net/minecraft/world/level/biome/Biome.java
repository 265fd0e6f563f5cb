// Stand-in for Minecraft's Biome: one settable precipitation.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
    public enum Precipitation {
        NONE, RAIN, SNOW
    }

    public Precipitation precipitation = Precipitation.RAIN;

    public Precipitation getPrecipitationAt(BlockPos pos) {
        return precipitation;
    }
}
