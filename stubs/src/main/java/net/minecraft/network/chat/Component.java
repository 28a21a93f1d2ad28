// Stand-in: not the real class. The launcher prints plain text, so a style changes nothing.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;

public final class Component {
	/** The texts of the loaded language files, filled by the launcher. */
	public static final Map<String, String> LANGUAGE = new ConcurrentHashMap<>();
	private final String text;
	private final Object[] args;

	private Component(String text, Object[] args) {
		this.text = text;
		this.args = args;
	}

	public static Component translatable(String key, Object... args) {
		return new Component(key, args);
	}

	public static Component literal(String text) {
		return new Component(text, null);
	}

	public Component withStyle(ChatFormatting style) {
		return this;
	}

	/** A key with no text shows as the key, as in the game. */
	public String getString() {
		if (args == null) {
			return text;
		}
		String format = LANGUAGE.getOrDefault(text, text);
		Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
		try {
			// Java's full format syntax applies here, whereas the game accepts only %s, %n$s and
			// %%.
			return String.format(format, shown);
		} catch (IllegalFormatException e) {
			return format;
		}
	}
}
