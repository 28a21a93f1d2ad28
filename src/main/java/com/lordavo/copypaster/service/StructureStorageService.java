/*
 * Loads saved structure templates by name from the structures folder and reads the world's blocks
 * in a box, giving place both its template and its undo capture. Templates are read fresh from
 * disk on every call.
 */
package com.lordavo.copypaster.service;

import com.lordavo.copypaster.model.UndoSnapshot;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;

/** Structure files as a vanilla structure block saves them, in {@code <dataDir>/structures/<name>.nbt}. */
public final class StructureStorageService {
	private final Path structuresDir;

	public StructureStorageService(Path dataDir) {
		this.structuresDir = dataDir.resolve("structures");
	}

	public StructureTemplate loadTemplate(String name, HolderLookup.Provider registries) throws IOException {
		// The name is used as given, with .nbt appended.
		Path file = this.structuresDir.resolve(name + ".nbt");
		// The message reaches the player through failed_paste, so it names the folder to look in.
		if (!Files.isRegularFile(file)) {
			throw new IOException("no structure '" + name + "' in " + this.structuresDir);
		}
		CompoundTag tag;
		try (InputStream in = Files.newInputStream(file)) {
			// The file is gzip-compressed NBT, read without a size cap.
			tag = NbtIo.readCompressed(in, NbtAccounter.unlimitedHeap());
		}
		StructureTemplate template = new StructureTemplate();
		// The block registry lookup resolves the palette's block names into block states.
		template.load(registries.lookupOrThrow(Registries.BLOCK), tag);
		return template;
	}

	/** Every block in the box as it stands now; the max corner is exclusive. */
	public List<UndoSnapshot.BlockSnapshot> captureRegionInBox(ServerLevel level, AABB box) {
		List<UndoSnapshot.BlockSnapshot> blocks = new ArrayList<>();
		// Bounds from worldBounds are whole numbers, so floor leaves min unchanged and the < max
		// test skips the exclusive edge. The house box 0..4, 0..3, 0..3 gives 36 entries, ordered
		// by x, then y, then z.
		for (int x = (int) Math.floor(box.minX); x < box.maxX; x++) {
			for (int y = (int) Math.floor(box.minY); y < box.maxY; y++) {
				for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
					BlockPos pos = new BlockPos(x, y, z);
					blocks.add(new UndoSnapshot.BlockSnapshot(pos, level.getBlockState(pos)));
				}
			}
		}
		return blocks;
	}
}
