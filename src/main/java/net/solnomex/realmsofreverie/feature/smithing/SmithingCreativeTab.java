/*
 * Registers one creative tab whose icon is the smithing anvil item and whose contents are every
 * entry of SmithingItems.ITEMS.
 */
package net.solnomex.realmsofreverie.feature.smithing;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SmithingCreativeTab {

    private SmithingCreativeTab() {}

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "realmsofreverie");

    /**
     * The icon and the contents are built inside lambdas, so the items are looked up only when the
     * tab needs them, not when this class loads. Any item added to SmithingItems.ITEMS appears
     * here with no change to the tab.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SMITHING_TAB = CREATIVE_MODE_TABS
            .register("smithing", () -> CreativeModeTab.builder()
                    .icon(() -> new ItemStack(SmithingItems.SMITHING_ANVIL.get()))
                    .title(Component.translatable("creativetab.realmsofreverie.smithing"))
                    .displayItems((parameters, output) -> SmithingItems.ITEMS.getEntries()
                            .forEach(item -> output.accept(item.get())))
                    .build());

    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
