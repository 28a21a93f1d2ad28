// Stand-in: not the real class.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Entity {
	private static final double EYE_HEIGHT = 1.62;
	private final String name;
	private final UUID uuid;
	private final int permissionLevel;
	private ServerLevel level;
	private Vec3 position = Vec3.ZERO;
	private float yRot;
	private float xRot;

	public ServerPlayer(ServerLevel level, String name, int permissionLevel) {
		super(EntityType.PLAYER);
		this.level = level;
		this.name = name;
		this.permissionLevel = permissionLevel;
		// An offline-mode player's id, as the game derives it from the name.
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public UUID getUUID() {
		return uuid;
	}

	public Component getName() {
		return Component.literal(name);
	}

	public ServerLevel level() {
		return level;
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(position.x, position.y, position.z);
	}

	public Vec3 getEyePosition() {
		return new Vec3(position.x, position.y + EYE_HEIGHT, position.z);
	}

	public boolean hasPermissions(int level) {
		return permissionLevel >= level;
	}

	public void teleportTo(ServerLevel level, Vec3 position, float yRot, float xRot) {
		this.level = level;
		this.position = position;
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public void sendSystemMessage(Component message) {
		System.out.println("[chat] " + message.getString());
	}

	/** Marches along the look ray from the eyes in hundredths of a block; yaw 0 looks south (+z), pitch 90 down. */
	public HitResult pick(double distance, float partialTick, boolean fluids) {
		// Ignores partialTick and fluids and treats every non-air block as a full cube, unlike the
		// game's shape raycast.
		double yaw = Math.toRadians(yRot);
		double pitch = Math.toRadians(xRot);
		Vec3 eye = getEyePosition();
		for (double t = 0; t <= distance; t += 0.01) {
			BlockPos pos = BlockPos.containing(eye.x - Math.sin(yaw) * Math.cos(pitch) * t, eye.y - Math.sin(pitch) * t,
					eye.z + Math.cos(yaw) * Math.cos(pitch) * t);
			if (!level.getBlockState(pos).isAir()) {
				return new BlockHitResult(HitResult.Type.BLOCK, pos);
			}
		}
		// A miss gives the player's own block, where the game gives the ray's end.
		return new BlockHitResult(HitResult.Type.MISS, blockPosition());
	}
}
