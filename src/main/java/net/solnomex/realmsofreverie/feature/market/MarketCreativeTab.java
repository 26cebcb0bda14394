/*
 * Registers one creative tab, market, whose icon and only listed entry are the empty crate, so the
 * packed crate does not appear in it. The icon and entries are suppliers, so
 * MarketItems.EMPTY_CRATE is read only when the tab is built or displayed, after the items are
 * registered.
 */
package net.solnomex.realmsofreverie.feature.market;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The Market feature's creative tab. */
public final class MarketCreativeTab {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "realmsofreverie");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MARKET_TAB =
            CREATIVE_MODE_TABS.register("market", () -> CreativeModeTab.builder()
                    .icon(() -> new ItemStack(MarketItems.EMPTY_CRATE.get()))
                    .title(Component.translatable("creativetab.realmsofreverie.market"))
                    .displayItems((params, output) -> output.accept(MarketItems.EMPTY_CRATE.get()))
                    .build());

    private MarketCreativeTab() {
    }

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
