// Stand-in for Slag's MeltingRecipe: only the members Realms of Reverie calls.
package dev.lopyluna.slag.content.blocks.melter;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import dev.lopyluna.slag.register.AllRecipes;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Melts one item matching its ingredient into fluids. Data:
 * {@code {"ingredients": [], "ingredient": ..., "result": [{"id": fluid, "amount": mB}]}}.
 */
public record MeltingRecipe(Ingredient ingredient, List<FluidStack> results) implements Recipe<SingleRecipeInput> {
    private static final MapCodec<MeltingRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC_NONEMPTY.listOf().optionalFieldOf("ingredients", List.of()).forGetter(recipe -> List.of()),
            Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(MeltingRecipe::ingredient),
            FluidStack.CODEC.listOf().fieldOf("result").forGetter(MeltingRecipe::results)
    ).apply(instance, (ingredients, ingredient, results) -> new MeltingRecipe(ingredient, results)));

    private static final StreamCodec<RegistryFriendlyByteBuf, FluidStack> FLUID_STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.registry(Registries.FLUID), FluidStack::getFluid,
            ByteBufCodecs.VAR_INT, FluidStack::getAmount,
            FluidStack::new);

    private static final StreamCodec<RegistryFriendlyByteBuf, MeltingRecipe> STREAM_CODEC = StreamCodec.composite(
            Ingredient.CONTENTS_STREAM_CODEC, MeltingRecipe::ingredient,
            FLUID_STREAM_CODEC.apply(ByteBufCodecs.list()), MeltingRecipe::results,
            MeltingRecipe::new);

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredient.test(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    /** Copies of the fluids one melt makes. */
    public List<FluidStack> getResultFluids(HolderLookup.Provider registries) {
        return results.stream().map(FluidStack::copy).toList();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return BuiltInRegistries.RECIPE_SERIALIZER.get(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("slag", "melting"));
    }

    @Override
    public RecipeType<?> getType() {
        return AllRecipes.MELTING.get();
    }

    /** Reads and sends melting recipes. */
    public static final class Serializer implements RecipeSerializer<MeltingRecipe> {
        @Override
        public MapCodec<MeltingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, MeltingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
