/*
 * Sets up the mod on the server: it registers the outline payload, adds the commands, fills the
 * shared undo map from disk once the server has started, and drops each player's waiting paste and
 * selection when they disconnect. The static storage services and the UNDOS map are the state that
 * every command and service reaches through this class.
 */
package com.lordavo.copypaster;

import com.lordavo.copypaster.model.UndoSnapshot;
import com.lordavo.copypaster.net.GhostPayload;
import com.lordavo.copypaster.paste.PasteModifierCommands;
import com.lordavo.copypaster.paste.PastePendingService;
import com.lordavo.copypaster.paste.PasteSelectionService;
import com.lordavo.copypaster.service.PasteUndoStorageService;
import com.lordavo.copypaster.service.StructureStorageService;

import java.nio.file.Path;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CopyPasterMod implements ModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("copypaster");
	/** Every undoable paste by id; the commands and services all read and write this one map. */
	public static final ConcurrentHashMap<String, UndoSnapshot> UNDOS = new ConcurrentHashMap<>();
	/** Structures and undo snapshots live side by side under {@code <game dir>/copypaster}. */
	private static final Path DATA_DIR = FabricLoader.getInstance().getGameDir().resolve("copypaster");
	/**
	 * Both services share the base folder. Templates go under structures and undo files under
	 * undos.
	 */
	public static final StructureStorageService STORAGE = new StructureStorageService(DATA_DIR);
	public static final PasteUndoStorageService UNDO_STORAGE = new PasteUndoStorageService(DATA_DIR);

	@Override
	public void onInitialize() {
		// Registered as server-to-client, so the server can send GhostPayload and the client
		// receiver can decode it.
		PayloadTypeRegistry.playS2C().register(GhostPayload.TYPE, GhostPayload.CODEC);
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			PasteModifierCommands.register(dispatcher);
			// On each registration pass the modifier commands are added before the main ones.
			CopyPasterCommands.register(dispatcher);
		});
		// Block states need the server's registries, so saved pastes are read once it has started.
		ServerLifecycleEvents.SERVER_STARTED.register(server -> UNDOS.putAll(UNDO_STORAGE.loadAll(server.registryAccess())));
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			// Both services are keyed by UUID, so a waiting paste or a selection never outlives
			// the connection. The restart test relies on this.
			PastePendingService.clearOnDisconnect(handler.player.getUUID());
			PasteSelectionService.clearOnDisconnect(handler.player.getUUID());
		});
	}
}
