// Stand-in: not the real class.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
	private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
			PlayPayloadHandler<T> handler) {
		if (!PayloadTypeRegistry.playS2C().has(type)) {
			throw new IllegalArgumentException("No payload type is registered as " + type.id());
		}
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}

	public static boolean receives(CustomPacketPayload.Type<?> type) {
		return RECEIVERS.containsKey(type);
	}

	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> void receive(T payload) {
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
		if (handler == null) {
			throw new IllegalStateException("No receiver for " + payload.type().id());
		}
		// The handler runs at once on the calling thread, where Fabric runs play payload handlers
		// on the client thread.
		handler.receive(payload, Minecraft::getInstance);
	}

	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	public interface Context {
		Minecraft client();
	}
}
