// Stand-in: not the real class.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
	/** The launcher registers no spawn eggs. */
	private static final Map<EntityType<?>, Holder<Item>> BY_ID = Map.of();

	public static Optional<Holder<Item>> byId(EntityType<?> type) {
		return Optional.ofNullable(BY_ID.get(type));
	}
}
