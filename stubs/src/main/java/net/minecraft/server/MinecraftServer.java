// Stand-in: not the real class. The three vanilla dimensions.
package net.minecraft.server;

import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
	private final HolderLookup.Provider registries = new HolderLookup.Provider() {
	};
	private final Map<ResourceKey<Level>, ServerLevel> levels = Map.of(
			Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD),
			Level.NETHER, new ServerLevel(this, Level.NETHER),
			Level.END, new ServerLevel(this, Level.END));

	public HolderLookup.Provider registryAccess() {
		return registries;
	}

	public ServerLevel getLevel(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}
}
