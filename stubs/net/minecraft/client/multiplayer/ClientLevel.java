// Stand-in for Minecraft's ClientLevel: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/** The client's copy of the level: what the server sent, and the recipes it synced. */
public class ClientLevel extends Level {
    private final RegistryAccess registryAccess;
    private final RecipeManager recipeManager;
    private final List<LocalPlayer> players = new ArrayList<>();

    public ClientLevel(RegistryAccess registryAccess, RecipeManager recipeManager) {
        super(true);
        this.registryAccess = registryAccess;
        this.recipeManager = recipeManager;
    }

    @Override
    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    @Override
    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    @Override
    public List<LocalPlayer> players() {
        return players;
    }
}
