// Stand-in: not the real class.
package net.minecraft.world.level.block;

/** In clockwise quarter turns: NONE 0, CLOCKWISE_90 1, CLOCKWISE_180 2, COUNTERCLOCKWISE_90 3. */
public enum Rotation {
	NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

	public Rotation getRotated(Rotation other) {
		return values()[(ordinal() + other.ordinal()) % 4];
	}
}
