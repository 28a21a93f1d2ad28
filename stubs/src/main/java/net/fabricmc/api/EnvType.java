// Stand-in: not the real class.
package net.fabricmc.api;

public enum EnvType {
	CLIENT, SERVER
}
