// Stand-in: not the real class.
package me.lucko.fabric.api.permissions.v0;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class Permissions {
	/** No permissions mod runs in the launcher, so every node falls back to the op level. */
	public static boolean check(Entity entity, String permission, int defaultRequiredLevel) {
		return entity instanceof ServerPlayer player && player.hasPermissions(defaultRequiredLevel);
	}
}
