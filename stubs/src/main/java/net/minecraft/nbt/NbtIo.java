// Stand-in: not the real class. The game's gzip binary NBT format, so a vanilla structure file loads.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
	public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
		try (DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out))) {
			data.writeByte(10);
			data.writeUTF("");
			write(tag, data);
		}
	}

	/**
	 * The accounter is ignored, so nothing limits the size or depth of what is read, whereas the
	 * game enforces its accounter's limits.
	 */
	public static CompoundTag readCompressed(InputStream in, NbtAccounter accounter) throws IOException {
		DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
		if (data.readByte() != 10) {
			throw new IOException("Root tag must be a named compound tag");
		}
		data.readUTF();
		return (CompoundTag) read((byte) 10, data);
	}

	private static byte idOf(Tag tag) {
		return tag instanceof ValueTag v ? v.id() : (byte) (tag instanceof ListTag ? 9 : 10);
	}

	/** Bytes per element of the array tags. */
	private static int width(byte id) {
		return id == 7 ? 1 : id == 11 ? 4 : 8;
	}

	private static Tag read(byte id, DataInput in) throws IOException {
		if (id == 9) {
			byte element = in.readByte();
			ListTag list = new ListTag();
			for (int i = in.readInt(); i > 0; i--) {
				list.add(read(element, in));
			}
			return list;
		}
		if (id == 10) {
			CompoundTag tag = new CompoundTag();
			for (byte child = in.readByte(); child != 0; child = in.readByte()) {
				tag.put(in.readUTF(), read(child, in));
			}
			return tag;
		}
		return new ValueTag(id, switch (id) {
			case 1 -> in.readByte();
			case 2 -> in.readShort();
			case 3 -> in.readInt();
			case 4 -> in.readLong();
			case 5 -> in.readFloat();
			case 6 -> in.readDouble();
			case 8 -> in.readUTF();
			case 7, 11, 12 -> {
				// Int and long arrays stay raw big-endian bytes here, whereas the game decodes
				// them into int and long values.
				byte[] raw = new byte[in.readInt() * width(id)];
				in.readFully(raw);
				yield raw;
			}
			default -> throw new IOException("Unknown tag type " + id);
		});
	}

	private static void write(Tag tag, DataOutput out) throws IOException {
		if (tag instanceof ListTag list) {
			out.writeByte(list.isEmpty() ? 0 : idOf(list.get(0)));
			out.writeInt(list.size());
			for (Tag element : list) {
				write(element, out);
			}
		} else if (tag instanceof CompoundTag compound) {
			for (Map.Entry<String, Tag> entry : compound.tags.entrySet()) {
				out.writeByte(idOf(entry.getValue()));
				out.writeUTF(entry.getKey());
				write(entry.getValue(), out);
			}
			out.writeByte(0);
		} else {
			ValueTag value = (ValueTag) tag;
			switch (value.id()) {
				case 1 -> out.writeByte((Byte) value.value());
				case 2 -> out.writeShort((Short) value.value());
				case 3 -> out.writeInt((Integer) value.value());
				case 4 -> out.writeLong((Long) value.value());
				case 5 -> out.writeFloat((Float) value.value());
				case 6 -> out.writeDouble((Double) value.value());
				case 8 -> out.writeUTF((String) value.value());
				default -> {
					byte[] raw = (byte[]) value.value();
					out.writeInt(raw.length / width(value.id()));
					out.write(raw);
				}
			}
		}
	}
}
