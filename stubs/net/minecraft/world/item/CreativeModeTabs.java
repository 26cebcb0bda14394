// Stand-in for Minecraft's CreativeModeTabs: only the tabs Realms of Reverie names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Vanilla creative tabs, registered (empty: no vanilla items here) when the game bootstraps. */
public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = register("functional_blocks", "functional");
    public static final ResourceKey<CreativeModeTab> FOOD_AND_DRINKS = register("food_and_drinks", "foodAndDrink");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = register("ingredients", "ingredients");

    private CreativeModeTabs() {
    }

    private static ResourceKey<CreativeModeTab> register(String name, String titleKey) {
        ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace(name));
        BuiltInRegistries.CREATIVE_MODE_TAB.register(key.location(),
                CreativeModeTab.builder().title(Component.translatable("itemGroup." + titleKey)).build());
        return key;
    }
}
