/*
 * Checks how allocatePasteId picks ids against the shared UNDOS map, using bare snapshots that
 * hold no blocks and no placement.
 */
package com.lordavo.copypaster.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lordavo.copypaster.CopyPasterMod;
import com.lordavo.copypaster.model.UndoSnapshot;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class PasteUndoServiceTest {
	private static void record(String id, String structure) {
		CopyPasterMod.UNDOS.put(id, new UndoSnapshot(id, UUID.randomUUID(), "Player", structure, Level.OVERWORLD,
				BlockPos.ZERO, BlockPos.ZERO, 0L, List.of(), null));
	}

	@Test
	void pasteIdsArePlainNameThenOnePastTheHighestIndex() {
		CopyPasterMod.UNDOS.clear();
		assertEquals("house", PasteUndoService.allocatePasteId("house"));
		record("house", "house");
		record("house2", "house");
		record("custom", "house");
		record("house7", "houses");
		// Only ids of structure house count here. house and house2 are taken, custom has no number
		// and house7 belongs to houses, so the next id is house3.
		assertEquals("house3", PasteUndoService.allocatePasteId("house"));
		// Structure "house3" pasted plain holds that id, so house gets the next free one.
		record("house3", "house3");
		assertEquals("house4", PasteUndoService.allocatePasteId("house"));
		// Cleared again so later tests do not see these entries.
		CopyPasterMod.UNDOS.clear();
	}
}
