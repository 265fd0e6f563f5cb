/*
 * Takes over LevelRenderer's per-tick rain splashing on the client. Each call samples random
 * columns around the camera, spawns rain or smoke particles where rain lands, and sometimes plays
 * a rain sound chosen by the block that was hit. The handler is injected at the head of
 * tickRainSplashing and always cancels it, so only this code runs. A RandomSource seeded from the
 * tick counter drives both the column sampling and the sound timing. The shadowed rainSoundTime
 * counter carries over between calls to space the sounds out, and a fixed order of block checks
 * picks among metal, fabric, glass, foliage, water, heat and default sounds.
 */
package jaiz.coolrain.mixin;

import jaiz.coolrain.CoolRainSounds;
import jaiz.coolrain.tags.ModTags;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into LevelRenderer, so the shadowed fields below are that renderer's own fields, not
 * copies.
 */
@Mixin(LevelRenderer.class)
public class RainMixin {
    @Mutable @Final
    @Shadow private final Minecraft minecraft;
    /**
     * LevelRenderer's tick counter, used here only to seed the random source.
     */
    @Shadow private int ticks;
    /**
     * Counter kept on the renderer between calls; it rises on each call that finds a rain spot and
     * is reset when a sound plays.
     */
    @Shadow private int rainSoundTime;

    public RainMixin(Minecraft client) {
        this.minecraft = client;
    }

    /**
     * Runs at HEAD and is cancellable; the ci.cancel() at the end skips the body of
     * LevelRenderer.tickRainSplashing on every call.
     */
    @Inject(method = "tickRainSplashing",
            at = @At("HEAD"), cancellable = true)
    public void tickRainSplashing(Camera camera, CallbackInfo ci) {
        // Needs a loaded client level. The assert is checked only when assertions are enabled;
        // otherwise a null level throws at the next line.
        assert this.minecraft.level != null;
        // Under fast graphics the rain level is halved, so full rain (1.0) gives 0.5 and, by the
        // formula below, 25 attempts instead of 100.
        float rainLevel = this.minecraft.level.getRainLevel(1.0F) / (Minecraft.useFancyGraphics() ? 1.0F : 2.0F);
        // With no rain, no particles or sounds are made, but the target body is still cancelled.
        if (!(rainLevel <= 0.0F)) {
            // Seeding from ticks makes every call within the same tick draw the same sequence of
            // columns and rolls.
            RandomSource random = RandomSource.create(this.ticks * 312987231L);

            ClientLevel clientLevel = this.minecraft.level;
            // The camera position is rounded down to the block that contains it, which anchors the
            // sampling area.
            BlockPos cameraPos = BlockPos.containing(camera.getPosition());
            // Stays null if no attempt lands on a rain column; the sound step is then skipped.
            BlockPos hitPos = null;
            // Number of sample attempts is 100·rainLevel², halved under DECREASED particles. For
            // example, rainLevel = 0.5 gives 25 attempts, or 12 after integer division.
            int attempts = (int)(100.0F * rainLevel * rainLevel) / (this.minecraft.options.particles().get() == ParticleStatus.DECREASED ? 2 : 1);

            for(int i = 0; i < attempts; ++i) {
                // dx and dz each fall in -10..10, giving a 21 by 21 column area centred on the
                // camera.
                int dx = random.nextInt(21) - 10;
                int dz = random.nextInt(21) - 10;
                // The MOTION_BLOCKING heightmap gives the position just above the highest
                // motion-blocking block or fluid in that column.
                BlockPos surfacePos = clientLevel.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, cameraPos.offset(dx, 0, dz));
                // The surface is used only if it lies within 10 blocks above or below the camera
                // and above the world's minimum build height.
                if (surfacePos.getY() > clientLevel.getMinBuildHeight() && surfacePos.getY() <= cameraPos.getY() + 10 && surfacePos.getY() >= cameraPos.getY() - 10) {
                    Biome biome = clientLevel.getBiome(surfacePos).value();
                    // Only columns where the biome rains at that height count, so snowy and dry
                    // spots are skipped.
                    if (biome.getPrecipitationAt(surfacePos) == Biome.Precipitation.RAIN) {
                        // Drops one block to the surface block itself; each qualifying attempt
                        // overwrites this, so the last one decides where the sound plays.
                        hitPos = surfacePos.below();
                        // Under MINIMAL particles, the loop stops at the first rain spot, which
                        // keeps a position for the sound but spawns no particles.
                        if (this.minecraft.options.particles().get() != ParticleStatus.MINIMAL) {
                            double offsetX = random.nextDouble();
                            double offsetZ = random.nextDouble();
                            BlockState blockState = clientLevel.getBlockState(hitPos);
                            FluidState fluidState = clientLevel.getFluidState(hitPos);
                            VoxelShape voxelShape = blockState.getCollisionShape(clientLevel, hitPos);
                            // This is the top of the collision shape at the random x and z inside
                            // the block, so a bottom slab gives 0.5 and a full block gives 1.0.
                            double shapeHeight = voxelShape.max(Direction.Axis.Y, offsetX, offsetZ);
                            double fluidHeight = fluidState.getHeight(clientLevel, hitPos);
                            // The particle sits on whichever surface is higher, the solid shape or
                            // the fluid.
                            double height = Math.max(shapeHeight, fluidHeight);
                            // Lava, magma blocks and lit campfires give smoke; every other surface
                            // gives a rain splash.
                            SimpleParticleType simpleParticleType = (!fluidState.is(FluidTags.LAVA) && !blockState.is(Blocks.MAGMA_BLOCK) && !CampfireBlock.isLitCampfire(blockState)) ? ParticleTypes.RAIN : ParticleTypes.SMOKE;
                            // Spawned with zero velocity at the chosen spot on the surface.
                            this.minecraft.level.addParticle(simpleParticleType, hitPos.getX() + offsetX, hitPos.getY() + height, hitPos.getZ() + offsetZ, 0.0, 0.0, 0.0);
                        } else {
                            break;
                        }
                    }
                }
            }

            // Pick the rain sound by the block the rain lands on
            if (hitPos != null && random.nextInt(3) < this.rainSoundTime++) {
                // Because the counter is post-incremented in the check above, the roll fails at 0,
                // passes 1 time in 3 at 1, 2 in 3 at 2, and always at 3. This puts between 2 and 4
                // rain-spot calls between sounds.
                this.rainSoundTime = 0;
                // The extra muffled sound plays only if the hit block is over one block above the
                // camera and the camera's own column has cover above the camera's height.
                if (hitPos.getY() > cameraPos.getY() + 1 && clientLevel.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, cameraPos).getY() > Mth.floor(cameraPos.getY())) {
                    this.minecraft.level.playLocalSound(hitPos, SoundEvents.WEATHER_RAIN_ABOVE, SoundSource.WEATHER, 0.1F, 0.5F, false);
                }

                // The metal sound at the else branch wins over every other sound, so any block
                // listed here or tagged METAL_BLOCKS never reaches the fabric, glass or other
                // checks.
                if (!(this.minecraft.level.getBlockState(hitPos).is(Blocks.COPPER_BLOCK))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WEATHERED_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.EXPOSED_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.OXIDIZED_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_COPPER_BLOCK))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_WEATHERED_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_EXPOSED_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_OXIDIZED_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.COPPER_BULB))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WEATHERED_COPPER_BULB))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.EXPOSED_COPPER_BULB))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.OXIDIZED_COPPER_BULB))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_COPPER_BULB))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_WEATHERED_COPPER_BULB))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_EXPOSED_COPPER_BULB))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_OXIDIZED_COPPER_BULB))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.COPPER_GRATE))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WEATHERED_COPPER_GRATE))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.EXPOSED_COPPER_GRATE))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.OXIDIZED_COPPER_GRATE))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_COPPER_GRATE))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_WEATHERED_COPPER_GRATE))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_EXPOSED_COPPER_GRATE))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_OXIDIZED_COPPER_GRATE))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.CHISELED_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WEATHERED_CHISELED_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.EXPOSED_CHISELED_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.OXIDIZED_CHISELED_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_CHISELED_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_WEATHERED_CHISELED_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_EXPOSED_CHISELED_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_OXIDIZED_CHISELED_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.CUT_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WEATHERED_CUT_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.EXPOSED_CUT_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.OXIDIZED_CUT_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_CUT_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_WEATHERED_CUT_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_EXPOSED_CUT_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_OXIDIZED_CUT_COPPER))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.CUT_COPPER_STAIRS))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WEATHERED_CUT_COPPER_STAIRS))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.EXPOSED_CUT_COPPER_STAIRS))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.OXIDIZED_CUT_COPPER_STAIRS))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_CUT_COPPER_STAIRS))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_WEATHERED_CUT_COPPER_STAIRS))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_EXPOSED_CUT_COPPER_STAIRS))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_OXIDIZED_CUT_COPPER_STAIRS))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.CUT_COPPER_SLAB))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WEATHERED_CUT_COPPER_SLAB))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.EXPOSED_CUT_COPPER_SLAB))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.OXIDIZED_CUT_COPPER_SLAB))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_CUT_COPPER_SLAB))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_WEATHERED_CUT_COPPER_SLAB))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_EXPOSED_CUT_COPPER_SLAB))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.WAXED_OXIDIZED_CUT_COPPER_SLAB))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.NETHERITE_BLOCK))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.IRON_BLOCK))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.RAW_IRON_BLOCK))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.RAW_COPPER_BLOCK))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.RAW_GOLD_BLOCK))
                        && !(this.minecraft.level.getBlockState(hitPos).is(Blocks.GOLD_BLOCK))
                        && !(this.minecraft.level.getBlockState(hitPos).is(ModTags.Blocks.METAL_BLOCKS))) {

                    // The checks run in a fixed order, so a block in both the wool or fabric tag
                    // and a later group gets the fabric sound.
                    if (this.minecraft.level.getBlockState(hitPos).is(BlockTags.WOOL)
                            || this.minecraft.level.getBlockState(hitPos).is(ModTags.Blocks.FABRIC_BLOCKS)) {

                        // For the calls to the mod's sounds, the final true asks for a delay based
                        // on distance.
                        this.minecraft.level.playLocalSound(hitPos, CoolRainSounds.RAIN_SOUNDS_FABRIC, SoundSource.WEATHER, 0.5F, 1.0F, true);

                    } else if (this.minecraft.level.getBlockState(hitPos).is(Blocks.GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.TINTED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.LIGHT_GRAY_STAINED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.GREEN_STAINED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.BROWN_STAINED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.BLUE_STAINED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.RED_STAINED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.PINK_STAINED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.MAGENTA_STAINED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.YELLOW_STAINED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.GRAY_STAINED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.BLACK_STAINED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.WHITE_STAINED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.LIME_STAINED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.PURPLE_STAINED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.LIGHT_BLUE_STAINED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.ORANGE_STAINED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.CYAN_STAINED_GLASS)
                            || this.minecraft.level.getBlockState(hitPos).is(ModTags.Blocks.GLASS_BLOCKS)) {

                        // Only plain glass, tinted glass, the stained glass blocks named here or
                        // blocks tagged GLASS_BLOCKS match; other glass-like blocks fall to the
                        // default sound.
                        this.minecraft.level.playLocalSound(hitPos, CoolRainSounds.RAIN_SOUNDS_GLASS, SoundSource.WEATHER, 0.2F, 1.0F, true);

                    } else if (this.minecraft.level.getBlockState(hitPos).is(BlockTags.LEAVES)
                            || this.minecraft.level.getBlockState(hitPos).is(ModTags.Blocks.FOLIAGE_BLOCKS)) {

                        this.minecraft.level.playLocalSound(hitPos, CoolRainSounds.RAIN_SOUNDS_FOLIAGE, SoundSource.WEATHER, 0.2F, 1.0F, true);

                    } else if (this.minecraft.level.getBlockState(hitPos).is(Blocks.WATER)) {

                        // This compares the block itself, so only water blocks match; a
                        // waterlogged block is its own block type and falls through.
                        this.minecraft.level.playLocalSound(hitPos, CoolRainSounds.RAIN_SOUNDS_WATER, SoundSource.WEATHER, 0.175F, 1.0F, true);

                    } else if (this.minecraft.level.getBlockState(hitPos).is(Blocks.LAVA)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.MAGMA_BLOCK)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.CAMPFIRE)
                            || this.minecraft.level.getBlockState(hitPos).is(Blocks.SOUL_CAMPFIRE)) {

                        // This group matches campfires and soul campfires whether or not they are
                        // lit, unlike the particle choice, which checks isLitCampfire.
                        this.minecraft.level.playLocalSound(hitPos, CoolRainSounds.RAIN_SOUNDS_LAVA, SoundSource.WEATHER, 0.2F, 1.0F, true);
                        // The level's own random is used here, not the seeded one, so the pitch
                        // varies from 0.8 to 1.2 in steps of 0.1.
                        this.minecraft.level.playLocalSound(hitPos, SoundEvents.WEATHER_RAIN, SoundSource.WEATHER, 0.1F, this.minecraft.level.getRandom().nextIntBetweenInclusive(8, 12) * 0.1F, false);

                    } else {

                        // All other surfaces get the standard rain sound at 0.2 volume with no
                        // distance delay.
                        this.minecraft.level.playLocalSound(hitPos, SoundEvents.WEATHER_RAIN, SoundSource.WEATHER, 0.2F, 1.0F, false);

                    }


                } else {

                    // Reached for any listed metal block or any block tagged METAL_BLOCKS.
                    this.minecraft.level.playLocalSound(hitPos, CoolRainSounds.RAIN_SOUNDS_METAL, SoundSource.WEATHER,0.5F, 1.0F, true);

                }

            }

        }
        // Runs on every call, including when there is no rain, so the target method's own
        // splashing and sound code never run.
        ci.cancel();
    }


}
