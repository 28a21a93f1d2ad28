// Stand-in: not the real class.
package net.minecraft.client.gui.screens;

public class ChatScreen extends Screen {
}
