// Stand-in: not the real class.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
	/** The launcher has one lookup registry: blocks. */
	interface Provider {
		@SuppressWarnings("unchecked")
		default <T> HolderGetter<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
			if (!key.equals(Registries.BLOCK)) {
				throw new IllegalStateException("Missing registry: " + key);
			}
			return (HolderGetter<T>) BuiltInRegistries.BLOCK;
		}
	}
}
