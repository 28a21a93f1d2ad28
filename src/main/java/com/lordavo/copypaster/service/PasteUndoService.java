package com.lordavo.copypaster.service;

import com.lordavo.copypaster.CopyPasterMod;
import com.lordavo.copypaster.model.UndoSnapshot;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;

/**
 * Registry + resolver for the in-memory undo snapshots. Ids follow the
 * {@code <name><N>} convention: plain {@code name} when nothing for that
 * structure is undoable, otherwise {@code name} followed by one more than the
 * highest index in use, skipping ids that another structure already holds.
 */
public final class PasteUndoService {

    private PasteUndoService() {
    }

    /** Next free id for {@code structureName} (plain name when free). */
    public static String allocatePasteId(String structureName) {
        // Starting below zero means no matching snapshot gives next = 0 and the plain name. For
        // example, existing ids "house" and "house2" give max 2 and return "house3".
        int max = -1;
        for (UndoSnapshot s : CopyPasterMod.UNDOS.values()) {
            if (!s.structureName().equals(structureName)) {
                continue;
            }
            // Ids under this structure name that are not the name plus digits give -1 and do not
            // affect the next index.
            int n = indexFromPasteId(s.pasteId(), structureName);
            if (n >= 0) {
                max = Math.max(max, n);
            }
        }
        int next = max + 1;
        // The result is the plain name only when no id for this structure name was counted.
        String pasteId = next == 0 ? structureName : structureName + next;
        // Ids of all structures share one map: a paste of structure "house3" holds "house3".
        while (CopyPasterMod.UNDOS.containsKey(pasteId)) {
            pasteId = structureName + ++next;
        }
        return pasteId;
    }

    /** The index encoded by {@code pasteId} (0 = plain name, -1 = not a paste of that structure). */
    public static int indexFromPasteId(String pasteId, String structureName) {
        // A shared prefix is not enough. For structure "wall", "walls" gives -1 because "s" is not
        // digits, while "wall12" gives 12.
        if (!pasteId.startsWith(structureName)) {
            return -1;
        }
        String suffix = pasteId.substring(structureName.length());
        if (suffix.isEmpty()) {
            return 0;
        }
        if (!suffix.chars().allMatch(Character::isDigit)) {
            return -1;
        }
        // A digit run too long for an int makes parseInt throw NumberFormatException.
        return Integer.parseInt(suffix);
    }

    /** Floors an AABB min corner to the block it starts in. */
    public static BlockPos minCorner(AABB box) {
        // Flooring puts a min of -0.5 in block -1.
        return BlockPos.containing(box.minX, box.minY, box.minZ);
    }

    /** Maps an exclusive AABB max corner to the last block included. */
    public static BlockPos maxCorner(AABB box) {
        // The small offset keeps an exact boundary out. A maxX of 10.0 maps to block 9, while 10.5
        // still maps to block 10.
        return BlockPos.containing(box.maxX - 1e-5D, box.maxY - 1e-5D, box.maxZ - 1e-5D);
    }

    /** Newest snapshot whose bounds contain {@code pos} in {@code level}'s dimension. */
    public static Optional<UndoSnapshot> findAt(ServerLevel level, BlockPos pos) {
        return CopyPasterMod.UNDOS.values().stream()
                .filter(s -> s.contains(level, pos))
                .max(Comparator.comparingLong(UndoSnapshot::pastedAtEpochMs));
    }

    /**
     * Resolves an id or name: exact snapshot id first, then a structure name
     * (= that name's newest snapshot).
     */
    public static Optional<UndoSnapshot> resolve(String idOrName) {
        // An exact id match wins over the name lookup. resolve("house") returns the snapshot whose
        // id is "house" even when "house2" is newer.
        UndoSnapshot exact = CopyPasterMod.UNDOS.get(idOrName);
        if (exact != null) {
            return Optional.of(exact);
        }
        return newestForStructure(idOrName);
    }

    /** The newest snapshot recorded under a structure name. */
    public static Optional<UndoSnapshot> newestForStructure(String structureName) {
        return CopyPasterMod.UNDOS.values().stream()
                .filter(s -> s.structureName().equals(structureName))
                .max(Comparator.comparingLong(UndoSnapshot::pastedAtEpochMs));
    }

    /** The newest snapshot of a player in {@code level}'s dimension. */
    public static Optional<UndoSnapshot> newestByPlayer(ServerLevel level, UUID playerId) {
        return CopyPasterMod.UNDOS.values().stream()
                .filter(s -> s.playerId().equals(playerId) && s.dimension().equals(level.dimension()))
                .max(Comparator.comparingLong(UndoSnapshot::pastedAtEpochMs));
    }

    /** Paste ids of one structure's snapshots, newest first. */
    public static List<String> idsForStructure(String structureName) {
        return CopyPasterMod.UNDOS.values().stream()
                .filter(s -> s.structureName().equals(structureName))
                .sorted(Comparator.comparingLong(UndoSnapshot::pastedAtEpochMs).reversed())
                .map(UndoSnapshot::pasteId)
                .toList();
    }

    /** All snapshots, newest first. */
    public static List<UndoSnapshot> listNewestFirst() {
        return CopyPasterMod.UNDOS.values().stream()
                .sorted(Comparator.comparingLong(UndoSnapshot::pastedAtEpochMs).reversed())
                .toList();
    }

    /** Human age, e.g. {@code 42s ago} / {@code 7m ago} / {@code 3h ago} / {@code 2d ago}. */
    public static String formatAge(long pastedAtEpochMs) {
        // This is clamped at 0 so a timestamp in the future shows "0s ago". Integer division
        // truncates, so 119 s shows "1m ago".
        long seconds = Math.max(0L, (System.currentTimeMillis() - pastedAtEpochMs) / 1000L);
        if (seconds < 60L) {
            return seconds + "s ago";
        }
        long minutes = seconds / 60L;
        if (minutes < 60L) {
            return minutes + "m ago";
        }
        long hours = minutes / 60L;
        // Ages up to 47 h are shown in hours. 48 h is the first value shown as "2d ago".
        if (hours < 48L) {
            return hours + "h ago";
        }
        return (hours / 24L) + "d ago";
    }
}
