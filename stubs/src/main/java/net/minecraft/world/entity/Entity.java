// Stand-in: not the real class.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public abstract class Entity {
	private final EntityType<?> type;

	protected Entity(EntityType<?> type) {
		this.type = type;
	}

	public EntityType<?> getType() {
		return type;
	}

	/** The launcher has no items that pick an entity. */
	public ItemStack getPickResult() {
		return ItemStack.EMPTY;
	}
}
