// Stand-in for Minecraft's Commands: the server's dispatcher, which mods fill through RegisterCommandsEvent.
package net.minecraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

import org.apache.logging.log4j.LogManager;

public class Commands {
    private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // The game registers its own commands before this event; here the dispatcher holds only
        // mod commands.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** getDispatcher */
    public CommandDispatcher<CommandSource> func_197054_a() {
        return dispatcher;
    }

    /** handleCommand: runs a command; failures go to the source as error messages. */
    public int func_197059_a(CommandSource source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            // The game also shows the input near the error; here only the message goes out.
            source.func_197021_a(new StringTextComponent(e.getMessage()));
        } catch (Exception e) {
            LogManager.getLogger("Commands").error("Command failed: " + command, e);
            source.func_197021_a(new StringTextComponent("An unexpected error occurred trying to execute that command"));
        }
        return 0;
    }

    /** literal */
    public static LiteralArgumentBuilder<CommandSource> func_197057_a(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSource, T> func_197056_a(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }
}
