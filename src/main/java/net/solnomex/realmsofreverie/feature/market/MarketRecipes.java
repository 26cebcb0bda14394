package net.solnomex.realmsofreverie.feature.market;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The Market feature's recipe serializers: {@code realmsofreverie:packing}, which packs a
 * stack of sellable goods and an empty crate into a crate.
 */
public final class MarketRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "realmsofreverie");

    /**
     * PackingRecipe supplies all matching and output logic. Recipe data whose type is
     * realmsofreverie:packing resolves to this serializer.
     */
    public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<PackingRecipe>> PACKING =
            RECIPE_SERIALIZERS.register("packing", () -> new SimpleCraftingRecipeSerializer<>(PackingRecipe::new));

    private MarketRecipes() {
    }

    public static void register(IEventBus eventBus) {
        RECIPE_SERIALIZERS.register(eventBus);
    }
}
