/*
 * Registers the mod's block tags and then its sounds when the client initializes.
 */
package jaiz.coolrain;

import jaiz.coolrain.tags.ModTags;

import net.fabricmc.api.ClientModInitializer;

public class CoolRainClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {

        ModTags.Blocks.registerTags();

        CoolRainSounds.registerSounds();

    }

}
