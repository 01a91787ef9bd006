// Stand-in for Minecraft's ICommandSource: whoever typed a command and gets its messages.
package net.minecraft.command;

import java.util.UUID;

import net.minecraft.util.text.ITextComponent;

public interface ICommandSource {
    /** sendMessage */
    void func_145747_a(ITextComponent message, UUID sender);
}
