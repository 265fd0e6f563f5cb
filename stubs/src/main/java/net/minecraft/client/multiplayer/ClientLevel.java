// Stand-in for Minecraft's ClientLevel: blocks by position under one biome, recording each particle and sound.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

public class ClientLevel implements BlockGetter {
    /** One particle or sound. */
    public record Call(String id, double x, double y, double z, float volume, float pitch, boolean delayed) {
    }

    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Biome biome = new Biome();
    public final List<Call> particles = new ArrayList<>();
    public final List<Call> sounds = new ArrayList<>();
    public float rainLevel = 1;
    private final RandomSource random = RandomSource.create(System.nanoTime());

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /** MOTION_BLOCKING: one above the column's top non-air block, fluids included. */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        int top = getMinBuildHeight();
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos at = entry.getKey();
            if (at.getX() == pos.getX() && at.getZ() == pos.getZ() && !entry.getValue().is(Blocks.AIR)) {
                top = Math.max(top, at.getY() + 1);
            }
        }
        return new BlockPos(pos.getX(), top, pos.getZ());
    }

    public int getMinBuildHeight() {
        return -64;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return () -> biome;
    }

    /**
     * Ignores partialTick and returns the settable field, whereas the game blends the previous and
     * current rain level by it.
     */
    public float getRainLevel(float partialTick) {
        return rainLevel;
    }

    public RandomSource getRandom() {
        return random;
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Call(particle.toString(), x, y, z, 0, 0, false));
    }

    /**
     * Records the call instead of playing it; the position is the block centre, as in the game.
     */
    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        sounds.add(new Call(sound.location().toString(), pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, volume, pitch, delayed));
    }
}
