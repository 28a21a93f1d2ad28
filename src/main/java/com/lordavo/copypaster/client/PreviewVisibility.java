/*
 * Reports whether the client's current screen is the chat screen.
 */
package com.lordavo.copypaster.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;

final class PreviewVisibility {
	private PreviewVisibility() { }

	static boolean chatOpen(Minecraft client) {
		return client.gui.screen() instanceof ChatScreen;
	}
}
