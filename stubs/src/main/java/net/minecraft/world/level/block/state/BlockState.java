// Stand-in: not the real class. A block and the properties a file gave it.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public record BlockState(Block getBlock, Map<String, String> properties) {
	private static final List<String> FACINGS = List.of("north", "east", "south", "west");

	public boolean isAir() {
		return getBlock.isAir();
	}

	/** Turns a horizontal facing by the quarter turns the rotation makes. */
	public BlockState rotate(Rotation rotation) {
		int index = FACINGS.indexOf(properties.get("facing"));
		return index < 0 ? this : withFacing(FACINGS.get((index + rotation.ordinal()) % 4));
	}

	/** LEFT_RIGHT swaps north and south, FRONT_BACK east and west. */
	public BlockState mirror(Mirror mirror) {
		int index = FACINGS.indexOf(properties.get("facing"));
		boolean flips = mirror == Mirror.LEFT_RIGHT ? index % 2 == 0 : mirror == Mirror.FRONT_BACK && index % 2 == 1;
		return index < 0 || !flips ? this : withFacing(FACINGS.get((index + 2) % 4));
	}

	private BlockState withFacing(String facing) {
		Map<String, String> changed = new TreeMap<>(properties);
		changed.put("facing", facing);
		return new BlockState(getBlock, changed);
	}
}
