// Stand-in for Minecraft's MinecraftServer: only the members Realms of Reverie and the launcher call.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** The integrated server: one level, its players and its commands. */
public class MinecraftServer {
    private final Commands commands = new Commands();
    private final ServerLevel overworld = new ServerLevel(this);
    private final List<ServerPlayer> players = new ArrayList<>();

    public Commands getCommands() {
        return commands;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** The players logged in, in order of login. */
    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** One server tick: the level's clock moves on. */
    public void tickServer() {
        overworld.tick();
    }
}
