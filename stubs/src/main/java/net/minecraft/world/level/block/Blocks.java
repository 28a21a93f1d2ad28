// Stand-in: not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Only air and stone are here, unlike the game.
 */
public final class Blocks {
	public static final Block AIR = BuiltInRegistries.BLOCK.get(Identifier.fromNamespaceAndPath("minecraft", "air"));
	public static final Block STONE = BuiltInRegistries.BLOCK.get(Identifier.fromNamespaceAndPath("minecraft", "stone"));

}
