/*
 * Registers the /paste, /pasteselect, /pasteundo, /pastelist and /pasteinfo commands and runs them
 * for the calling player. A paste loads the structure file, works out its world box and captures
 * every block in that box. It then either places the template and stores an UndoSnapshot in
 * CopyPasterMod.UNDOS and on disk, or, when the box already holds blocks, parks the options in
 * PastePendingService and draws a red outline until /paste confirm or /paste cancel. Undo writes
 * the captured blocks back in the snapshot's own dimension and drops the snapshot from the map and
 * the disk.
 */
package com.lordavo.copypaster;

import static com.lordavo.copypaster.paste.PasteModifierCommands.pasteRequires;

import com.lordavo.copypaster.model.UndoSnapshot;
import com.lordavo.copypaster.paste.PasteGeometry;
import com.lordavo.copypaster.paste.PasteGhostPackets;
import com.lordavo.copypaster.paste.PasteOptions;
import com.lordavo.copypaster.paste.PastePendingService;
import com.lordavo.copypaster.paste.PasteSelectionService;
import com.lordavo.copypaster.paste.PasteTransformService;
import com.lordavo.copypaster.paste.PlacementState;
import com.lordavo.copypaster.service.PasteUndoService;
import com.lordavo.copypaster.service.StructureBlockCounts;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;

public final class CopyPasterCommands {
	private CopyPasterCommands() {
	}

	/**
	 * Each command tree is gated by pasteRequires. The int each executes lambda returns is the
	 * command's result: 1 or a count when something was done, 0 when nothing was.
	 */
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// Literals are matched before the name, so confirm, cancel and clear are never read as names.
		dispatcher.register(pasteRequires(Commands.literal("paste"))
				.then(Commands.literal("confirm").executes(ctx -> confirm(player(ctx))))
				.then(Commands.literal("cancel").executes(ctx -> cancel(player(ctx))))
				.then(Commands.argument("name", StringArgumentType.word())
						.executes(ctx -> paste(player(ctx), StringArgumentType.getString(ctx, "name"), false))
						.then(Commands.literal("skipair")
								.executes(ctx -> paste(player(ctx), StringArgumentType.getString(ctx, "name"), true)))));
		dispatcher.register(pasteRequires(Commands.literal("pasteselect"))
				.then(Commands.literal("clear").executes(ctx -> PasteSelectionService.clear(player(ctx))))
				.then(Commands.argument("idOrName", StringArgumentType.word())
						.executes(ctx -> PasteSelectionService.select(player(ctx), StringArgumentType.getString(ctx, "idOrName")))));
		// A bare /pasteundo takes the player's newest paste in the dimension they stand in.
		dispatcher.register(pasteRequires(Commands.literal("pasteundo"))
				.executes(ctx -> {
					ServerPlayer player = player(ctx);
					// The player's own name is the text shown in the no_undo message, as in "No
					// undoable paste for Player."
					return undo(player, PasteUndoService.newestByPlayer(player.level(), player.getUUID()), player.getName().getString());
				})
				.then(Commands.argument("idOrName", StringArgumentType.word())
						.executes(ctx -> {
							String idOrName = StringArgumentType.getString(ctx, "idOrName");
							// resolve accepts either a paste id or a structure name, and the typed
							// word is echoed back when nothing matches. In the session test a name
							// picks the newest paste of that structure once no id equals it.
							return undo(player(ctx), PasteUndoService.resolve(idOrName), idOrName);
						})));
		dispatcher.register(pasteRequires(Commands.literal("pastelist")).executes(ctx -> list(player(ctx))));
		dispatcher.register(pasteRequires(Commands.literal("pasteinfo")).executes(ctx -> info(player(ctx))));
	}

	/** pasteRequires lets only players through. */
	private static ServerPlayer player(CommandContext<CommandSourceStack> ctx) {
		return (ServerPlayer) ctx.getSource().getEntity();
	}

	/**
	 * A plain /paste always starts at the player's block position with no rotation or mirror, and
	 * always unconfirmed, so an occupied footprint is asked about first.
	 */
	private static int paste(ServerPlayer player, String name, boolean skipAir) {
		PlacementState placement = new PlacementState(player.blockPosition(), Rotation.NONE, Mirror.NONE, skipAir);
		return place(player, new PasteOptions(name, placement), false);
	}

	/**
	 * Places the paste and records its undo snapshot. Unless confirmed, a footprint that already
	 * holds blocks makes the paste wait for /paste confirm instead.
	 */
	private static int place(ServerPlayer player, PasteOptions options, boolean confirmed) {
		ServerLevel level = player.level();
		try {
			// A missing or unreadable structure throws IOException, caught at the end, which
			// reports failed_paste and returns 0 before anything is captured or placed.
			StructureTemplate template = CopyPasterMod.STORAGE.loadTemplate(options.structureName(), level.getServer().registryAccess());
			PlacementState placement = options.placement();
			StructurePlaceSettings settings = placement.toSettings();
			// This one box feeds the capture, the red outline and the snapshot's min and max
			// corners, so all three cover the same cells. For example, the house at 0,0,0
			// unrotated gives 0,0,0 to 4,3,3.
			AABB box = PasteGeometry.worldBounds(template, placement.origin(), settings);
			// Captured before placing, so undo puts back what stood here.
			List<UndoSnapshot.BlockSnapshot> before = CopyPasterMod.STORAGE.captureRegionInBox(level, box);
			// Air cells count as free. The session test's house pasted over itself reports 33
			// replaced blocks.
			long replaced = before.stream().filter(block -> !block.state().isAir()).count();
			// A confirmed call skips this check and places over whatever now stands in the box,
			// without asking again.
			if (replaced > 0 && !confirmed) {
				PastePendingService.put(player, options);
				PasteGhostPackets.sendOverwrite(player, box);
				player.sendSystemMessage(Component.translatable("copypaster.message.paste_overwrite", replaced)
						.withStyle(ChatFormatting.YELLOW));
				// Returning 0 marks the command as not done. The paste is placed later only
				// through confirm.
				return 0;
			}
			// The id is taken against the current map before placing, and nothing goes into the
			// map until the template is in the world.
			String pasteId = PasteUndoService.allocatePasteId(options.structureName());
			// The origin is passed as both position and pivot, and Block.UPDATE_CLIENTS sends each
			// change to clients.
			template.placeInWorld(level, placement.origin(), placement.origin(), settings, RandomSource.create(), Block.UPDATE_CLIENTS);
			UndoSnapshot snap = new UndoSnapshot(pasteId, player.getUUID(), player.getName().getString(), options.structureName(),
					level.dimension(), PasteUndoService.minCorner(box), PasteUndoService.maxCorner(box),
					System.currentTimeMillis(), before, placement);
			// The map entry goes in first. A failed save is only logged, so the paste still undoes
			// in this session, but loadAll will find no file for it at the next start.
			CopyPasterMod.UNDOS.put(pasteId, snap);
			try {
				CopyPasterMod.UNDO_STORAGE.save(snap, level.registryAccess());
			} catch (IOException e) {
				CopyPasterMod.LOGGER.error("Failed to persist paste undo '{}': {}", pasteId, e.getMessage());
			}
			player.sendSystemMessage(Component.translatable("copypaster.message.pasted", options.structureName(), pasteId)
					.withStyle(ChatFormatting.GREEN));
			player.sendSystemMessage(Component.translatable("copypaster.message.pasted_undo_hint").withStyle(ChatFormatting.GRAY));
			return 1;
		} catch (IOException e) {
			player.sendSystemMessage(Component.translatable("copypaster.message.failed_paste", e.getMessage()).withStyle(ChatFormatting.RED));
			return 0;
		}
	}

	/**
	 * The pending options are taken out before placing, so a second confirm finds nothing. With
	 * confirmed set, place skips the overwrite check.
	 */
	private static int confirm(ServerPlayer player) {
		PasteOptions pending = endPending(player);
		return pending == null ? 0 : place(player, pending, true);
	}

	/**
	 * Dropping the pending options is the whole cancel: nothing was placed, so nothing needs
	 * undoing.
	 */
	private static int cancel(ServerPlayer player) {
		if (endPending(player) == null) {
			return 0;
		}
		player.sendSystemMessage(Component.translatable("copypaster.message.paste_cancelled").withStyle(ChatFormatting.YELLOW));
		return 1;
	}

	/** Ends the wait: the overwrite ghost goes and a selection's ghost comes back. */
	private static PasteOptions endPending(ServerPlayer player) {
		PasteOptions pending = PastePendingService.remove(player);
		// The message is sent here, so confirm and cancel only have to return 0.
		if (pending == null) {
			player.sendSystemMessage(Component.translatable("copypaster.message.paste_none_pending").withStyle(ChatFormatting.GRAY));
			return null;
		}
		// The client keeps a single outline, so the clear must come before the selection refresh.
		// The other way round, the selection's box would be wiped.
		PasteGhostPackets.clear(player);
		PasteSelectionService.refreshGhostIfSelected(player);
		return pending;
	}

	/**
	 * found comes from the caller's lookup. asked is only the text shown when found is empty.
	 */
	private static int undo(ServerPlayer player, Optional<UndoSnapshot> found, String asked) {
		if (found.isEmpty()) {
			player.sendSystemMessage(Component.translatable("copypaster.message.no_undo", asked).withStyle(ChatFormatting.RED));
			return 0;
		}
		UndoSnapshot snap = found.get();
		// The blocks go back in the paste's own dimension, wherever the player stands.
		ServerLevel level = player.level().getServer().getLevel(snap.dimension());
		// Every captured cell is written back, air included, so cells the paste filled from air
		// become air again and the replaced blocks return.
		for (UndoSnapshot.BlockSnapshot block : snap.blocks()) {
			level.setBlock(block.pos(), block.state(), Block.UPDATE_CLIENTS);
		}
		// Once undone, the paste leaves both the map and its file, so /pastelist no longer shows
		// it. A failed delete is only logged.
		CopyPasterMod.UNDOS.remove(snap.pasteId());
		try {
			CopyPasterMod.UNDO_STORAGE.delete(snap.pasteId());
		} catch (IOException e) {
			CopyPasterMod.LOGGER.error("Failed to delete undo '{}': {}", snap.pasteId(), e.getMessage());
		}
		PasteSelectionService.updateSelection(player, snap.pasteId(), null);
		player.sendSystemMessage(Component.translatable("copypaster.message.pasteundo_done", snap.pasteId()).withStyle(ChatFormatting.GREEN));
		return 1;
	}

	/**
	 * The result is the number of entries sent, or 0 when there are none.
	 */
	private static int list(ServerPlayer player) {
		List<UndoSnapshot> snaps = PasteUndoService.listNewestFirst();
		if (snaps.isEmpty()) {
			player.sendSystemMessage(Component.translatable("copypaster.message.pastelist_empty").withStyle(ChatFormatting.GRAY));
			return 0;
		}
		snaps.forEach(snap -> player.sendSystemMessage(describe(snap)));
		return snaps.size();
	}

	private static int info(ServerPlayer player) {
		// An empty result returns 0 without any message from this method.
		Optional<UndoSnapshot> found = PasteTransformService.resolveTargetPaste(player, player.level());
		if (found.isEmpty()) {
			return 0;
		}
		UndoSnapshot snap = found.get();
		player.sendSystemMessage(describe(snap));
		try {
			StructureTemplate template = CopyPasterMod.STORAGE.loadTemplate(snap.structureName(), player.level().getServer().registryAccess());
			// The counts come from the structure file, not from the world, so they list the
			// template's non-air blocks whatever has since changed in the pasted area.
			for (StructureBlockCounts.Entry entry : StructureBlockCounts.countNonAir(template)) {
				player.sendSystemMessage(Component.translatable("copypaster.message.pasteinfo_block", entry.count(), entry.blockId())
						.withStyle(ChatFormatting.GRAY));
			}
			return 1;
		} catch (IOException e) {
			player.sendSystemMessage(Component.translatable("copypaster.message.failed_paste", e.getMessage()).withStyle(ChatFormatting.RED));
			return 0;
		}
	}

	/**
	 * Builds one line per paste, shared by /pastelist and /pasteinfo: id, structure, who pasted
	 * it, age and bounds.
	 */
	private static Component describe(UndoSnapshot snap) {
		return Component.translatable("copypaster.message.paste_entry", snap.pasteId(), snap.structureName(), snap.playerName(),
				PasteUndoService.formatAge(snap.pastedAtEpochMs()), snap.boundsLabel());
	}

	/** Redraws the footprint of the paste waiting for confirmation, if there is one. */
	public static void refreshPendingOverwriteGhost(ServerPlayer player) {
		// get leaves the paste waiting. Only confirm and cancel take it out.
		PasteOptions pending = PastePendingService.get(player);
		if (pending == null) {
			return;
		}
		try {
			// The template is loaded again to recompute the same box that place used. On failure
			// nothing is sent to the client and a warning is logged.
			StructureTemplate template = CopyPasterMod.STORAGE.loadTemplate(pending.structureName(),
					player.level().getServer().registryAccess());
			PasteGhostPackets.sendOverwrite(player, PasteGeometry.worldBounds(template, pending.placement().origin(),
					pending.placement().toSettings()));
		} catch (IOException e) {
			CopyPasterMod.LOGGER.warn("Failed to redraw the overwrite ghost of '{}': {}", pending.structureName(), e.getMessage());
		}
	}
}
