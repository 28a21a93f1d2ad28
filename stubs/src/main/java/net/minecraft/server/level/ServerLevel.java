// Stand-in: not the real class. One dimension's blocks, air where none was set.
package net.minecraft.server.level;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final Map<BlockPos, BlockState> blocks = new ConcurrentHashMap<>();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(dimension);
		this.server = server;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public HolderLookup.Provider registryAccess() {
		return server.registryAccess();
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	/**
	 * Flags are ignored and the result is always true, whereas the game returns false when nothing
	 * changed or the position is outside the world.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		if (state.equals(Blocks.AIR.defaultBlockState())) {
			blocks.remove(pos);
		} else {
			blocks.put(pos.immutable(), state);
		}
		return true;
	}
}
