// Stand-in for Minecraft's ChatFormatting: the colours and styles the mod puts on text.
package net.minecraft;

public enum ChatFormatting { GRAY, DARK_GREEN, GREEN, AQUA, GOLD, YELLOW, LIGHT_PURPLE, BOLD }
