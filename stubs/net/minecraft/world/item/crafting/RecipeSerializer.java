// Stand-in for Minecraft's RecipeSerializer: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/** Reads a recipe of one type from its data file; the file's {@code type} names the serializer. */
public interface RecipeSerializer<T extends Recipe<?>> {
    MapCodec<T> codec();

    /** How the recipe is sent to clients. */
    StreamCodec<RegistryFriendlyByteBuf, T> streamCodec();
}
