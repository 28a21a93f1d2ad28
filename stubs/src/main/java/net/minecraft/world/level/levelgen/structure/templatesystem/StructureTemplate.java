// Stand-in: not the real class. A structure block's save (size, one palette, blocks); entities are not kept.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.ValueTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
	private final List<StructureBlockInfo> blocks = new ArrayList<>();
	private Vec3i size = new Vec3i(0, 0, 0);

	public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {
	}

	public Vec3i getSize() {
		return size;
	}

	public void load(HolderGetter<Block> blockLookup, CompoundTag tag) {
		ListTag sizeTag = tag.getListOrEmpty("size");
		size = new Vec3i(sizeTag.getInt(0).orElse(0), sizeTag.getInt(1).orElse(0), sizeTag.getInt(2).orElse(0));
		List<BlockState> palette = new ArrayList<>();
		for (Tag entry : tag.getListOrEmpty("palette")) {
			palette.add(NbtUtils.readBlockState(blockLookup, (CompoundTag) entry));
		}
		blocks.clear();
		for (Tag entry : tag.getListOrEmpty("blocks")) {
			CompoundTag block = (CompoundTag) entry;
			ListTag pos = block.getListOrEmpty("pos");
			blocks.add(new StructureBlockInfo(new BlockPos(pos.getInt(0).orElse(0), pos.getInt(1).orElse(0), pos.getInt(2).orElse(0)),
					palette.get(block.getInt("state").orElse(0)), block.getCompound("nbt").orElse(null)));
		}
	}

	public CompoundTag save(CompoundTag tag) {
		List<BlockState> palette = new ArrayList<>();
		ListTag blockList = new ListTag();
		for (StructureBlockInfo info : blocks) {
			if (!palette.contains(info.state())) {
				palette.add(info.state());
			}
			CompoundTag entry = new CompoundTag();
			entry.put("pos", ints(info.pos()));
			entry.putInt("state", palette.indexOf(info.state()));
			if (info.nbt() != null) {
				entry.put("nbt", info.nbt());
			}
			blockList.add(entry);
		}
		ListTag paletteList = new ListTag();
		palette.forEach(state -> paletteList.add(NbtUtils.writeBlockState(state)));
		tag.put("size", ints(size));
		tag.put("palette", paletteList);
		tag.put("blocks", blockList);
		tag.put("entities", new ListTag());
		// No DataVersion is written, unlike the game's save.
		return tag;
	}

	/**
	 * Places every block, mapped through mirror then rotation about the pivot, at pos plus that
	 * offset; each processor may change or drop it first.
	 */
	public boolean placeInWorld(ServerLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings,
			RandomSource random, int flags) {
		for (StructureBlockInfo local : blocks) {
			BlockPos world = calculateRelativePosition(settings, local.pos()).offset(pos);
			StructureBlockInfo info = new StructureBlockInfo(world, local.state(), local.nbt());
			for (StructureProcessor processor : settings.getProcessors()) {
				info = processor.processBlock(level, pos, pivot, local.pos(), info, settings);
				if (info == null) {
					break;
				}
			}
			if (info != null) {
				// Only the state is set, whereas the game also applies the block's nbt as block
				// entity data.
				level.setBlock(info.pos(), info.state(), flags);
			}
		}
		// Always true, even with no blocks, whereas the game returns false for an empty template.
		return true;
	}

	/** LEFT_RIGHT negates z and FRONT_BACK x; then the turn is clockwise seen from above. */
	public static BlockPos calculateRelativePosition(StructurePlaceSettings settings, BlockPos pos) {
		int x = settings.getMirror() == Mirror.FRONT_BACK ? -pos.getX() : pos.getX();
		int z = settings.getMirror() == Mirror.LEFT_RIGHT ? -pos.getZ() : pos.getZ();
		// Turns about the template origin, whereas the game's settings carry a rotation pivot that
		// this stub lacks.
		return switch (settings.getRotation()) {
			case CLOCKWISE_90 -> new BlockPos(-z, pos.getY(), x);
			case CLOCKWISE_180 -> new BlockPos(-x, pos.getY(), -z);
			case COUNTERCLOCKWISE_90 -> new BlockPos(z, pos.getY(), -x);
			case NONE -> new BlockPos(x, pos.getY(), z);
		};
	}

	private static ListTag ints(Vec3i v) {
		ListTag list = new ListTag();
		for (int value : new int[] {v.getX(), v.getY(), v.getZ()}) {
			list.add(new ValueTag((byte) 3, value));
		}
		return list;
	}
}
