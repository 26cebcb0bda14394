// Stand-in for Slag's AllItems: the moulds Realms of Reverie names.
package dev.lopyluna.slag.register;

import dev.lopyluna.slag.content.items.dynamic_mold.DynamicMoldItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Slag's moulds, registered as the library loads. */
@EventBusSubscriber(modid = "slag")
public final class AllItems {
    private AllItems() {
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        for (String mold : new String[] {"sandstone_mold", "terracotta_mold", "cast_iron_mold"}) {
            event.register(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("slag", mold), () -> new DynamicMoldItem(new Item.Properties()));
        }
    }
}
