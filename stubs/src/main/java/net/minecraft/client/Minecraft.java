// Stand-in for Minecraft's client: the level, the options and the graphics choice.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel level;
    public final Options options = new Options();

    public Minecraft() {
        instance = this;
    }

    public static boolean useFancyGraphics() {
        return instance.options.fancyGraphics;
    }
}
