// Stand-in for Minecraft's RecipeSerializer: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/** Reads a recipe of one type from its data file; the file's {@code type} names the serializer. */
public interface RecipeSerializer<T extends Recipe<?>> {
    /** The game's own furnace recipes. */
    RecipeSerializer<SmeltingRecipe> SMELTING_RECIPE = BuiltInRegistries.RECIPE_SERIALIZER.register(
            ResourceLocation.withDefaultNamespace("smelting"), SmeltingRecipe.SERIALIZER);

    MapCodec<T> codec();

    /** How the recipe is sent to clients. */
    StreamCodec<RegistryFriendlyByteBuf, T> streamCodec();
}
