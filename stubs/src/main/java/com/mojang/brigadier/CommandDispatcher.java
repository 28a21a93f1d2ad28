// Stand-in: not the real class.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public void register(LiteralArgumentBuilder<S> command) {
		root.then(command);
	}

	/** Parses the whole input, then runs the command it names for the source. */
	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> args = new HashMap<>();
		// Input is split on runs of spaces, so no argument here can hold a space, unlike
		// Brigadier's quoted and greedy strings.
		Command<S> command = root.find(source, input.trim().split(" +"), 0, args);
		if (command == null) {
			throw new CommandSyntaxException("Unknown or incomplete command, see below for error\n" + input + "<--[HERE]");
		}
		return command.run(new CommandContext<>(source, args));
	}
}
