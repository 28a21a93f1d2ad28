// Stand-in: not the real class.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** The launcher's --gameDir (kept in fabric.gameDir); the working directory otherwise. */
	public Path getGameDir() {
		return Path.of(System.getProperty("fabric.gameDir", "."));
	}
}
