// Stand-in: not the real class.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag implements Tag {
	final Map<String, Tag> tags = new LinkedHashMap<>();

	/**
	 * Returns nothing, unlike the game's put, which returns the tag the key held before.
	 */
	public void put(String key, Tag tag) {
		tags.put(key, tag);
	}

	public void putInt(String key, int value) {
		put(key, new ValueTag((byte) 3, value));
	}

	public void putString(String key, String value) {
		put(key, new ValueTag((byte) 8, value));
	}

	public Optional<Integer> getInt(String key) {
		return ValueTag.asInt(tags.get(key));
	}

	public Optional<String> getString(String key) {
		return tags.get(key) instanceof ValueTag v && v.value() instanceof String s ? Optional.of(s) : Optional.empty();
	}

	public Optional<CompoundTag> getCompound(String key) {
		return tags.get(key) instanceof CompoundTag c ? Optional.of(c) : Optional.empty();
	}

	public CompoundTag getCompoundOrEmpty(String key) {
		return getCompound(key).orElseGet(CompoundTag::new);
	}

	public ListTag getListOrEmpty(String key) {
		return tags.get(key) instanceof ListTag l ? l : new ListTag();
	}

	public Iterable<String> keySet() {
		return tags.keySet();
	}
}
