/*
 * Registers the gemcutting creative tab in the realmsofreverie namespace. Its contents are every
 * entry of GemcuttingItems.ITEMS, and that list includes the items registered in a loop without
 * their own fields.
 */
package net.solnomex.realmsofreverie.feature.gemcutting;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The gemcutting creative tab, listing every gemcutting item.
 */
public final class GemcuttingCreativeTab {
    /**
     * Holds only this one tab; nothing is registered until register hands it the mod event bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "realmsofreverie");

    /**
     * The icon and the contents are suppliers, so the items are looked up only when the tab is
     * built or shown, after item registration.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> GEMCUTTING_TAB =
            CREATIVE_MODE_TABS.register("gemcutting", () -> CreativeModeTab.builder()
                    .icon(() -> new ItemStack(GemcuttingItems.GEMCUTTERS_TABLE.get()))
                    .title(Component.translatable("creativetab.realmsofreverie.gemcutting"))
                    .displayItems((itemDisplayParameters, output) -> {
                        // Goes through the whole register rather than named fields, so any item
                        // added to GemcuttingItems appears here with no further change.
                        GemcuttingItems.ITEMS.getEntries().forEach(item -> output.accept(item.get()));
                    })
                    .build());

    /**
     * Must receive the mod event bus, which the feature's init supplies.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }

    private GemcuttingCreativeTab() {
    }
}
