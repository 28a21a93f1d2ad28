// Stand-in: not the real class.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public final Gui gui = new Gui();
	/** Follows the player's eyes. */
	public final Camera camera = new Camera();
	public LocalPlayer player;

	public static Minecraft getInstance() {
		return INSTANCE;
	}
}
