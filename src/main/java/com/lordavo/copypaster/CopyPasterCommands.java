package com.lordavo.copypaster;

import com.lordavo.copypaster.paste.PasteGeometry;
import com.lordavo.copypaster.paste.PasteGhostPackets;
import com.lordavo.copypaster.paste.PasteOptions;
import com.lordavo.copypaster.paste.PastePendingService;

import java.io.IOException;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class CopyPasterCommands {
	private CopyPasterCommands() {
	}

	/** Redraws the footprint of the paste waiting for confirmation, if there is one. */
	public static void refreshPendingOverwriteGhost(ServerPlayer player) {
		PasteOptions pending = PastePendingService.get(player);
		if (pending == null) {
			return;
		}
		try {
			StructureTemplate template = CopyPasterMod.STORAGE.loadTemplate(pending.structureName(),
					player.level().getServer().registryAccess());
			PasteGhostPackets.sendOverwrite(player, PasteGeometry.worldBounds(template, pending.placement().origin(),
					pending.placement().toSettings()));
		} catch (IOException e) {
			CopyPasterMod.LOGGER.warn("Failed to redraw the overwrite ghost of '{}': {}", pending.structureName(), e.getMessage());
		}
	}
}
