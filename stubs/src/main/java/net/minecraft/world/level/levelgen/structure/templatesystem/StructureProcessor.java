// Stand-in: not the real class.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public abstract class StructureProcessor {
	public abstract MapCodec<? extends StructureProcessor> codec();

	/** The block to place instead of blockInfo, or null to place none. */
	public abstract StructureTemplate.StructureBlockInfo processBlock(LevelReader level, BlockPos pos, BlockPos pivot, BlockPos relativePos,
			StructureTemplate.StructureBlockInfo blockInfo, StructurePlaceSettings settings);
}
