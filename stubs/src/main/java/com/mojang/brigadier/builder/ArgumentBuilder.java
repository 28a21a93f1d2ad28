// Stand-in: not the real class.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
	private Command<S> command;
	private Predicate<S> requirement = source -> true;

	protected abstract T getThis();

	/** Whether this node takes the word; an argument puts its value in args. */
	abstract boolean accepts(String word, Map<String, Object> args);

	public T then(ArgumentBuilder<S, ?> argument) {
		// Literals come first, so "/pastemove at 1 2 3" is not read as three offsets.
		arguments.add(argument instanceof LiteralArgumentBuilder ? 0 : arguments.size(), argument);
		return getThis();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return getThis();
	}

	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return getThis();
	}

	/**
	 * The command that words[next..] lead to below this node, with the arguments read on the
	 * way put in args; null when no branch the source may use takes all the words.
	 */
	public Command<S> find(S source, String[] words, int next, Map<String, Object> args) {
		// Branches are tried in order and the first that reaches a command wins, where Brigadier
		// parses every relevant child and keeps the best result.
		if (next == words.length) {
			return command;
		}
		for (ArgumentBuilder<S, ?> child : arguments) {
			Map<String, Object> branch = new HashMap<>(args);
			if (child.requirement.test(source) && child.accepts(words[next], branch)) {
				Command<S> found = child.find(source, words, next + 1, branch);
				if (found != null) {
					args.putAll(branch);
					return found;
				}
			}
		}
		return null;
	}
}
