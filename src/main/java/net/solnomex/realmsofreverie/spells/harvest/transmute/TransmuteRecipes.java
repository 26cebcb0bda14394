/*
 * Registers the Transmute recipe type and its serializer through deferred registers, both under
 * one path in the mod's namespace. register hooks both registers to the given bus; the holders'
 * get calls elsewhere depend on that having run. findBest scans every loaded Transmute recipe and
 * keeps the best match the spell level allows.
 */
package net.solnomex.realmsofreverie.spells.harvest.transmute;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TransmuteRecipes {
    /**
     * One path names both the recipe type and its serializer.
     */
    public static final String TRANSMUTE = "transmute";

    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, "realmsofreverie");
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, "realmsofreverie");

    public static final DeferredHolder<RecipeType<?>, RecipeType<TransmuteRecipe>> TRANSMUTE_TYPE = RECIPE_TYPES.register(TRANSMUTE,
            () -> new RecipeType<TransmuteRecipe>() {
                @Override
                public String toString() {
                    // The type's string form is the same id as its registry key.
                    return "realmsofreverie:" + TRANSMUTE;
                }
            });

    public static final DeferredHolder<RecipeSerializer<?>, TransmuteRecipe.Serializer> TRANSMUTE_SERIALIZER =
            RECIPE_SERIALIZERS.register(TRANSMUTE, TransmuteRecipe.Serializer::new);

    private TransmuteRecipes() {
    }

    public static void register(IEventBus eventBus) {
        // Both registers must be attached, or the TRANSMUTE_TYPE and TRANSMUTE_SERIALIZER holders
        // have nothing behind them.
        RECIPE_TYPES.register(eventBus);
        RECIPE_SERIALIZERS.register(eventBus);
    }

    /**
     * Of the recipes matching the held stack that the spell level allows, the one of the highest
     * level; on equal levels the first loaded, as the tooltip picks. Null when none.
     */
    public static TransmuteRecipe findBest(Level level, ItemStack held, int spellLevel) {
        SingleRecipeInput input = new SingleRecipeInput(held);
        TransmuteRecipe best = null;
        // Example: two matching recipes at levels 1 and 2. A level 2 cast picks the level 2
        // recipe, and a level 1 cast skips it and picks level 1.
        for (RecipeHolder<TransmuteRecipe> holder : level.getRecipeManager().getAllRecipesFor(TRANSMUTE_TYPE.get())) {
            TransmuteRecipe recipe = holder.value();
            if (recipe.level() > spellLevel || !recipe.matches(input, level)) continue;
            // The strict > keeps the earlier of two recipes with the same level.
            if (best == null || recipe.level() > best.level()) {
                best = recipe;
            }
        }
        // Null when nothing matches, or when every matching recipe needs a higher spell level.
        return best;
    }
}
