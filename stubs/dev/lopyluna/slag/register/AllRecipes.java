// Stand-in for Slag's AllRecipes: only the members Realms of Reverie calls.
package dev.lopyluna.slag.register;

import java.util.function.Supplier;

import dev.lopyluna.slag.content.blocks.melter.MeltingRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Slag's recipe types; {@code slag:melting} is registered with its serializer as the library loads. */
@EventBusSubscriber(modid = "slag")
public final class AllRecipes {
    private static final ResourceLocation MELTING_ID = ResourceLocation.fromNamespaceAndPath("slag", "melting");
    private static final RecipeType<MeltingRecipe> MELTING_TYPE = new RecipeType<>() {
        @Override
        public String toString() {
            return MELTING_ID.toString();
        }
    };
    private static final RecipeSerializer<MeltingRecipe> MELTING_SERIALIZER = new MeltingRecipe.Serializer();

    /** Melting an item into fluids. */
    public static final Supplier<RecipeType<MeltingRecipe>> MELTING = () -> MELTING_TYPE;

    private AllRecipes() {
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(Registries.RECIPE_TYPE, MELTING_ID, () -> MELTING_TYPE);
        event.register(Registries.RECIPE_SERIALIZER, MELTING_ID, () -> MELTING_SERIALIZER);
    }
}
