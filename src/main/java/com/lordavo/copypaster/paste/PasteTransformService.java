/*
 * Rotates, mirrors or moves a paste that undo tracking already records, by deriving a new
 * placement from the old one and redrawing the template. Each command builds an update function
 * and hands it to apply. apply finds the target: the player's selection first, otherwise the paste
 * under the crosshair. It then loads the template, captures the union of the old and new
 * footprints, clears the old blocks, places the new ones and stores a fresh undo snapshot under a
 * new id. The selection then moves from the old id to the new one, so later transforms act on the
 * latest paste.
 */
package com.lordavo.copypaster.paste;

import com.lordavo.copypaster.CopyPasterMod;
import com.lordavo.copypaster.model.UndoSnapshot;
import com.lordavo.copypaster.service.PasteUndoService;
import com.lordavo.copypaster.service.StructureStorageService;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Applies rotate / mirror / move transforms to the undo-tracked paste a player
 * selected or is looking at. Each transform clears the old placement, places
 * the template with the updated placement and records a new undo snapshot
 * covering both footprints.
 */
public final class PasteTransformService {
    /**
     * Ray length in blocks used only when nothing is selected; the same number is shown in the
     * no-block message.
     */
    private static final int DEFAULT_LOOK_DISTANCE = 5;

    private PasteTransformService() {
    }

    /** {@code pasterotate <deg>} -- rotate the target paste by 90/180/270 degrees. */
    public static int rotate(ServerPlayer player, int degrees) {
        Rotation delta = PasteGeometry.parseRotation(degrees);
        // A NONE result is treated as an invalid degree value, so nothing is loaded or changed and
        // the command returns 0.
        if (delta == Rotation.NONE) {
            player.sendSystemMessage(Component.translatable("copypaster.message.pasterotate_invalid_deg", String.valueOf(degrees)).withStyle(ChatFormatting.RED));
            return 0;
        }
        // rotatedBy composes the delta with the current rotation rather than replacing it, so a
        // paste already at 90 rotated by 90 ends at 180.
        return apply(player, placement -> placement.rotatedBy(delta), "copypaster.message.pasterotate_done", String.valueOf(degrees));
    }

    /** {@code pastemirror} -- mirror the target paste. */
    public static int mirror(ServerPlayer player, Mirror mirror) {
        // Only LEFT_RIGHT is labelled x; every other Mirror value reports z. withMirror replaces
        // the stored mirror rather than toggling it.
        String axis = mirror == Mirror.LEFT_RIGHT ? "x" : "z";
        return apply(player, placement -> placement.withMirror(mirror), "copypaster.message.pastemirror_done", axis);
    }

    /** {@code pastemove <dx> <dy> <dz>} -- translate the target paste. */
    public static int moveBy(ServerPlayer player, int dx, int dy, int dz) {
        // Relative move: dx=3, dy=0, dz=-2 shifts the origin by that vector and reports "+3, +0,
        // -2".
        return apply(player, placement -> placement.offsetBy(dx, dy, dz), "copypaster.message.pastemove_by_done", formatDelta(dx, dy, dz));
    }

    /** {@code pastemove at <x> <y> <z>} -- move the target paste so its origin is at (x,y,z). */
    public static int moveTo(ServerPlayer player, int x, int y, int z) {
        BlockPos dest = new BlockPos(x, y, z);
        // Only the origin is replaced; rotation, mirror and skip-air carry over from the old
        // placement.
        return apply(player, placement -> placement.withOrigin(dest), "copypaster.message.pastemove_to_done", dest.getX() + ", " + dest.getY() + ", " + dest.getZ());
    }

    private static String formatDelta(int dx, int dy, int dz) {
        // Zero and positive values get an explicit plus; negative values already carry their minus
        // sign from string concatenation.
        return (dx >= 0 ? "+" : "") + dx + ", " + (dy >= 0 ? "+" : "") + dy + ", " + (dz >= 0 ? "+" : "") + dz;
    }

    /**
     * Returns 1 on success and 0 when no target is found or any exception is thrown. The update
     * function receives the resolved old placement and must return the placement to draw.
     */
    private static int apply(ServerPlayer player, UnaryOperator<PlacementState> placementUpdate, String feedbackKey, String feedbackArg) {
        ServerLevel level = player.level();
        Optional<UndoSnapshot> found = resolveTargetPaste(player, level);
        if (found.isEmpty()) {
            return 0;
        }
        UndoSnapshot snap = found.get();
        try {
            StructureStorageService storage = CopyPasterMod.STORAGE;
            StructureTemplate template = storage.loadTemplate(snap.structureName(), level.getServer().registryAccess());
            // Snapshots without a stored placement fall back to a guess built from the recorded
            // footprint and the template size.
            PlacementState oldPlacement = PlacementState.resolve(snap, template);
            PlacementState newPlacement = placementUpdate.apply(oldPlacement);

            if (!snap.hasPlacementMetadata()) {
                player.sendSystemMessage(Component.translatable("copypaster.message.paste_transform_inferred").withStyle(ChatFormatting.GRAY));
            }

            StructurePlaceSettings oldSettings = oldPlacement.toSettings();
            StructurePlaceSettings newSettings = newPlacement.toSettings();
            AABB oldBox = PasteGeometry.worldBounds(template, oldPlacement.origin(), oldSettings);
            AABB newBox = PasteGeometry.worldBounds(template, newPlacement.origin(), newSettings);
            // The capture box spans from the smaller of the two minimums to the larger of the two
            // maximums, including any gap between the boxes. Undoing therefore restores both the
            // cells emptied at the old spot and the cells overwritten at the new one.
            AABB union = union(oldBox, newBox);

            // This must run before clearing and placing, so the snapshot holds the world as it was
            // before the transform.
            List<UndoSnapshot.BlockSnapshot> blockSnaps = storage.captureRegionInBox(level, union);
            String newPasteId = PasteUndoService.allocatePasteId(snap.structureName());
            long now = System.currentTimeMillis();

            // Clearing comes before placing so that cells shared by both footprints end up with
            // the new content. The reverse order would erase part of the fresh placement.
            clearPlacement(level, template, oldPlacement.origin(), oldSettings);
            // The new origin serves as both the position and the pivot, so rotation and mirroring
            // turn around the origin corner.
            template.placeInWorld(level, newPlacement.origin(), newPlacement.origin(), newSettings, RandomSource.create(), Block.UPDATE_CLIENTS);

            // The snapshot's corners describe only the new footprint, while its block list covers
            // the whole union captured above.
            UndoSnapshot newSnap = new UndoSnapshot(newPasteId, player.getUUID(), player.getName().getString(),
                    snap.structureName(), level.dimension(), PasteUndoService.minCorner(newBox), PasteUndoService.maxCorner(newBox),
                    now, blockSnaps, newPlacement);
            // The old snapshot is not removed from UNDOS here.
            CopyPasterMod.UNDOS.put(newPasteId, newSnap);
            // A save failure is only logged. The in-memory entry and the world change stay, and
            // the command still reports success.
            try {
                CopyPasterMod.UNDO_STORAGE.save(newSnap, level.registryAccess());
            } catch (IOException e) {
                CopyPasterMod.LOGGER.error("Failed to persist transform undo '{}': {}", newPasteId, e.getMessage());
            }

            player.sendSystemMessage(Component.translatable(feedbackKey, feedbackArg, newPasteId).withStyle(ChatFormatting.GREEN));
            player.sendSystemMessage(Component.translatable("copypaster.message.pasted_undo_hint").withStyle(ChatFormatting.GRAY));
            // Moving the selection to the new id makes the next transform act on the redrawn
            // paste.
            PasteSelectionService.updateSelection(player, snap.pasteId(), newPasteId);
            CopyPasterMod.LOGGER.info("[PASTE-TRANSFORM] {} {} on '{}' id={} (was {})", player.getName().getString(), feedbackKey, snap.structureName(), newPasteId, snap.pasteId());
            return 1;
        } catch (Exception e) {
            // Any failure from loading onward is shown to the player with the exception message
            // and logged with its stack trace.
            player.sendSystemMessage(Component.translatable("copypaster.message.failed_paste", e.getMessage()).withStyle(ChatFormatting.RED));
            CopyPasterMod.LOGGER.error("Transform on '{}' failed: {}", snap.structureName(), e.getMessage(), e);
            return 0;
        }
    }

    /**
     * The selection takes precedence over the crosshair. Both empty outcomes, no block in reach or
     * no paste at that block, message the player before returning empty.
     */
    public static Optional<UndoSnapshot> resolveTargetPaste(ServerPlayer player, ServerLevel level) {
        Optional<UndoSnapshot> selected = PasteSelectionService.selectedSnapshot(player);
        if (selected.isPresent()) {
            return selected;
        }
        Optional<BlockPos> target = blockUnderCrosshair(player, DEFAULT_LOOK_DISTANCE);
        if (target.isEmpty()) {
            player.sendSystemMessage(Component.translatable("copypaster.message.pasteinfo_no_block", DEFAULT_LOOK_DISTANCE).withStyle(ChatFormatting.RED));
            player.sendSystemMessage(Component.translatable("copypaster.message.paste_transform_hint").withStyle(ChatFormatting.GRAY));
            return Optional.empty();
        }
        Optional<UndoSnapshot> atLook = PasteUndoService.findAt(level, target.get());
        if (atLook.isEmpty()) {
            player.sendSystemMessage(Component.translatable("copypaster.message.paste_transform_none").withStyle(ChatFormatting.RED));
            player.sendSystemMessage(Component.translatable("copypaster.message.paste_transform_hint").withStyle(ChatFormatting.GRAY));
        }
        return atLook;
    }

    public static Optional<BlockPos> blockUnderCrosshair(ServerPlayer player, int maxDistance) {
        // Partial tick 0 and fluids excluded, so the ray passes through water and lava and only
        // stops on a block or at maxDistance.
        HitResult hit = player.pick(maxDistance, 0.0F, false);
        if (hit.getType() != HitResult.Type.BLOCK) {
            return Optional.empty();
        }
        return Optional.of(((BlockHitResult) hit).getBlockPos());
    }

    /**
     * Component-wise min and max give the smallest box containing both inputs.
     */
    private static AABB union(AABB a, AABB b) {
        return new AABB(Math.min(a.minX, b.minX), Math.min(a.minY, b.minY), Math.min(a.minZ, b.minZ),
                Math.max(a.maxX, b.maxX), Math.max(a.maxY, b.maxY), Math.max(a.maxZ, b.maxZ));
    }

    /**
     * Removes the blocks a placement at {@code origin} with {@code settings}
     * occupies: each template block cell is mapped through
     * {@link StructureTemplate#calculateRelativePosition}, offset by origin and
     * set to air. Entities aren't cleared.
     */
    static void clearPlacement(ServerLevel level, StructureTemplate template, BlockPos origin, StructurePlaceSettings settings) {
        // The template is serialised to NBT so the raw local block positions can be read from its
        // "blocks" list.
        CompoundTag tag = template.save(new CompoundTag());
        ListTag blockList = tag.getListOrEmpty("blocks");
        for (Tag entryTag : blockList) {
            if (!(entryTag instanceof CompoundTag entry)) {
                continue;
            }
            ListTag posTag = entry.getListOrEmpty("pos");
            // Entries whose pos has fewer than three values are skipped. Missing integers within a
            // pos default to 0.
            if (posTag.size() < 3) {
                continue;
            }
            BlockPos local = new BlockPos(posTag.getInt(0).orElse(0), posTag.getInt(1).orElse(0), posTag.getInt(2).orElse(0));
            // The same transform the placement used maps a local cell to its rotated and mirrored
            // offset, which is then shifted by origin.
            BlockPos world = StructureTemplate.calculateRelativePosition(settings, local).offset(origin);
            level.setBlock(world, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
    }
}
