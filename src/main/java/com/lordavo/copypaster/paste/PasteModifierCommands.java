/*
 * Registers the pasterotate, pastemirror and pastemove commands, each gated by pasteRequires,
 * which pass the calling player along with parsed integers or a mirror mode to
 * PasteTransformService. Bare pasterotate turns by 90 degrees, and bare pastemirror only prints
 * usage. pastemove takes x y z as an offset or, after the literal at, as an absolute target.
 */
package com.lordavo.copypaster.paste;

import com.lordavo.copypaster.CopyPasterPermissions;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Mirror;

public final class PasteModifierCommands {
	private PasteModifierCommands() {
	}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(pasteRequires(Commands.literal("pasterotate"))
				.executes(ctx -> PasteTransformService.rotate((ServerPlayer) ctx.getSource().getEntity(), 90))
				.then(degBranch()));

		dispatcher.register(pasteRequires(Commands.literal("pastemirror"))
				.executes(ctx -> {
					((ServerPlayer) ctx.getSource().getEntity()).sendSystemMessage(Component.translatable(
							"copypaster.message.pastemirror_usage").withStyle(ChatFormatting.GRAY));
					// Returning 0 tells Brigadier the command did nothing, since no mirror axis
					// was given.
					return 0;
				})
				.then(mirrorAxis("x", Mirror.LEFT_RIGHT))
				.then(mirrorAxis("z", Mirror.FRONT_BACK)));

		// pastemove has no executes on its own node, so it runs only with either at x y z or x y
		// z.
		dispatcher.register(pasteRequires(Commands.literal("pastemove"))
				.then(Commands.literal("at").then(moveCoords(true)))
				.then(moveCoords(false)));
	}

	private static RequiredArgumentBuilder<CommandSourceStack, Integer> moveCoords(boolean absolute) {
		return Commands.argument("x", IntegerArgumentType.integer())
				.then(Commands.argument("y", IntegerArgumentType.integer())
						.then(Commands.argument("z", IntegerArgumentType.integer())
								.executes(ctx -> {
									ServerPlayer player = (ServerPlayer) ctx.getSource().getEntity();
									int x = IntegerArgumentType.getInteger(ctx, "x");
									int y = IntegerArgumentType.getInteger(ctx, "y");
									int z = IntegerArgumentType.getInteger(ctx, "z");
									// One x y z chain serves both branches: at 10 64 -5 calls
									// moveTo with that block, while 10 64 -5 calls moveBy with
									// that offset.
									return absolute
											? PasteTransformService.moveTo(player, x, y, z)
											: PasteTransformService.moveBy(player, x, y, z);
								})));
	}

	public static LiteralArgumentBuilder<CommandSourceStack> pasteRequires(LiteralArgumentBuilder<CommandSourceStack> node) {
		// The node is hidden and refused unless the source is a ServerPlayer holding the
		// copypaster.paste permission, which is what lets every executor cast getEntity() to
		// ServerPlayer without checking.
		return node.requires(src -> src.getEntity() instanceof ServerPlayer sp
				&& CopyPasterPermissions.has(sp, "copypaster.paste"));
	}

	private static RequiredArgumentBuilder<CommandSourceStack, Integer> degBranch() {
		// 90, 180 and 270 are suggestions only; any integer parses and is passed through
		// unchanged.
		return Commands.argument("deg", IntegerArgumentType.integer())
				.suggests((ctx, builder) -> {
					builder.suggest("90");
					builder.suggest("180");
					builder.suggest("270");
					return builder.buildFuture();
				})
				.executes(ctx -> PasteTransformService.rotate((ServerPlayer) ctx.getSource().getEntity(),
						IntegerArgumentType.getInteger(ctx, "deg")));
	}

	private static LiteralArgumentBuilder<CommandSourceStack> mirrorAxis(String axis, Mirror mirror) {
		return Commands.literal(axis).executes(ctx -> PasteTransformService.mirror((ServerPlayer) ctx.getSource().getEntity(), mirror));
	}
}
