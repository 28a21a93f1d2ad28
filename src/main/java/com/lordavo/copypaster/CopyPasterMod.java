package com.lordavo.copypaster;

import com.lordavo.copypaster.model.UndoSnapshot;
import com.lordavo.copypaster.service.PasteUndoStorageService;
import com.lordavo.copypaster.service.StructureStorageService;

import java.nio.file.Path;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CopyPasterMod implements ModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("copypaster");
	/** Every undoable paste by id; the commands and services all read and write this one map. */
	public static final ConcurrentHashMap<String, UndoSnapshot> UNDOS = new ConcurrentHashMap<>();
	/** Structures and undo snapshots live side by side under {@code <game dir>/copypaster}. */
	private static final Path DATA_DIR = FabricLoader.getInstance().getGameDir().resolve("copypaster");
	public static final StructureStorageService STORAGE = new StructureStorageService(DATA_DIR);
	public static final PasteUndoStorageService UNDO_STORAGE = new PasteUndoStorageService(DATA_DIR);

	@Override
	public void onInitialize() {
	}
}
