/*
 * Holds at most one pending set of paste options per player UUID in a concurrent map until it is
 * taken, replaced or dropped on disconnect.
 */
package com.lordavo.copypaster.paste;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/** Paste options awaiting overwrite confirmation, keyed by player. */
public final class PastePendingService {
	private static final Map<UUID, PasteOptions> PENDING = new ConcurrentHashMap<>();

	private PastePendingService() {
	}

	public static boolean has(ServerPlayer player) {
		return PENDING.containsKey(player.getUUID());
	}

	public static PasteOptions get(ServerPlayer player) {
		return PENDING.get(player.getUUID());
	}

	public static void put(ServerPlayer player, PasteOptions options) {
		// A second put for the same player replaces the earlier options.
		PENDING.put(player.getUUID(), options);
	}

	public static PasteOptions remove(ServerPlayer player) {
		return PENDING.remove(player.getUUID());
	}

	/**
	 * Takes a raw UUID so that the entry can be dropped when only the player's id is at hand.
	 */
	public static void clearOnDisconnect(UUID playerId) {
		PENDING.remove(playerId);
	}
}
