// Stand-in for Minecraft's Commands: only the members Realms of Reverie and the launcher call.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** The server's command tree, and running a typed line through it. */
public class Commands {
    private static final Logger LOGGER = LoggerFactory.getLogger(Commands.class);
    /** Minecraft words brigadier's unknown-command error as its own. */
    private static final Message UNKNOWN_COMMAND =
            CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().create().getRawMessage();
    /** How much of the input before the error is shown. */
    private static final int CONTEXT_LENGTH = 10;

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /**
     * Runs a line as typed in chat, the leading slash optional. A syntax error reaches the source
     * as the error and the input up to where it stopped.
     */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(dispatcher.parse(input, source));
        } catch (CommandSyntaxException error) {
            source.sendFailure(Component.literal(error.getRawMessage() == UNKNOWN_COMMAND
                    ? "Unknown or incomplete command, see below for error"
                    : error.getRawMessage().getString()));
            if (error.getInput() != null && error.getCursor() >= 0) {
                int cursor = Math.min(error.getInput().length(), error.getCursor());
                MutableComponent context = Component.literal(cursor > CONTEXT_LENGTH ? "..." : "");
                context.append(error.getInput().substring(Math.max(0, cursor - CONTEXT_LENGTH), cursor));
                context.append(error.getInput().substring(cursor));
                source.sendFailure(context.append("<--[HERE]"));
            }
        } catch (RuntimeException failure) {
            LOGGER.error("Command exception: /{}", input, failure);
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }
}
