/*
 * Carries one outline box from server to client as two flags and six ints, written and read by a
 * hand-built stream codec registered under copypaster:ghost.
 */
package com.lordavo.copypaster.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * The outline box the client draws: a selection or an overwrite preview, max one past the last
 * block. An inactive payload clears it.
 */
public record GhostPayload(boolean active, boolean selection, int minX, int minY, int minZ, int maxX, int maxY, int maxZ)
		implements CustomPacketPayload {
	public static final Type<GhostPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("copypaster", "ghost"));
	public static final StreamCodec<FriendlyByteBuf, GhostPayload> CODEC = StreamCodec.of(GhostPayload::write, GhostPayload::read);

	public static GhostPayload clear() {
		// The coordinates are left at zero because the client drops an inactive payload without
		// using them.
		return new GhostPayload(false, false, 0, 0, 0, 0, 0, 0);
	}

	@Override
	public Type<GhostPayload> type() {
		return TYPE;
	}

	private static void write(FriendlyByteBuf buf, GhostPayload payload) {
		// The field order must match read: two booleans, then min x, y, z and max x, y, z.
		buf.writeBoolean(payload.active);
		buf.writeBoolean(payload.selection);
		for (int value : new int[] {payload.minX, payload.minY, payload.minZ, payload.maxX, payload.maxY, payload.maxZ}) {
			buf.writeInt(value);
		}
	}

	private static GhostPayload read(FriendlyByteBuf buf) {
		// Java evaluates arguments left to right, so each read lines up with the write order.
		return new GhostPayload(buf.readBoolean(), buf.readBoolean(),
				buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt());
	}
}
