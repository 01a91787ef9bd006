// Stand-in for Minecraft's TextFormatting: the chat colours this mod uses.
package net.minecraft.util.text;

public enum TextFormatting {
    RED
}
