/*
 * Answers whether a player holds a permission node, asking the fabric-permissions API with the
 * operator level as the fallback.
 */
package com.lordavo.copypaster;

import me.lucko.fabric.api.permissions.v0.Permissions;
import net.minecraft.server.level.ServerPlayer;

public final class CopyPasterPermissions {
	/** Without a permissions mod that grants the node, operators of this level may paste. */
	private static final int FALLBACK_OP_LEVEL = 2;

	private CopyPasterPermissions() {
	}

	public static boolean has(ServerPlayer player, String node) {
		return Permissions.check(player, node, FALLBACK_OP_LEVEL);
	}
}
