/*
 * Record of one paste: who pasted which structure, in which dimension, between which corners and
 * when, a list of block positions with states, and optional placement metadata. Callers test
 * positions against its inclusive box, print its bounds, and read a placement that falls back to
 * defaults at the minimum corner when none was stored.
 */
package com.lordavo.copypaster.model;

import com.lordavo.copypaster.paste.PlacementState;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public record UndoSnapshot(String pasteId, UUID playerId, String playerName, String structureName,
		ResourceKey<Level> dimension, BlockPos minCorner, BlockPos maxCorner,
		long pastedAtEpochMs, List<BlockSnapshot> blocks, PlacementState placement) {

	public record BlockSnapshot(BlockPos pos, BlockState state) {
	}

	/**
	 * Both corners are inclusive, so a one-block paste with equal corners still contains that
	 * block; a level in another dimension never matches, whatever the coordinates.
	 */
	public boolean contains(ServerLevel level, BlockPos pos) {
		if (!level.dimension().equals(this.dimension)) {
			return false;
		}
		return pos.getX() >= this.minCorner.getX() && pos.getX() <= this.maxCorner.getX()
				&& pos.getY() >= this.minCorner.getY() && pos.getY() <= this.maxCorner.getY()
				&& pos.getZ() >= this.minCorner.getZ() && pos.getZ() <= this.maxCorner.getZ();
	}

	public String boundsLabel() {
		return minCorner.getX() + "," + minCorner.getY() + "," + minCorner.getZ() + " → "
				+ maxCorner.getX() + "," + maxCorner.getY() + "," + maxCorner.getZ();
	}

	/** Snapshots without {@code placement} fall back to defaults at {@code minCorner}. */
	public PlacementState placementOrDefaults() {
		if (placement != null) {
			return placement;
		}
		return PlacementState.defaults(minCorner);
	}

	/**
	 * Tells a stored placement apart from the defaults placementOrDefaults builds at minCorner.
	 */
	public boolean hasPlacementMetadata() {
		return placement != null;
	}
}
