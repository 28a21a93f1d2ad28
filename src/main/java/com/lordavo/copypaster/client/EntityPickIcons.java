/*
 * Picks an item icon for an entity: its pick result when that is non-null and non-empty, else its
 * spawn egg, else an empty stack.
 */
package com.lordavo.copypaster.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

final class EntityPickIcons {
	private EntityPickIcons() { }

	static ItemStack forEntity(Entity entity) {
		ItemStack icon = entity.getPickResult();
		if (icon != null && !icon.isEmpty()) {
			return icon;
		}
		return SpawnEggItem.byId(entity.getType())
				.map(holder -> new ItemStack(holder.value()))
				.orElse(ItemStack.EMPTY);
	}
}
