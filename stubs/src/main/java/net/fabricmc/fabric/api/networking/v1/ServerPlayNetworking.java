// Stand-in: not the real class.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	/** The launcher's one client is the only connection: true once it registered a receiver. */
	public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
		return ClientPlayNetworking.receives(type);
	}

	/** Hands the payload to the client's receiver unencoded, as the integrated server does. */
	public static void send(ServerPlayer player, CustomPacketPayload payload) {
		ClientPlayNetworking.receive(payload);
	}
}
