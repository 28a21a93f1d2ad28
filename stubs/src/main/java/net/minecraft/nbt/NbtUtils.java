// Stand-in: not the real class.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class NbtUtils {
	/** {Name: "namespace:path", Properties: {...}}, as in a structure file's palette. */
	public static CompoundTag writeBlockState(BlockState state) {
		CompoundTag tag = new CompoundTag();
		tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
		if (!state.properties().isEmpty()) {
			CompoundTag properties = new CompoundTag();
			state.properties().forEach(properties::putString);
			tag.put("Properties", properties);
		}
		return tag;
	}

	/** Air when the name is missing or not an id, as in the game. */
	public static BlockState readBlockState(HolderGetter<Block> blocks, CompoundTag tag) {
		Identifier id = tag.getString("Name").map(Identifier::tryParse).orElse(null);
		if (id == null) {
			return Blocks.AIR.defaultBlockState();
		}
		CompoundTag properties = tag.getCompoundOrEmpty("Properties");
		// Every property string is kept as given, whereas the game keeps only properties the block
		// defines with values they allow.
		Map<String, String> values = new TreeMap<>();
		for (String key : properties.keySet()) {
			properties.getString(key).ifPresent(value -> values.put(key, value));
		}
		return new BlockState(blocks.get(id), values);
	}
}
