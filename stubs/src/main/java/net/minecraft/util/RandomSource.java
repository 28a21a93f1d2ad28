// Stand-in: not the real class. The launcher's placing draws no random numbers.
package net.minecraft.util;

public final class RandomSource {
	public static RandomSource create() {
		return new RandomSource();
	}
}
