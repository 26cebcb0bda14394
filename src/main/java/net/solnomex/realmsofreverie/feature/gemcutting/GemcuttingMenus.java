/*
 * Registers the gemcutter menu type, whose factory builds a GemcutterMenu from the container id
 * and the player inventory alone.
 */
package net.solnomex.realmsofreverie.feature.gemcutting;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GemcuttingMenus {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(Registries.MENU, "realmsofreverie");

    /**
     * IMenuTypeExtension supplies an extra-data buffer when the menu opens; this factory ignores
     * it, so the client-side menu receives nothing beyond the id and inventory.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GemcutterMenu>> GEMCUTTER = MENU_TYPES.register(
            "gemcutter", () -> IMenuTypeExtension.create((containerId, inventory, data) -> new GemcutterMenu(containerId, inventory)));

    private GemcuttingMenus() {
    }

    public static void register(IEventBus eventBus) {
        MENU_TYPES.register(eventBus);
    }
}
