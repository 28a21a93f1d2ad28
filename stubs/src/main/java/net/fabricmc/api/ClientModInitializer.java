// Stand-in: not the real class.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
