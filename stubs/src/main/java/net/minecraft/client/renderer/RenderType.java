// Stand-in: not the real class.
package net.minecraft.client.renderer;

public final class RenderType {
	private static final RenderType LINES = new RenderType();

	public static RenderType lines() {
		return LINES;
	}
}
