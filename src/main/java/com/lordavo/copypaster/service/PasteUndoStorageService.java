/*
 * Keeps each undo snapshot on disk as two files under an "undos" subdirectory: a JSON file with
 * the id, player, structure, dimension, bounds, time and optional placement, and a compressed NBT
 * file with the saved block states. save writes both files, delete removes both, and loadAll
 * rebuilds an id-to-snapshot map from every JSON file found. Each JSON file is read together with
 * its matching NBT file. A snapshot whose files cannot be read or parsed is logged and left out,
 * so loading continues past it.
 */
package com.lordavo.copypaster.service;

import com.lordavo.copypaster.CopyPasterMod;
import com.lordavo.copypaster.model.UndoSnapshot;
import com.lordavo.copypaster.paste.PlacementState;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Disk backing for undo snapshots: JSON metadata plus compressed NBT block
 * states per snapshot. Corrupt snapshots are skipped with a warning when
 * loading.
 */
public final class PasteUndoStorageService {

    /**
     * Both suffixes are appended to the same paste id, so "house2" maps to house2.json and
     * house2.blocks.nbt.
     */
    private static final String BLOCKS_FILE_SUFFIX = ".blocks.nbt";
    private static final String META_FILE_SUFFIX = ".json";

    /**
     * Every file this class reads or writes sits directly in this one directory.
     */
    private final Path undosDir;

    public PasteUndoStorageService(Path dataDir) {
        this.undosDir = dataDir.resolve("undos");
    }

    /** Writes metadata + compressed block-state data for one snapshot. */
    public void save(UndoSnapshot snap, HolderLookup.Provider registries) throws IOException {
        // The id becomes part of a file name, so it is checked before any directory or file is
        // created; an id such as "../x" fails and raises an IOException.
        if (!isSafeId(snap.pasteId())) {
            throw new IOException("Invalid undo id for storage: " + snap.pasteId());
        }
        Files.createDirectories(this.undosDir);
        // Metadata is written before the block data; if the block write then fails, the JSON file
        // stays without a blocks file, and loadAll later skips it as corrupt.
        Files.writeString(metaPath(snap.pasteId()), metaToJson(snap));
        try (OutputStream os = Files.newOutputStream(blocksPath(snap.pasteId()))) {
            NbtIo.writeCompressed(writeBlocks(snap.blocks()), os);
        }
    }

    /** Deletes the on-disk files for one snapshot if present. */
    public void delete(String pasteId) throws IOException {
        // Ids that save would reject are ignored without error, since no files could exist for
        // them.
        if (!isSafeId(pasteId)) {
            return;
        }
        Files.deleteIfExists(metaPath(pasteId));
        Files.deleteIfExists(blocksPath(pasteId));
    }

    /** Loads every valid snapshot on disk; corrupt entries are skipped. */
    public Map<String, UndoSnapshot> loadAll(HolderLookup.Provider registries) {
        Map<String, UndoSnapshot> loaded = new HashMap<>();
        // A missing directory just means nothing was ever saved, so an empty map is returned.
        if (!Files.isDirectory(this.undosDir)) {
            return loaded;
        }
        try (Stream<Path> stream = Files.list(this.undosDir)) {
            stream.filter(p -> p.getFileName().toString().endsWith(META_FILE_SUFFIX))
                    .forEach(metaFile -> {
                        // The map key comes from the file name, not from the "pasteId" field
                        // stored inside the JSON.
                        String pasteId = metaFile.getFileName().toString().replace(META_FILE_SUFFIX, "");
                        try {
                            // Any exception, including parse errors and a missing blocks file, is
                            // caught per file, so one bad snapshot does not stop the rest from
                            // loading.
                            loaded.put(pasteId, loadOne(pasteId, registries));
                        } catch (Exception ex) {
                            CopyPasterMod.LOGGER.warn("Skipping corrupt undo '{}': {}", pasteId, ex.getMessage());
                        }
                    });
        } catch (IOException e) {
            // If listing fails, whatever was loaded before the failure is returned.
            CopyPasterMod.LOGGER.warn("Failed to list undo directory: {}", e.getMessage());
        }
        return loaded;
    }

    private UndoSnapshot loadOne(String pasteId, HolderLookup.Provider registries) throws IOException {
        JsonObject meta = JsonParser.parseString(Files.readString(metaPath(pasteId))).getAsJsonObject();
        ResourceKey<Level> dimension = parseDimension(meta.get("dimension").getAsString());
        BlockPos min = new BlockPos(meta.get("minX").getAsInt(), meta.get("minY").getAsInt(), meta.get("minZ").getAsInt());
        BlockPos max = new BlockPos(meta.get("maxX").getAsInt(), meta.get("maxY").getAsInt(), meta.get("maxZ").getAsInt());
        CompoundTag blocksTag;
        try (InputStream is = Files.newInputStream(blocksPath(pasteId))) {
            // The read has no size limit on the decompressed NBT.
            blocksTag = NbtIo.readCompressed(is, NbtAccounter.unlimitedHeap());
        }
        // Placement exists only if the JSON has "originX", matching the optional block metaToJson
        // writes; a missing "skipAir" reads as false.
        PlacementState placement = meta.has("originX")
                ? new PlacementState(
                new BlockPos(meta.get("originX").getAsInt(), meta.get("originY").getAsInt(), meta.get("originZ").getAsInt()),
                parseRotation(meta.get("rotation").getAsString()),
                parseMirror(meta.get("mirror").getAsString()),
                meta.has("skipAir") && meta.get("skipAir").getAsBoolean())
                : null;
        return new UndoSnapshot(
                pasteId,
                UUID.fromString(meta.get("playerId").getAsString()),
                meta.get("playerName").getAsString(),
                meta.get("structureName").getAsString(),
                dimension, min, max,
                meta.get("pastedAtEpochMs").getAsLong(),
                readBlocks(blocksTag, registries),
                placement);
    }

    /**
     * valueOf throws on an unknown name, which loadAll treats as a corrupt snapshot.
     */
    private static Rotation parseRotation(String name) {
        return Rotation.valueOf(name);
    }

    private static Mirror parseMirror(String name) {
        return Mirror.valueOf(name);
    }

    /**
     * The layout is a root compound with a "blocks" list, each entry holding int x, y, z and a
     * "state" compound; readBlocks expects exactly this.
     */
    private static CompoundTag writeBlocks(List<UndoSnapshot.BlockSnapshot> blocks) {
        ListTag list = new ListTag();
        for (UndoSnapshot.BlockSnapshot bs : blocks) {
            CompoundTag entry = new CompoundTag();
            entry.putInt("x", bs.pos().getX());
            entry.putInt("y", bs.pos().getY());
            entry.putInt("z", bs.pos().getZ());
            entry.put("state", NbtUtils.writeBlockState(bs.state()));
            list.add(entry);
        }
        CompoundTag root = new CompoundTag();
        root.put("blocks", list);
        return root;
    }

    /** Reads back what {@link #writeBlocks} wrote. */
    private static List<UndoSnapshot.BlockSnapshot> readBlocks(CompoundTag root, HolderLookup.Provider registries) {
        // Block states are resolved against the block registry, so lookupOrThrow fails if that
        // registry is absent from the provider.
        HolderGetter<Block> blockLookup = registries.lookupOrThrow(Registries.BLOCK);
        ListTag list = root.getListOrEmpty("blocks");
        List<UndoSnapshot.BlockSnapshot> blocks = new ArrayList<>(list.size());
        for (Tag tag : list) {
            // Entries that are not compounds are dropped; a missing coordinate reads as 0 and a
            // missing state reads from an empty compound.
            if (tag instanceof CompoundTag entry) {
                BlockPos pos = new BlockPos(entry.getInt("x").orElse(0), entry.getInt("y").orElse(0), entry.getInt("z").orElse(0));
                BlockState state = NbtUtils.readBlockState(blockLookup, entry.getCompoundOrEmpty("state"));
                blocks.add(new UndoSnapshot.BlockSnapshot(pos.immutable(), state));
            }
        }
        return blocks;
    }

    private static String metaToJson(UndoSnapshot snap) {
        JsonObject o = new JsonObject();
        o.addProperty("pasteId", snap.pasteId());
        o.addProperty("playerId", snap.playerId().toString());
        o.addProperty("playerName", snap.playerName());
        o.addProperty("structureName", snap.structureName());
        // The dimension is stored as its identifier string, for example "minecraft:the_nether",
        // and read back by parseDimension.
        o.addProperty("dimension", snap.dimension().identifier().toString());
        o.addProperty("minX", snap.minCorner().getX());
        o.addProperty("minY", snap.minCorner().getY());
        o.addProperty("minZ", snap.minCorner().getZ());
        o.addProperty("maxX", snap.maxCorner().getX());
        o.addProperty("maxY", snap.maxCorner().getY());
        o.addProperty("maxZ", snap.maxCorner().getZ());
        o.addProperty("pastedAtEpochMs", snap.pastedAtEpochMs());
        // The placement fields are written as a group, because loadOne checks only "originX"
        // before reading all of them.
        if (snap.placement() != null) {
            PlacementState p = snap.placement();
            o.addProperty("originX", p.origin().getX());
            o.addProperty("originY", p.origin().getY());
            o.addProperty("originZ", p.origin().getZ());
            o.addProperty("rotation", p.rotation().name());
            o.addProperty("mirror", p.mirror().name());
            o.addProperty("skipAir", p.skipAir());
        }
        return o.toString();
    }

    private static ResourceKey<Level> parseDimension(String raw) {
        // An unparseable identifier falls back to the overworld instead of failing the load.
        Identifier id = Identifier.tryParse(raw);
        if (id == null) {
            return Level.OVERWORLD;
        }
        return ResourceKey.create(Registries.DIMENSION, id);
    }

    private Path metaPath(String pasteId) {
        return this.undosDir.resolve(pasteId + META_FILE_SUFFIX);
    }

    private Path blocksPath(String pasteId) {
        return this.undosDir.resolve(pasteId + BLOCKS_FILE_SUFFIX);
    }

    /**
     * Accepts only non-null, non-blank ids made of letters, digits, '_' and '-'; "house2" passes,
     * while ids containing '.', '/' or spaces fail.
     */
    private static boolean isSafeId(String pasteId) {
        return pasteId != null && !pasteId.isBlank()
                && pasteId.chars().allMatch(c -> Character.isLetterOrDigit(c) || c == '_' || c == '-');
    }
}
