/*
 * Tracks which recorded paste each player has selected, storing only its paste id per player UUID
 * and resolving it against CopyPasterMod.UNDOS on demand. select checks the id or name and the
 * dimension before storing the id and drawing a selection ghost. clear and updateSelection drop or
 * retarget the selection, and let a pending overwrite preview from PastePendingService keep its
 * ghost. Readers go through selectedSnapshot, which discards ids whose snapshot is gone and hides
 * selections made in other dimensions.
 */
package com.lordavo.copypaster.paste;

import com.lordavo.copypaster.CopyPasterCommands;
import com.lordavo.copypaster.CopyPasterMod;
import com.lordavo.copypaster.model.UndoSnapshot;
import com.lordavo.copypaster.service.PasteUndoService;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;

public final class PasteSelectionService {
	private static final Map<UUID, String> SELECTED = new ConcurrentHashMap<>();

	private PasteSelectionService() {
	}

	public static int select(ServerPlayer player, String idOrName) {
		Optional<UndoSnapshot> resolved = PasteUndoService.resolve(idOrName);
		if (resolved.isEmpty()) {
			player.sendSystemMessage(Component.translatable("copypaster.message.no_undo", idOrName)
					.withStyle(ChatFormatting.RED));
			// On a miss, lists the paste ids recorded for a structure of that name so that the
			// player can retry with one of them.
			List<String> ids = PasteUndoService.idsForStructure(idOrName);
			if (!ids.isEmpty()) {
				player.sendSystemMessage(Component.translatable("copypaster.message.no_undo_structure_hint",
						String.join(", ", ids)).withStyle(ChatFormatting.GRAY));
			}
			return 0;
		}
		UndoSnapshot snap = resolved.get();
		ServerLevel level = player.level();
		// Only a paste in the player's current dimension can be selected.
		if (!level.dimension().equals(snap.dimension())) {
			player.sendSystemMessage(Component.translatable("copypaster.message.pasteselect_wrong_dimension",
					snap.dimension().toString(), level.dimension().toString()).withStyle(ChatFormatting.RED));
			return 0;
		}
		SELECTED.put(player.getUUID(), snap.pasteId());
		sendSelectionGhost(player, snap);
		player.sendSystemMessage(Component.translatable("copypaster.message.pasteselect_done",
				snap.pasteId(), snap.structureName(), snap.boundsLabel()).withStyle(ChatFormatting.GREEN));
		player.sendSystemMessage(Component.translatable("copypaster.message.paste_transform_hint")
				.withStyle(ChatFormatting.GRAY));
		return 1;
	}

	public static int clear(ServerPlayer player) {
		if (SELECTED.remove(player.getUUID()) == null) {
			player.sendSystemMessage(Component.translatable("copypaster.message.pasteselect_none")
					.withStyle(ChatFormatting.GRAY));
			return 0;
		}
		// A pending overwrite preview redraws its own ghost instead of being wiped along with the
		// selection.
		if (PastePendingService.has(player)) {
			CopyPasterCommands.refreshPendingOverwriteGhost(player);
		} else {
			PasteGhostPackets.clear(player);
		}
		player.sendSystemMessage(Component.translatable("copypaster.message.pasteselect_cleared")
				.withStyle(ChatFormatting.YELLOW));
		return 1;
	}

	public static void clearOnDisconnect(UUID playerId) {
		SELECTED.remove(playerId);
	}

	public static Optional<UndoSnapshot> selectedSnapshot(ServerPlayer player) {
		String id = SELECTED.get(player.getUUID());
		if (id == null) {
			return Optional.empty();
		}
		UndoSnapshot snap = CopyPasterMod.UNDOS.get(id);
		// The id has outlived its snapshot, so the stale selection is removed; a wrong dimension,
		// by contrast, keeps the selection and only hides it.
		if (snap == null) {
			SELECTED.remove(player.getUUID());
			return Optional.empty();
		}
		ServerLevel level = player.level();
		if (!level.dimension().equals(snap.dimension())) {
			return Optional.empty();
		}
		return Optional.of(snap);
	}

	public static void updateSelection(ServerPlayer player, String oldId, String newId) {
		// Acts only when the player's current selection is oldId. A null newId drops the
		// selection; otherwise the selection moves to newId, and its ghost is redrawn only if that
		// snapshot exists.
		if (oldId.equals(SELECTED.get(player.getUUID()))) {
			if (newId == null) {
				SELECTED.remove(player.getUUID());
				PasteGhostPackets.clearUnlessOverwritePreview(player, PastePendingService.has(player));
			} else {
				SELECTED.put(player.getUUID(), newId);
				UndoSnapshot snap = CopyPasterMod.UNDOS.get(newId);
				if (snap != null) {
					sendSelectionGhost(player, snap);
				}
			}
		}
	}

	public static void refreshGhostIfSelected(ServerPlayer player) {
		selectedSnapshot(player).ifPresent(snap -> sendSelectionGhost(player, snap));
	}

	static void sendSelectionGhost(ServerPlayer player, UndoSnapshot snap) {
		PasteGhostPackets.sendSelection(player, boundsAabb(snap));
	}

	static AABB boundsAabb(UndoSnapshot snap) {
		// Max corners are inclusive block positions, so adding 1 makes the box cover whole blocks:
		// corners 0,0,0 and 2,3,4 give a box from 0,0,0 to 3,4,5.
		return new AABB(snap.minCorner().getX(), snap.minCorner().getY(), snap.minCorner().getZ(),
				snap.maxCorner().getX() + 1.0, snap.maxCorner().getY() + 1.0, snap.maxCorner().getZ() + 1.0);
	}
}
