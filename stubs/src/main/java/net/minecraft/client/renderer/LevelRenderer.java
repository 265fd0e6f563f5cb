// Stand-in for Minecraft's LevelRenderer: the fields and the method that RainMixin targets.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class LevelRenderer {
    private final Minecraft minecraft;
    private int ticks;
    private int rainSoundTime;

    public LevelRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void tick() {
        ++ticks;
    }

    /** The game's own rain splashing, which is not rebuilt here. */
    public void tickRainSplashing(Camera camera) {
    }
}
