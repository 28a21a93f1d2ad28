// Stand-in: not the real class.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface HolderGetter<T> {
	/**
	 * Takes an id and returns the value itself, where the game's getter takes a key and returns an
	 * optional holder.
	 */
	T get(Identifier id);
}
