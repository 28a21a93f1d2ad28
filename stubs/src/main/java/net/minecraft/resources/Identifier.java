// Stand-in: not the real class.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
	/**
	 * There is no check of the characters here, unlike the game, which throws on an invalid
	 * namespace or path.
	 */
	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		return new Identifier(namespace, path);
	}

	/** namespace:path (minecraft when no namespace is given), or null for any other text. */
	public static Identifier tryParse(String text) {
		int colon = text.indexOf(':');
		String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
		String path = text.substring(colon + 1);
		return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new Identifier(namespace, path) : null;
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
