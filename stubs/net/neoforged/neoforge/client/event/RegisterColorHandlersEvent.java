// Stand-in for NeoForge's RegisterColorHandlersEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired at client start for mods to tint their blocks' and items' models. */
public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    /** Binds item tints to items. */
    public static class Item extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.item.Item, ItemColor> itemColors = new LinkedHashMap<>();

        public void register(ItemColor itemColor, ItemLike... items) {
            for (ItemLike item : items) {
                itemColors.put(item.asItem(), itemColor);
            }
        }

        /** Each item's tint, as registered. */
        public Map<net.minecraft.world.item.Item, ItemColor> itemColors() {
            return itemColors;
        }
    }
}
