// Stand-in: not the real class.
package net.minecraft.world.level.block;

/** LEFT_RIGHT flips z, FRONT_BACK flips x. */
public enum Mirror {
	NONE, LEFT_RIGHT, FRONT_BACK
}
