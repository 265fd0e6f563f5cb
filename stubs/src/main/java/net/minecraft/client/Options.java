// Stand-in for Minecraft's Options: the particle setting and fancy (true) or fast (false) graphics.
package net.minecraft.client;

public class Options {
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);
    public boolean fancyGraphics = true;

    public OptionInstance<ParticleStatus> particles() {
        return particles;
    }
}
