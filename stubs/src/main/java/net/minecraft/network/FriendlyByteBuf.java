// Stand-in: not the real class.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
	/**
	 * A fixed 256 bytes, whereas the game's buffer grows as it is written.
	 */
	private final ByteBuffer bytes = ByteBuffer.allocate(256);
	private int readIndex;

	public void writeBoolean(boolean value) {
		bytes.put((byte) (value ? 1 : 0));
	}

	public void writeInt(int value) {
		bytes.putInt(value);
	}

	public boolean readBoolean() {
		return bytes.get(readIndex++) != 0;
	}

	public int readInt() {
		readIndex += Integer.BYTES;
		return bytes.getInt(readIndex - Integer.BYTES);
	}
}
