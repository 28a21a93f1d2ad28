package com.lordavo.copypaster.service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Aggregates a schematic {@link StructureTemplate} into per-block-type counts
 * keyed by {@code <namespace:path>} registry id.
 * Air is skipped; entries are sorted by count (descending), id (ascending).
 */
public final class StructureBlockCounts {

    public record Entry(String blockId, int count) {
    }

    private StructureBlockCounts() {
    }

    /** Counts the template's non-air blocks by registry id. */
    public static List<Entry> countNonAir(StructureTemplate template) throws IOException {
        // The TreeMap gives one counter per id. Its ascending key order matches the tie-break
        // applied below.
        Map<String, Integer> counts = new TreeMap<>();
        for (StructureTemplate.StructureBlockInfo info : StructureTemplateAccess.allBlocks(template)) {
            BlockState state = info.state();
            if (state.isAir()) {
                continue;
            }
            // The registry key renders as namespace:path, for example "minecraft:stone".
            String id = BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();
            counts.merge(id, 1, Integer::sum);
        }
        List<Entry> result = new ArrayList<>(counts.size());
        counts.forEach((id, count) -> result.add(new Entry(id, count)));
        // reversed() applies to the count only, and ties stay ascending by id. For example,
        // oak_log 9, dirt 5 and stone 5 sort as oak_log, dirt, stone.
        result.sort(Comparator.comparingInt(Entry::count).reversed().thenComparing(Entry::blockId));
        return result;
    }
}
