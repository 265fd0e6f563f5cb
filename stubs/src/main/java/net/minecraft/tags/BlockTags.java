// Stand-in for Minecraft's BlockTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> WOOL = TagKey.create(Registries.BLOCK, ResourceLocation.parse("wool"));
    public static final TagKey<Block> LEAVES = TagKey.create(Registries.BLOCK, ResourceLocation.parse("leaves"));
}
