// Stand-in for Minecraft's CampfireBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class CampfireBlock {
    public static boolean isLitCampfire(BlockState state) {
        // Minecraft tests the campfires block tag instead.
        return (state.is(Blocks.CAMPFIRE) || state.is(Blocks.SOUL_CAMPFIRE)) && state.lit();
    }
}
