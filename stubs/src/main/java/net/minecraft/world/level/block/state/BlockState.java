// Stand-in: not the real class. A block and the properties a file gave it; placing a turned
// structure does not turn them.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;

public record BlockState(Block getBlock, Map<String, String> properties) {
	public boolean isAir() {
		return getBlock.isAir();
	}
}
