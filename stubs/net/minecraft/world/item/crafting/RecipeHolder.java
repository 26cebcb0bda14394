// Stand-in for Minecraft's RecipeHolder: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

/** A loaded recipe and its id. */
public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
}
