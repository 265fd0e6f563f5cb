// Stand-in for Minecraft's LevelReader.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos);

    int getMinBuildHeight();

    Holder<Biome> getBiome(BlockPos pos);
}
