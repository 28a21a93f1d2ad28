/*
 * Draws the paste outline on the client. GhostPayload packets from the server set or clear a
 * single shared box, and every frame the last-stage world render draws it as a line box, but only
 * while chat is open. On joining, a keybind hint is shown. A newer payload always replaces the
 * previous box, so at most one outline shows at a time.
 */
package com.lordavo.copypaster.client;

import com.lordavo.copypaster.net.GhostPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShapeRenderer;
import net.minecraft.world.phys.Vec3;

@Environment(EnvType.CLIENT)
public final class CopyPasterClient implements ClientModInitializer {
	/** The box the server sent last; null once a clear payload came. */
	private static volatile GhostPayload ghost;

	@Override
	public void onInitializeClient() {
		// An inactive payload sets the field to null, so nothing is drawn until the next active
		// one arrives.
		ClientPlayNetworking.registerGlobalReceiver(GhostPayload.TYPE, (payload, context) -> ghost = payload.active() ? payload : null);
		WorldRenderEvents.LAST.register(CopyPasterClient::drawGhost);
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> ClientJoinHints.showKeybindHint(client.player));
	}

	/** Green for a selection, red for the blocks a waiting paste would replace. */
	private static void drawGhost(WorldRenderContext context) {
		// The field is read once into a local, so a clear arriving mid-frame cannot turn the box
		// null between the check and the draw.
		GhostPayload box = ghost;
		if (box == null || !PreviewVisibility.chatOpen(Minecraft.getInstance())) {
			return;
		}
		// The renderer takes coordinates relative to the camera.
		Vec3 camera = context.camera().position();
		ShapeRenderer.renderLineBox(context.matrices().last(), context.consumers().getBuffer(RenderType.lines()),
				box.minX() - camera.x, box.minY() - camera.y, box.minZ() - camera.z,
				box.maxX() - camera.x, box.maxY() - camera.y, box.maxZ() - camera.z,
				box.selection() ? 0.2F : 1.0F, box.selection() ? 1.0F : 0.2F, 0.2F, 1.0F);
	}
}
