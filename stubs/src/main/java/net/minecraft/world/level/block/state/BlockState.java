// Stand-in for Minecraft's BlockState: a block and whether it is lit (read for campfires).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(Block block, boolean lit) {
    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return tag.contains(block.id());
    }

    public FluidState getFluidState() {
        boolean fluid = is(Blocks.WATER) || is(Blocks.LAVA);
        return new FluidState(fluid ? block.id() : ResourceLocation.parse("empty"), fluid ? 8 / 9F : 0);
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        // Slabs and carpets get the same 1 as full blocks, unlike the game's lower shapes.
        return new VoxelShape(is(Blocks.AIR) || getFluidState().height() > 0 ? Double.NEGATIVE_INFINITY : 1);
    }
}
