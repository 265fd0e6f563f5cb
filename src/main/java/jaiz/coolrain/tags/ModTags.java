/*
 * Builds four block tag keys in the coolrain namespace. A key only names a tag; which blocks
 * belong to it comes from the data files. The fields stay null until Blocks.registerTags runs.
 */
package jaiz.coolrain.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * The mod's block tags, which a data pack fills under data/coolrain/tags/block/.
 */
public class ModTags {

    public static class Blocks {

        public static TagKey<Block> METAL_BLOCKS;
        public static TagKey<Block> FABRIC_BLOCKS;
        public static TagKey<Block> GLASS_BLOCKS;
        public static TagKey<Block> FOLIAGE_BLOCKS;

        public static void registerTags() {

            METAL_BLOCKS = createTag("metal_blocks");
            FABRIC_BLOCKS = createTag("fabric_blocks");
            GLASS_BLOCKS = createTag("glass_blocks");
            FOLIAGE_BLOCKS = createTag("foliage_blocks");

        }

        private static TagKey<Block> createTag(String name) {
            // For example, "metal_blocks" gives coolrain:metal_blocks, whose members are read from
            // data/coolrain/tags/block/metal_blocks.json.
            return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("coolrain", name));
        }

    }

}
