/*
 * Client-only helper that posts a translated keybind hint to the local player as a system chat
 * message.
 */
package com.lordavo.copypaster.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

@Environment(EnvType.CLIENT)
public final class ClientJoinHints {
	private ClientJoinHints() { }

	static void showKeybindHint(LocalPlayer player) {
		player.sendSystemMessage(Component.translatable("copypaster.message.keybind_hint"));
	}
}
