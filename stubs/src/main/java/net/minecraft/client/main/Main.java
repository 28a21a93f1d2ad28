// Stand-in for the game's launcher: not the real one. It loads the mod that fabric.mod.json names,
// starts the integrated server (overworld, the_nether, the_end), joins one operator player and runs
// each line of standard input as that player, rendering a frame after each:
//   /<command> | tp <x> <y> <z> [<yaw> <pitch>] [<dimension>] | chat open | chat close
// End of input disconnects the player.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class Main {
	public static MinecraftServer server;
	public static ServerPlayer player;
	private static CommandDispatcher<CommandSourceStack> dispatcher;
	private static boolean loaded;

	public static void main(String[] args) throws Exception {
		// Only a lone --gameDir option is read and any other arguments are ignored, while the
		// game's Main parses many launch options.
		if (args.length == 2 && args[0].equals("--gameDir")) {
			System.setProperty("fabric.gameDir", args[1]);
		}
		loadMod();
		startServer();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			run(line.trim());
		}
		stopServer();
	}

	/** Once: the mod's English texts, then its main and client entrypoints. */
	public static void loadMod() throws Exception {
		if (loaded) {
			return;
		}
		loaded = true;
		JsonObject mod = json(Main.class.getResourceAsStream("/fabric.mod.json")).getAsJsonObject();
		json(Main.class.getResourceAsStream("/assets/" + mod.get("id").getAsString() + "/lang/en_us.json")).getAsJsonObject()
				.entrySet().forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		for (JsonElement main : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) create(main)).onInitialize();
		}
		for (JsonElement client : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) create(client)).onInitializeClient();
		}
	}

	/** A new server with empty dimensions and the commands registered; then the player joins. */
	public static void startServer() {
		server = new MinecraftServer();
		dispatcher = new CommandDispatcher<>();
		CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(dispatcher, new CommandBuildContext() {
		}, Commands.CommandSelection.INTEGRATED));
		ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(l -> l.onServerStarted(server));
		player = new ServerPlayer(server.getLevel(Level.OVERWORLD), "Player", 4);
		Minecraft client = Minecraft.getInstance();
		client.player = new LocalPlayer();
		client.gui.setScreen(null);
		client.camera.setPosition(player.getEyePosition());
		ClientPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(new ClientPacketListener(), new PacketSender() {
		}, client));
	}

	public static void stopServer() {
		ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(new ServerGamePacketListenerImpl(player), server));
	}

	public static void run(String line) {
		System.out.println("> " + line);
		String[] words = line.split(" +");
		Minecraft client = Minecraft.getInstance();
		try {
			if (line.startsWith("/")) {
				dispatcher.execute(line.substring(1), new CommandSourceStack(player));
			} else if (words[0].equals("tp") && words.length > 3) {
				// An odd count of numbers means the last word names the dimension.
				int numbers = words.length - 1 - words.length % 2;
				// For "tp 1 64 2 the_nether" there are five words, so numbers is 3, which differs
				// from 4, and the last word is read as the dimension; unlike the game's /tp,
				// relative ~ coordinates fail, since Double.parseDouble rejects them and the error
				// becomes a chat line.
				ServerLevel level = numbers == words.length - 1 ? player.level()
						: server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.tryParse(words[words.length - 1])));
				boolean turns = numbers == 5;
				player.teleportTo(Objects.requireNonNull(level, "no such dimension"), new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])),
						turns ? Float.parseFloat(words[4]) : 0, turns ? Float.parseFloat(words[5]) : 0);
				client.camera.setPosition(player.getEyePosition());
			} else if (line.startsWith("chat ")) {
				client.gui.setScreen(line.equals("chat open") ? new ChatScreen() : null);
			} else if (!line.isEmpty()) {
				System.out.println("Type /<command>, tp <x> <y> <z> [<yaw> <pitch>] [<dimension>], chat open or chat close");
			}
		} catch (CommandSyntaxException e) {
			player.sendSystemMessage(Component.literal(e.getMessage()));
		} catch (RuntimeException e) {
			player.sendSystemMessage(Component.literal("An unexpected error occurred: " + e));
		}
		// One frame is rendered per input line, even after a failed one, rather than many times a
		// second as in the game.
		WorldRenderContext frame = new WorldRenderContext(new PoseStack(), type -> new VertexConsumer() {
		}, client.camera);
		WorldRenderEvents.LAST.listeners().forEach(l -> l.onLast(frame));
	}

	private static JsonElement json(InputStream in) throws Exception {
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader);
		}
	}

	private static Object create(JsonElement entrypoint) throws ReflectiveOperationException {
		return Class.forName(entrypoint.getAsString()).getConstructor().newInstance();
	}
}
