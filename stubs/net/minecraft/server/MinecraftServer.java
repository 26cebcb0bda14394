// Stand-in for Minecraft's MinecraftServer: only the members Realms of Reverie and the launcher call.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** The integrated server: one level, its players, its commands and what the data packs loaded. */
public class MinecraftServer {
    private final Commands commands = new Commands();
    private final GameRules gameRules = new GameRules();
    private final RegistryAccess registryAccess = BuiltInRegistries::lookupOrThrow;
    private final ServerLevel overworld = new ServerLevel(this);
    private final List<ServerPlayer> players = new ArrayList<>();
    private final PlayerList playerList = new PlayerList(players);
    private RecipeManager recipeManager = new RecipeManager();
    private ResourceManager resourceManager;
    private final Path worldFolder;

    /** A server for the world saved in {@code worldFolder}. */
    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
    }

    /** The folder the world is saved in. */
    public Path getWorldFolder() {
        return worldFolder;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    /**
     * The dead player's respawn: a new player of the same account, given the attachments that
     * survive death (and everything, when inventories are kept), in the old one's place.
     */
    public ServerPlayer respawn(ServerPlayer dead) {
        ServerPlayer fresh = new ServerPlayer(overworld, dead.getGameProfile());
        fresh.restoreFrom(dead, gameRules.getBoolean(GameRules.RULE_KEEPINVENTORY));
        players.set(players.indexOf(dead), fresh);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, dead, true));
        return fresh;
    }

    public Commands getCommands() {
        return commands;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** The players logged in, in order of login. */
    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** The players online, looked up by UUID. */
    public PlayerList getPlayerList() {
        return playerList;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /** Installs what a data load read. */
    public void setResources(ResourceManager resourceManager, RecipeManager recipeManager) {
        this.resourceManager = resourceManager;
        this.recipeManager = recipeManager;
    }

    /** One server tick: the level ticks, then each player; then the tick's end is posted. */
    public void tickServer() {
        overworld.tick();
        List.copyOf(players).forEach(ServerPlayer::tick);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
