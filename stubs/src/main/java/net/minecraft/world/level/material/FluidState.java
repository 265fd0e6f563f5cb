// Stand-in for Minecraft's FluidState: a fluid's id and height.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;

public record FluidState(ResourceLocation fluid, float height) {
    /**
     * Ignores level and pos; Minecraft checks the fluid above.
     */
    public float getHeight(BlockGetter level, BlockPos pos) {
        return height;
    }

    public boolean is(TagKey<Fluid> tag) {
        return tag.contains(fluid);
    }
}
