/*
 * Registers the gemcutting recipe type and its serializer under the same name, gemcutting, in two
 * separate registries. The recipe record reports both holders, so register must have added both
 * registers to the mod bus before any recipe loads.
 */
package net.solnomex.realmsofreverie.feature.gemcutting;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GemcuttingRecipes {
    public static final String GEMCUTTING = "gemcutting";

    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, "realmsofreverie");
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, "realmsofreverie");

    /**
     * An anonymous RecipeType whose only override is toString, which yields the full
     * realmsofreverie:gemcutting id.
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<GemcuttingRecipe>> GEMCUTTING_TYPE = RECIPE_TYPES.register(GEMCUTTING,
            () -> new RecipeType<GemcuttingRecipe>() {
                @Override
                public String toString() {
                    return "realmsofreverie:" + GEMCUTTING;
                }
            });

    /**
     * A new Serializer instance is created when the registry resolves the holder.
     */
    public static final DeferredHolder<RecipeSerializer<?>, GemcuttingRecipe.Serializer> GEMCUTTING_SERIALIZER =
            RECIPE_SERIALIZERS.register(GEMCUTTING, GemcuttingRecipe.Serializer::new);

    private GemcuttingRecipes() {
    }

    /**
     * Registers both registers, because a recipe needs its type and its serializer to load.
     */
    public static void register(IEventBus eventBus) {
        RECIPE_TYPES.register(eventBus);
        RECIPE_SERIALIZERS.register(eventBus);
    }
}
