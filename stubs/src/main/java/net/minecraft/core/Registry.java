// Stand-in: not the real class.
package net.minecraft.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.resources.Identifier;

public final class Registry<T> implements HolderGetter<T> {
	private final Map<Identifier, T> values = new ConcurrentHashMap<>();
	private final Map<T, Identifier> keys = new ConcurrentHashMap<>();
	private final Function<Identifier, T> factory;

	public Registry(Function<Identifier, T> factory) {
		this.factory = factory;
	}

	public Identifier getKey(T value) {
		return keys.get(value);
	}

	/** The launcher cannot list every block of the game, so any id a file names is made on first use. */
	@Override
	public T get(Identifier id) {
		return values.computeIfAbsent(id, key -> {
			T value = factory.apply(key);
			keys.put(value, key);
			return value;
		});
	}
}
