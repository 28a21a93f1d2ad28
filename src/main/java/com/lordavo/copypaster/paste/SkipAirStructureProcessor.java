/*
 * Drops air blocks from a placement so the world blocks at those positions stay as they are.
 */
package com.lordavo.copypaster.paste;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Structure processor that drops air blocks from the template, so placing it
 * leaves the existing world blocks at those positions untouched.
 */
public final class SkipAirStructureProcessor extends StructureProcessor {
    /**
     * A single shared instance with a unit codec, so the serialised form carries no fields and
     * decodes back to this same instance.
     */
    public static final SkipAirStructureProcessor INSTANCE = new SkipAirStructureProcessor();
    public static final MapCodec<SkipAirStructureProcessor> CODEC = MapCodec.unit(INSTANCE);

    private SkipAirStructureProcessor() {
    }

    @Override
    public MapCodec<? extends StructureProcessor> codec() {
        return CODEC;
    }

    @Override
    public StructureTemplate.StructureBlockInfo processBlock(LevelReader level, BlockPos pos, BlockPos pivot, BlockPos relativePos, StructureTemplate.StructureBlockInfo blockInfo, StructurePlaceSettings settings) {
        // Returning null drops the block from placement. A null input stays dropped, and any air
        // state is skipped rather than written.
        if (blockInfo != null && !blockInfo.state().isAir()) {
            return blockInfo;
        }
        return null;
    }
}
