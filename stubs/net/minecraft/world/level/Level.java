// Stand-in for Minecraft's Level: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.crafting.RecipeManager;

/** A world on one side, with its clock and random source. */
public abstract class Level {
    public final RandomSource random = RandomSource.create();
    private final boolean clientSide;
    private long gameTime;

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public abstract RegistryAccess registryAccess();

    public abstract RecipeManager getRecipeManager();

    /** Advances the clock by one tick. */
    public void tick() {
        gameTime++;
    }
}
