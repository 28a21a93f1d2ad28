package com.lordavo.copypaster.paste;

import com.lordavo.copypaster.model.UndoSnapshot;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * The (origin, rotation, mirror, skip-air) tuple applied to a paste. A
 * transform clears the old placement, places the new one and persists the
 * updated state in a new {@link UndoSnapshot}.
 */
public record PlacementState(BlockPos origin, Rotation rotation, Mirror mirror, boolean skipAir) {
    /**
     * No rotation, no mirror, and air blocks are placed.
     */
    public static PlacementState defaults(BlockPos origin) {
        return new PlacementState(origin, Rotation.NONE, Mirror.NONE, false);
    }

    /**
     * Builds a {@link StructurePlaceSettings} reproducing this state. Skip-air
     * is implemented by adding {@link SkipAirStructureProcessor}.
     */
    public StructurePlaceSettings toSettings() {
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .setRotation(rotation)
                .setMirror(mirror)
                .setIgnoreEntities(false);
        if (skipAir) {
            settings.addProcessor(SkipAirStructureProcessor.INSTANCE);
        }
        return settings;
    }

    public PlacementState withOrigin(BlockPos newOrigin) {
        return new PlacementState(newOrigin, rotation, mirror, skipAir);
    }

    public PlacementState offsetBy(int dx, int dy, int dz) {
        // Relative to the current origin; rotation, mirror and skip-air are kept.
        return withOrigin(origin.offset(dx, dy, dz));
    }

    public PlacementState withRotation(Rotation newRotation) {
        return new PlacementState(origin, newRotation, mirror, skipAir);
    }

    public PlacementState withMirror(Mirror newMirror) {
        return new PlacementState(origin, rotation, newMirror, skipAir);
    }

    /**
     * Combines the current rotation with {@code delta}: a paste already turned
     * 90° CW is turned another 90° CW (= 180° total) when {@code delta} is
     * {@link Rotation#CLOCKWISE_90}.
     */
    public PlacementState rotatedBy(Rotation delta) {
        return withRotation(rotation.getRotated(delta));
    }

    /**
     * For snapshots without placement metadata, infer the rotation from the
     * recorded world-space bounding box vs the template size. When the X and Z
     * dimensions are cleanly swapped, a 90° clockwise rotation is assumed.
     * Mirror doesn't change the bounding box, so it defaults to
     * {@link Mirror#NONE}; skip-air defaults to {@code false}.
     */
    public static PlacementState inferFromFootprint(StructureTemplate template, BlockPos minCorner, BlockPos maxCorner) {
        Vec3i size = template.getSize();
        // Corners are inclusive, hence +1: x from 10 to 14 is 5 blocks wide.
        int fx = maxCorner.getX() - minCorner.getX() + 1;
        int fy = maxCorner.getY() - minCorner.getY() + 1;
        int fz = maxCorner.getZ() - minCorner.getZ() + 1;
        int sx = size.getX();
        int sy = size.getY();
        int sz = size.getZ();
        Rotation rotation = Rotation.NONE;
        BlockPos origin = minCorner;
        // A 3×2×5 template with a 5×2×3 footprint counts as CLOCKWISE_90. When the footprint
        // equals the template size, as for any square base, it stays NONE. Counter-clockwise 90
        // has the same footprint, and 180 looks like NONE.
        if (fx == sz && fy == sy && fz == sx && !(fx == sx && fz == sz)) {
            // X and Z swapped with Y unchanged: treated as a 90° clockwise rotation.
            rotation = Rotation.CLOCKWISE_90;
            // The turn maps template z to world -x, so the origin is the footprint's max-X edge.
            origin = minCorner.offset(fx - 1, 0, 0);
        }
        return new PlacementState(origin, rotation, Mirror.NONE, false);
    }

    /**
     * Loads {@code snap.placement()} when present; falls back to
     * {@link #inferFromFootprint} otherwise. Always returns a non-null state.
     */
    public static PlacementState resolve(UndoSnapshot snap, StructureTemplate template) {
        // Stored placement metadata always takes precedence over inference.
        if (snap.placement() != null) {
            return snap.placement();
        }
        return inferFromFootprint(template, snap.minCorner(), snap.maxCorner());
    }
}
