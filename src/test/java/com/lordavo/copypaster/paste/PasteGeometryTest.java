/*
 * Checks the rotation parser and the bounds of a rotated house, then checks that
 * PlacementState.inferFromFootprint recovers the same placement from those bounds.
 */
package com.lordavo.copypaster.paste;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lordavo.copypaster.CopyPasterMod;
import com.lordavo.copypaster.service.PasteUndoService;

import java.io.IOException;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class PasteGeometryTest {
	@Test
	void onlyQuarterTurnsAreAccepted() {
		assertEquals(Rotation.CLOCKWISE_90, PasteGeometry.parseRotation(90));
		assertEquals(Rotation.CLOCKWISE_180, PasteGeometry.parseRotation(180));
		assertEquals(Rotation.COUNTERCLOCKWISE_90, PasteGeometry.parseRotation(270));
		// Zero, off-quarter, full-turn and negative degrees all map to NONE.
		for (int refused : new int[] {0, 45, 360, -90}) {
			assertEquals(Rotation.NONE, PasteGeometry.parseRotation(refused));
		}
	}

	@Test
	void rotatedBoundsTurnAboutTheOrigin() throws IOException {
		// The house is 4 wide (x), 3 high and 3 deep (z); a clockwise turn maps x to z and z to -x.
		StructureTemplate house = CopyPasterMod.STORAGE.loadTemplate("house", new MinecraftServer().registryAccess());
		BlockPos origin = new BlockPos(10, 64, 10);
		// Corner 0,0,0 stays at 10,64,10 and corner 3,2,2 turns to -2,2,3, which is 8,66,13. With
		// the +1 on max, this gives the numbers asserted below.
		AABB box = PasteGeometry.worldBounds(house, origin,
				new PlacementState(origin, Rotation.CLOCKWISE_90, Mirror.NONE, false).toSettings());
		assertEquals(8, box.minX);
		assertEquals(11, box.maxX);
		assertEquals(64, box.minY);
		assertEquals(67, box.maxY);
		assertEquals(10, box.minZ);
		assertEquals(14, box.maxZ);
		// Inferred from that footprint, the turn gives back the same origin (the max-X edge).
		assertEquals(new PlacementState(origin, Rotation.CLOCKWISE_90, Mirror.NONE, false), PlacementState.inferFromFootprint(house,
				PasteUndoService.minCorner(box), PasteUndoService.maxCorner(box)));
	}
}
