/*
 * Drives the mod end to end. Each test loads it, starts a fresh server with no pastes in memory or
 * under undos, and captures standard output. It then types commands and checks the chat text, the
 * [render] lines and the world blocks. The tests cover undo across dimensions, the overwrite wait,
 * transforms with listing and inspection, and what a restart keeps.
 */
package com.lordavo.copypaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Commands as a player runs them: lines typed into the launcher with the mod loaded from fabric.mod.json. */
class PlayerSessionTest {
	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	/**
	 * The folder where undo snapshots are saved, one <pasteId>.json per paste.
	 */
	private static final Path UNDOS_DIR = FabricLoader.getInstance().getGameDir().resolve("copypaster/undos");

	@BeforeEach
	void freshServerWithNoPastes() throws Exception {
		Main.loadMod();
		// A server left from a previous test is stopped first, so each test starts clean.
		if (Main.server != null) {
			Main.stopServer();
		}
		// Both the map and the files are cleared, or the server start would load old pastes back
		// into UNDOS.
		CopyPasterMod.UNDOS.clear();
		if (Files.isDirectory(UNDOS_DIR)) {
			try (Stream<Path> files = Files.list(UNDOS_DIR)) {
				files.forEach(file -> file.toFile().delete());
			}
		}
		OUT.reset();
		// Output is redirected before the start, so the join hint printed at start is in OUT for
		// the overwrite test.
		System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
		Main.startServer();
	}

	/** What the player sees after typing the lines. */
	private static String type(String... lines) {
		// Reset on every call, so the result holds only what these lines printed.
		OUT.reset();
		for (String line : lines) {
			Main.run(line);
		}
		return OUT.toString(StandardCharsets.UTF_8);
	}

	private static String block(ResourceKey<Level> dimension, int x, int y, int z) {
		// Reads the block id at a cell straight from the server level, without going through
		// commands.
		return BuiltInRegistries.BLOCK.getKey(Main.server.getLevel(dimension).getBlockState(new BlockPos(x, y, z)).getBlock()).toString();
	}

	@Test
	void pasteIsRecordedAndUndoneInItsOwnDimension() {
		assertTrue(type("/paste nothing").contains("Paste failed: no structure 'nothing'"));
		// In the nether the first paste gets the plain id house, and the cobblestone at 3,0,0
		// shows where it was placed.
		assertTrue(type("tp 0 0 0 minecraft:the_nether", "/paste house").contains("Pasted house as house."));
		assertEquals("minecraft:cobblestone", block(Level.NETHER, 3, 0, 0));
		assertTrue(Files.exists(UNDOS_DIR.resolve("house.json")));

		// Back in the overworld a bare undo finds nothing, since it only looks in the player's
		// current dimension. The id still undoes the nether paste.
		assertTrue(type("tp 0 0 0 minecraft:overworld", "/pasteundo").contains("No undoable paste for Player."));
		assertTrue(type("/pasteundo house").contains("Undid house."));
		assertEquals("minecraft:air", block(Level.NETHER, 3, 0, 0));
		assertFalse(Files.exists(UNDOS_DIR.resolve("house.json")));
		assertTrue(type("/pastelist").contains("There are no undoable pastes."));
	}

	@Test
	void overwriteWaitsForConfirmOrCancelWithItsOutline() {
		assertTrue(OUT.toString(StandardCharsets.UTF_8).contains("paste outlines show while chat is open. Press T"));
		// The first paste fills an empty spot, and "chat open" lets outlines draw.
		type("/paste house", "chat open");
		String asked = type("/paste house");
		// The second paste over it waits, names the count and draws a red box. 0,0,0 to 4,3,3 is
		// the unrotated house with an exclusive max.
		assertTrue(asked.contains("This paste would replace 33 blocks. Type /paste confirm"));
		assertTrue(asked.contains("[render] outline 0 0 0 to 4 3 3, colour 1.0 0.2 0.2"));
		// Cancel prints no render line, as nothing is selected to redraw, and a second cancel
		// finds nothing waiting.
		assertFalse(type("/paste cancel").contains("[render]"));
		assertTrue(type("/paste cancel").contains("No paste is waiting for confirmation."));

		type("/paste house");
		// Once confirmed, the paste gets house1 since house is taken, and undoing it puts back the
		// first house's cobblestone.
		assertTrue(type("/paste confirm").contains("Pasted house as house1."));
		assertTrue(type("/pasteundo").contains("Undid house1."));
		assertEquals("minecraft:cobblestone", block(Level.OVERWORLD, 3, 0, 0));
	}

	@Test
	void selectedPasteIsTransformedListedAndInspected() {
		type("/paste house");
		assertTrue(type("/pasteselect nope").contains("No undoable paste for nope."));
		// No render line here, because chat has not yet been opened in this test.
		assertFalse(type("/pasteselect house").contains("[render]"));
		String rotated = type("chat open", "/pasterotate 90");
		assertTrue(rotated.contains("Rotated by 90 degrees as house1."));
		// Rotating creates a new paste id. The green box -2,0,0 to 1,3,4 is the house turned
		// clockwise about 0,0,0.
		assertTrue(rotated.contains("[render] outline -2 0 0 to 1 3 4, colour 0.2 1.0 0.2"));
		// The cobblestone moves from 3,0,0 to 0,0,3, and the old cell becomes air.
		assertEquals("minecraft:cobblestone", block(Level.OVERWORLD, 0, 0, 3));
		assertEquals("minecraft:air", block(Level.OVERWORLD, 3, 0, 0));

		assertTrue(type("/pasterotate 45").contains("Cannot rotate by 45 degrees"));
		assertTrue(type("/pastemirror").contains("Usage: /pastemirror x or /pastemirror z"));
		assertTrue(type("/pastemirror x").contains("Mirrored along x as house2."));
		assertTrue(type("/pastemove 3 0 0").contains("Moved by +3, +0, +0 as house3."));
		assertTrue(type("/pastemove at 10 0 10").contains("Moved to 10, 0, 10 as house4."));
		// Each transform created a new id, so house and house1 to house4 are all listed.
		assertEquals(5, type("/pastelist").lines().filter(l -> l.contains(": house by Player")).count());
		String info = type("/pasteinfo");
		assertTrue(info.contains("house4: house by Player, 0s ago, at "));
		// The block counts come from the template: 12 cobblestone.
		assertTrue(info.contains("12 × minecraft:cobblestone"));

		assertFalse(type("/pasteselect clear").contains("[render]"));
		// Above the moved paste, looking straight down at its roof.
		assertTrue(type("tp 11 4 11 0 90", "/pasteinfo").contains("house4: house by Player"));
		// No id is house any more, so the name picks the newest paste of that structure.
		assertTrue(type("/pasteundo house", "/pasteselect house").contains("Selected house4 (house)"));
	}

	@Test
	void restartLoadsSnapshotsAndDisconnectEndsWaitsAndSelections() {
		// The second paste waits for confirm and house is selected before the stop, so both a
		// pending paste and a selection exist.
		type("tp 0 0 0 minecraft:the_nether", "/paste house", "/paste house", "/pasteselect house");
		Main.stopServer();
		CopyPasterMod.UNDOS.clear();
		// With the map emptied, only the saved files can bring the pastes back.
		Main.startServer();
		// Neither the waiting paste nor the selection survives, and rotate finds no target by
		// sight either.
		assertTrue(type("/paste confirm").contains("No paste is waiting for confirmation."));
		assertTrue(type("/pasterotate 90").contains("No block within 5 blocks"));
		// Back in the nether, selecting by name finds house, loaded from its file.
		assertTrue(type("tp 0 0 0 minecraft:the_nether", "/pasteselect house").contains("Selected house (house)"));
	}
}
