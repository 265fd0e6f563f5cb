// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType RAIN = new SimpleParticleType("minecraft:rain");
    public static final SimpleParticleType SMOKE = new SimpleParticleType("minecraft:smoke");
}
