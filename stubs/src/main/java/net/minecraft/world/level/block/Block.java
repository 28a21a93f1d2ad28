// Stand-in: not the real class.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
	public static final int UPDATE_CLIENTS = 2;
	private final boolean air;
	/**
	 * No properties are set, unlike the game's default state, which gives each property its
	 * default value.
	 */
	private final BlockState defaultState = new BlockState(this, Map.of());

	public Block(Identifier id) {
		this.air = id.namespace().equals("minecraft") && id.path().matches("(cave_|void_)?air");
	}

	public BlockState defaultBlockState() {
		return defaultState;
	}

	public boolean isAir() {
		return air;
	}
}
