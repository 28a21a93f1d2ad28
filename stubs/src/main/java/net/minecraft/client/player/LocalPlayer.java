// Stand-in: not the real class.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
	/**
	 * Prints to standard output, where the game shows the message in the chat.
	 */
	public void sendSystemMessage(Component message) {
		System.out.println("[chat] " + message.getString());
	}
}
