// Stand-in: not the real class.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
