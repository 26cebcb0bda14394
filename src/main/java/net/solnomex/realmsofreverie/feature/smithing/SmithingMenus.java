/*
 * Registers the smithing anvil menu type. register must be given the mod event bus so that the
 * type exists before any menu is opened.
 */
package net.solnomex.realmsofreverie.feature.smithing;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Menus for the smithing feature.
 */
public final class SmithingMenus {

    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "realmsofreverie");

    /**
     * The extra data buffer that comes with the open request is ignored, so the client builds its
     * menu from the container id and player inventory alone.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SmithingAnvilMenu>> SMITHING_ANVIL =
            MENU_TYPES.register("smithing_anvil",
                    () -> IMenuTypeExtension.create((containerId, inventory, data) -> new SmithingAnvilMenu(containerId, inventory)));

    private SmithingMenus() {}

    public static void register(IEventBus eventBus) {
        MENU_TYPES.register(eventBus);
    }
}
