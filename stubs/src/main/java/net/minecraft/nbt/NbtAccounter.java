// Stand-in: not the real class.
package net.minecraft.nbt;

/** The launcher sets no size limit on what it reads. */
public final class NbtAccounter {
	/**
	 * This stub counts nothing, whereas the game's unlimited heap still caps nesting depth.
	 */
	public static NbtAccounter unlimitedHeap() {
		return new NbtAccounter();
	}
}
