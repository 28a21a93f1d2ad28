// Stand-in: not the real class. There is no window, so it prints the box it would draw, in world coordinates.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public final class ShapeRenderer {
	/** The corners come relative to the camera, as the game draws them. */
	public static void renderLineBox(PoseStack.Pose pose, VertexConsumer buffer, double minX, double minY, double minZ,
			double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
		// Nothing is drawn: pose, buffer and alpha are ignored, where the game writes the box
		// edges into the buffer.
		Vec3 c = Minecraft.getInstance().camera.position();
		System.out.printf("[render] outline %.0f %.0f %.0f to %.0f %.0f %.0f, colour %.1f %.1f %.1f%n",
				minX + c.x, minY + c.y, minZ + c.z, maxX + c.x, maxY + c.y, maxZ + c.z, red, green, blue);
	}
}
