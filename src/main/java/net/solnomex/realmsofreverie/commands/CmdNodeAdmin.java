package net.solnomex.realmsofreverie.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.ArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class CmdNodeAdmin {

    /**
     * The admin subtree of /ror, for operators only (permission level 2, as /ror market). Admin
     * subcommands attach here with then().
     */
    public static ArgumentBuilder<CommandSourceStack, ?> register(CommandDispatcher<CommandSourceStack> dispatcher) {
        return Commands.literal("admin")
            .requires(source -> source.hasPermission(2));
    }
}
