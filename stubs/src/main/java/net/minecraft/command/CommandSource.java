// Stand-in for Minecraft's CommandSource: who runs a command, at which permission level, on which server.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Util;
import net.minecraft.util.text.ITextComponent;

public class CommandSource {
    private final ICommandSource source;
    private final int permissionLevel;
    private final MinecraftServer server;

    public CommandSource(ICommandSource source, int permissionLevel, MinecraftServer server) {
        this.source = source;
        this.permissionLevel = permissionLevel;
        this.server = server;
    }

    /** hasPermissionLevel */
    public boolean func_197034_c(int level) {
        return permissionLevel >= level;
    }

    /** sendFeedback */
    public void func_197030_a(ITextComponent message, boolean allowLogging) {
        // allowLogging is ignored; the game also logs such feedback and reports it to operators.
        source.func_145747_a(message, Util.field_240973_b_);
    }

    /** sendErrorMessage */
    public void func_197021_a(ITextComponent message) {
        source.func_145747_a(message, Util.field_240973_b_);
    }

    /** getServer */
    public MinecraftServer func_197028_i() {
        return server;
    }
}
