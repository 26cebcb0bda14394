// Stand-in for Minecraft's SmeltingRecipe: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A furnace recipe: {@code {"type": "minecraft:smelting", "ingredient": ..., "result": {"id": ...},
 * "experience": xp, "cookingtime": ticks}}.
 */
public record SmeltingRecipe(Ingredient ingredient, ItemStack result, float experience, int cookingTime)
        implements Recipe<SingleRecipeInput> {
    /**
     * This stub's codec has no "group" or "category" fields, unlike Minecraft's smelting recipe,
     * which reads both, so those keys in a recipe file are skipped and the network codec sends
     * neither.
     */
    private static final MapCodec<SmeltingRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(SmeltingRecipe::ingredient),
            ItemStack.STRICT_CODEC.fieldOf("result").forGetter(SmeltingRecipe::result),
            Codec.FLOAT.optionalFieldOf("experience", 0.0F).forGetter(SmeltingRecipe::experience),
            Codec.INT.optionalFieldOf("cookingtime", 200).forGetter(SmeltingRecipe::cookingTime)
    ).apply(instance, SmeltingRecipe::new));

    private static final StreamCodec<RegistryFriendlyByteBuf, SmeltingRecipe> STREAM_CODEC = StreamCodec.composite(
            Ingredient.CONTENTS_STREAM_CODEC, SmeltingRecipe::ingredient,
            ItemStack.STREAM_CODEC, SmeltingRecipe::result,
            ByteBufCodecs.FLOAT, SmeltingRecipe::experience,
            ByteBufCodecs.VAR_INT, SmeltingRecipe::cookingTime,
            SmeltingRecipe::new);

    /** The serializer of {@code minecraft:smelting}. */
    public static final RecipeSerializer<SmeltingRecipe> SERIALIZER = new RecipeSerializer<>() {
        @Override
        public MapCodec<SmeltingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, SmeltingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    };

    public float getExperience() {
        return experience;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredient.test(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return SERIALIZER;
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeType.SMELTING;
    }
}
