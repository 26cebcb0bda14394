/*
 * Registers the mod's two menu types. Each is built by a NeoForge factory that receives a window
 * id, the player inventory and an extra data buffer when the menu opens on the client.
 */
package net.solnomex.realmsofreverie.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.solnomex.realmsofreverie.blocks.smelter.SmelterMenu;
import net.solnomex.realmsofreverie.feature.soulspace.SoulSpaceMenu;

public final class MenuRegistry {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "realmsofreverie");

    /**
     * The factory reads one BlockPos from the buffer, so whatever opens this menu must write that
     * position into the extra data.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SmelterMenu>> SMELTER =
            MENU_TYPES.register("smelter", () ->
                    IMenuTypeExtension.create((id, inv, data) ->
                            new SmelterMenu(id, inv, data.readBlockPos())));

    /**
     * Ignores the buffer and builds the client-side menu through SoulSpaceMenu.forClient.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SoulSpaceMenu>> SOUL_SPACE =
            MENU_TYPES.register("soul_space", () ->
                    IMenuTypeExtension.create((id, inv, data) ->
                            SoulSpaceMenu.forClient(id, inv)));

    private MenuRegistry() {}

    public static void register(IEventBus modBus) {
        MENU_TYPES.register(modBus);
    }
}
