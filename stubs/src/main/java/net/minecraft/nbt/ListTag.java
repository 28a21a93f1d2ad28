// Stand-in: not the real class.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * set and remove throw here, unlike the game's ListTag.
 */
public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list = new ArrayList<>();

	@Override
	public Tag get(int index) {
		return list.get(index);
	}

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public void add(int index, Tag tag) {
		list.add(index, tag);
	}

	public Optional<Integer> getInt(int index) {
		return index < size() ? ValueTag.asInt(get(index)) : Optional.empty();
	}
}
