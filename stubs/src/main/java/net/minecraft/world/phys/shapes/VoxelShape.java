// Stand-in for Minecraft's VoxelShape: a full cube (top 1) or empty (no top).
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

public record VoxelShape(double top) {
    /**
     * Ignores all arguments, unlike Minecraft's shape lookup.
     */
    public double max(Direction.Axis axis, double x, double z) {
        return top;
    }
}
