/*
 * Checks the disk store for undo snapshots in a temporary folder. A saved snapshot loads back
 * equal, placement and dimension included. A truncated file is skipped on load, and an id that
 * climbs out of the folder is refused.
 */
package com.lordavo.copypaster.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lordavo.copypaster.model.UndoSnapshot;
import com.lordavo.copypaster.paste.PlacementState;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PasteUndoStorageServiceTest {
	/**
	 * Registries from a fresh server, needed to write and read block states.
	 */
	private static final HolderLookup.Provider REGISTRIES = new MinecraftServer().registryAccess();

	@TempDir
	Path dataDir;

	/**
	 * Rotation, mirror and skipAir are all set away from their defaults, so a round trip that lost
	 * any of them would fail the equality check.
	 */
	static UndoSnapshot snapshot(String id, ResourceKey<Level> dimension) {
		return new UndoSnapshot(id, UUID.randomUUID(), "Player", "house", dimension,
				new BlockPos(0, 64, 0), new BlockPos(3, 66, 2), 1234L,
				List.of(new UndoSnapshot.BlockSnapshot(new BlockPos(1, 64, 1), Blocks.STONE.defaultBlockState())),
				new PlacementState(new BlockPos(3, 64, 0), Rotation.CLOCKWISE_90, Mirror.LEFT_RIGHT, true));
	}

	@Test
	void savedSnapshotLoadsBackWithItsPlacementAndDimension() throws IOException {
		PasteUndoStorageService storage = new PasteUndoStorageService(dataDir);
		UndoSnapshot snap = snapshot("house2", Level.NETHER);
		storage.save(snap, REGISTRIES);
		// loadAll keys each loaded snapshot by its paste id.
		assertEquals(Map.of("house2", snap), storage.loadAll(REGISTRIES));
	}

	@Test
	void corruptEntryIsSkippedAndUnsafeIdRefused() throws IOException {
		PasteUndoStorageService storage = new PasteUndoStorageService(dataDir);
		storage.save(snapshot("house", Level.OVERWORLD), REGISTRIES);
		// The JSON is cut off mid-object, and loadAll still returns the good entry.
		Files.writeString(dataDir.resolve("undos/broken.json"), "{\"pasteId\": \"broken\"");
		assertEquals(Set.of("house"), storage.loadAll(REGISTRIES).keySet());

		// ../escape would resolve above undos, so save throws and writes no escape.json.
		assertThrows(IOException.class, () -> storage.save(snapshot("../escape", Level.OVERWORLD), REGISTRIES));
		assertFalse(Files.exists(dataDir.resolve("escape.json")));
	}
}
