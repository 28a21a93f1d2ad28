/*
 * Sends ghost-outline payloads to a player over Fabric networking. Overwrite and selection boxes
 * share one sender and differ only by a flag, while clearing sends a clear payload instead. Every
 * send is skipped when the player's client cannot receive the payload type.
 */
package com.lordavo.copypaster.paste;

import com.lordavo.copypaster.net.GhostPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;

public final class PasteGhostPackets {
	private PasteGhostPackets() {
	}

	public static void sendOverwrite(ServerPlayer player, AABB bounds) {
		send(player, bounds, false);
	}

	public static void sendSelection(ServerPlayer player, AABB bounds) {
		send(player, bounds, true);
	}

	public static void clear(ServerPlayer player) {
		if (!ServerPlayNetworking.canSend(player, GhostPayload.TYPE)) {
			return;
		}
		ServerPlayNetworking.send(player, GhostPayload.clear());
	}

	/**
	 * Clears the ghost unless an overwrite preview is active.
	 */
	public static void clearUnlessOverwritePreview(ServerPlayer player, boolean overwritePreviewActive) {
		if (overwritePreviewActive) {
			return;
		}
		clear(player);
	}

	private static void send(ServerPlayer player, AABB bounds, boolean selection) {
		if (!ServerPlayNetworking.canSend(player, GhostPayload.TYPE)) {
			return;
		}
		// Each bound is cast to int, which truncates toward zero; integral bounds such as those
		// from PasteSelectionService.boundsAabb pass through unchanged.
		ServerPlayNetworking.send(player, new GhostPayload(true, selection,
				(int) bounds.minX, (int) bounds.minY, (int) bounds.minZ,
				(int) bounds.maxX, (int) bounds.maxY, (int) bounds.maxZ));
	}
}
