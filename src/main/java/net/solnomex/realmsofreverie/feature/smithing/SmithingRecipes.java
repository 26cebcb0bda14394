/*
 * Registers one recipe type and its serializer under the same path, forging, so both ids read
 * realmsofreverie:forging. register attaches both registers to the bus.
 */
package net.solnomex.realmsofreverie.feature.smithing;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Forging recipe type and serializer.
 */
public final class SmithingRecipes {

    /**
     * Used by the type id, the serializer id and the type's toString, so changing it renames all
     * three together.
     */
    public static final String FORGING = "forging";

    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, "realmsofreverie");

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "realmsofreverie");

    public static final DeferredHolder<RecipeType<?>, RecipeType<ForgingRecipe>> FORGING_TYPE =
            RECIPE_TYPES.register(FORGING, () -> new RecipeType<ForgingRecipe>() {
                @Override
                public String toString() {
                    // The type is an anonymous class, so this override supplies a readable id for
                    // logs that matches its registered name.
                    return "realmsofreverie:" + FORGING;
                }
            });

    public static final DeferredHolder<RecipeSerializer<?>, ForgingRecipe.Serializer> FORGING_SERIALIZER =
            RECIPE_SERIALIZERS.register(FORGING, ForgingRecipe.Serializer::new);

    private SmithingRecipes() {}

    public static void register(IEventBus eventBus) {
        // Both registers must be attached, or recipes of this type can neither be looked up nor
        // read.
        RECIPE_TYPES.register(eventBus);
        RECIPE_SERIALIZERS.register(eventBus);
    }
}
