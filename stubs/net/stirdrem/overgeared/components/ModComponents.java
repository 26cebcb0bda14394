// Stand-in for Overgeared's ModComponents: only the members Realms of Reverie calls.
package net.stirdrem.overgeared.components;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.stirdrem.overgeared.ForgingQuality;

/** Overgeared's data components, registered as the mod loads. */
@EventBusSubscriber(modid = "overgeared")
public final class ModComponents {
    private static final DataComponentType<ForgingQuality> FORGING_QUALITY_TYPE = DataComponentType.<ForgingQuality>builder().build();

    /** The quality a forged piece came out at. */
    public static final Supplier<DataComponentType<ForgingQuality>> FORGING_QUALITY = () -> FORGING_QUALITY_TYPE;

    private ModComponents() {
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(Registries.DATA_COMPONENT_TYPE, ResourceLocation.fromNamespaceAndPath("overgeared", "forging_quality"),
                () -> FORGING_QUALITY_TYPE);
    }
}
