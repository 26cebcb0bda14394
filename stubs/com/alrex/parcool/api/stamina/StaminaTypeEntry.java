// Stand-in for ParCool's StaminaTypeEntry: only the members Realms of Reverie calls.
package com.alrex.parcool.api.stamina;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** A stamina type: its id, its name and how a player's stamina of it is made from the one before. */
public record StaminaTypeEntry<T extends AbstractLocalStamina>(ResourceLocation id, String name, Factory<T> factory) {

    /** Makes a player's stamina of the type; {@code previous} is the stamina it replaces, or null. */
    @FunctionalInterface
    public interface Factory<T extends AbstractLocalStamina> {
        T create(Player player, IReadableStamina previous);
    }
}
