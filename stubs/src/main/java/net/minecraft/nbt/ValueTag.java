// Stand-in: not the real class. One class for the game's value and array tags (type ids 1-8, 11, 12).
package net.minecraft.nbt;

import java.util.Optional;

public record ValueTag(byte id, Object value) implements Tag {
	static Optional<Integer> asInt(Tag tag) {
		return tag instanceof ValueTag v && v.value instanceof Number n ? Optional.of(n.intValue()) : Optional.empty();
	}
}
