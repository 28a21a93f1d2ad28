// Stand-in: not the real class. There is no window, so it prints the box it would draw, in world coordinates.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public final class ShapeRenderer {

	/** The corners are relative to the camera, as the game draws them. */
	public static void renderLineBox(PoseStack.Pose pose, VertexConsumer buffer, double minX, double minY, double minZ,
			double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
		Vec3 camera = Minecraft.getInstance().camera.position();
		System.out.printf("[render] outline %s to %s, colour %.1f %.1f %.1f%n",
				corner(minX + camera.x, minY + camera.y, minZ + camera.z),
				corner(maxX + camera.x, maxY + camera.y, maxZ + camera.z), red, green, blue);
	}

	private static String corner(double x, double y, double z) {
		return Math.round(x) + " " + Math.round(y) + " " + Math.round(z);
	}
}
