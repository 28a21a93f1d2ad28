/*
 * Lists every block of a template with its position, state and block-entity data. It saves the
 * template to NBT and reads the palette and block list back. Each block names its state by an
 * index into the palette, so the palette is rebuilt in order before the blocks are read.
 */
package com.lordavo.copypaster.service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/** The template keeps its blocks private, so they are read back from its saved form. */
public final class StructureTemplateAccess {
	private StructureTemplateAccess() {
	}

	public static List<StructureTemplate.StructureBlockInfo> allBlocks(StructureTemplate template) throws IOException {
		CompoundTag tag = template.save(new CompoundTag());
		List<BlockState> palette = new ArrayList<>();
		for (Tag entry : tag.getListOrEmpty("palette")) {
			if (entry instanceof CompoundTag state) {
				palette.add(NbtUtils.readBlockState(BuiltInRegistries.BLOCK, state));
			}
		}
		List<StructureTemplate.StructureBlockInfo> blocks = new ArrayList<>();
		for (Tag entryTag : tag.getListOrEmpty("blocks")) {
			if (!(entryTag instanceof CompoundTag entry)) {
				continue;
			}
			ListTag pos = entry.getListOrEmpty("pos");
			// A missing state index becomes -1 and, like an index past the palette's end, throws,
			// so one bad entry fails the whole call.
			int state = entry.getInt("state").orElse(-1);
			if (state < 0 || state >= palette.size()) {
				throw new IOException("block names palette entry " + state + " of " + palette.size());
			}
			blocks.add(new StructureTemplate.StructureBlockInfo(
					new BlockPos(pos.getInt(0).orElse(0), pos.getInt(1).orElse(0), pos.getInt(2).orElse(0)),
					palette.get(state), entry.getCompound("nbt").orElse(null)));
		}
		return blocks;
	}
}
