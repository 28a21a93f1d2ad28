// Stand-in: not the real class.
package com.mojang.serialization;

public final class MapCodec<A> {
	private final A value;

	private MapCodec(A value) {
		this.value = value;
	}

	/** A codec with no fields: it decodes to the one value. */
	public static <A> MapCodec<A> unit(A value) {
		return new MapCodec<>(value);
	}
}
