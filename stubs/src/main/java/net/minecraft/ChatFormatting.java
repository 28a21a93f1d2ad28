// Stand-in: not the real class.
package net.minecraft;

public enum ChatFormatting {
	GRAY, GREEN, RED, YELLOW
}
