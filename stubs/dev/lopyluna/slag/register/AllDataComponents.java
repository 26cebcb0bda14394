// Stand-in for Slag's AllDataComponents: only the members Realms of Reverie calls.
package dev.lopyluna.slag.register;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Slag's data components, registered as the library loads. */
@EventBusSubscriber(modid = "slag")
public final class AllDataComponents {
    private static final DataComponentType<TagKey<Item>> CAST_TYPE_TYPE = DataComponentType.<TagKey<Item>>builder().build();

    /** The item tag naming what a mould casts. */
    public static final Supplier<DataComponentType<TagKey<Item>>> CAST_TYPE = () -> CAST_TYPE_TYPE;

    private AllDataComponents() {
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(Registries.DATA_COMPONENT_TYPE, ResourceLocation.fromNamespaceAndPath("slag", "cast_type"), () -> CAST_TYPE_TYPE);
    }
}
