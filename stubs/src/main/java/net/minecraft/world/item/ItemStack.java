// Stand-in: not the real class.
package net.minecraft.world.item;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null);
	private final Item item;

	public ItemStack(Item item) {
		this.item = item;
	}

	/**
	 * There is no count here, whereas the game's stack is also empty at count zero.
	 */
	public boolean isEmpty() {
		return item == null;
	}
}
