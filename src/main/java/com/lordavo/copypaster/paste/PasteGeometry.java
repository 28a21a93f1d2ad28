/*
 * Turns rotation arguments into Rotation values and works out the world box a template fills once
 * placed at an origin with given settings. That box is the one place captures and the outlines
 * draw.
 */
package com.lordavo.copypaster.paste;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;

public final class PasteGeometry {
	private PasteGeometry() {
	}

	/** 90 and 180 turn clockwise, 270 is a quarter turn back; NONE marks any other value as refused. */
	public static Rotation parseRotation(int degrees) {
		return switch (degrees) {
			case 90 -> Rotation.CLOCKWISE_90;
			case 180 -> Rotation.CLOCKWISE_180;
			case 270 -> Rotation.COUNTERCLOCKWISE_90;
			default -> Rotation.NONE;
		};
	}

	/**
	 * The box the placed template fills, found from its two opposite corner cells. Max is one past
	 * the last block, as the ghost and the capture expect.
	 */
	public static AABB worldBounds(StructureTemplate template, BlockPos origin, StructurePlaceSettings settings) {
		Vec3i size = template.getSize();
		// Example from the geometry test: the 4x3x3 house at 10,64,10 turned clockwise maps corner
		// 0,0,0 to 10,64,10 and corner 3,2,2 to relative -2,2,3, which is 8,66,13. That gives min
		// 8,64,10 and, after the +1, max 11,67,14.
		BlockPos a = StructureTemplate.calculateRelativePosition(settings, BlockPos.ZERO).offset(origin);
		BlockPos b = StructureTemplate.calculateRelativePosition(settings,
				new BlockPos(size.getX() - 1, size.getY() - 1, size.getZ() - 1)).offset(origin);
		return new AABB(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()),
				Math.max(a.getX(), b.getX()) + 1, Math.max(a.getY(), b.getY()) + 1, Math.max(a.getZ(), b.getZ()) + 1);
	}
}
