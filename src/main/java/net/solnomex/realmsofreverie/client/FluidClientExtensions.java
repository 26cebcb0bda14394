package net.solnomex.realmsofreverie.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.fluids.FluidType;
import net.solnomex.realmsofreverie.registry.FluidRegistry;
import net.solnomex.realmsofreverie.registry.ItemRegistry;

/**
 * Client registration for the mod's fluids: still/flowing textures and tint for each
 * molten fluid and juice, plus the juice bottles' liquid tint so the contained juice
 * colour shows in the inventory.
 */
@EventBusSubscriber(modid = "realmsofreverie", value = Dist.CLIENT)
public class FluidClientExtensions {

    /**
     * Every molten fluid reuses Slag's molten iron textures. Only the tint tells them apart.
     */
    private static final ResourceLocation MOLTEN_STILL = ResourceLocation.fromNamespaceAndPath("slag", "fluid/molten_iron_still");
    private static final ResourceLocation MOLTEN_FLOW = ResourceLocation.fromNamespaceAndPath("slag", "fluid/molten_iron_flow");
    private static final ResourceLocation WATER_STILL = ResourceLocation.fromNamespaceAndPath("minecraft", "block/water_still");
    private static final ResourceLocation WATER_FLOW = ResourceLocation.fromNamespaceAndPath("minecraft", "block/water_flow");

    /**
     * Every type in MOLTEN and JUICES needs an extension here. Without one, that fluid type has no
     * client textures.
     */
    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        for (FluidRegistry.Molten molten : FluidRegistry.MOLTEN) {
            // A new extension object is made per fluid. Each captures its own molten entry, so the
            // tint differs per fluid.
            event.registerFluidType(new IClientFluidTypeExtensions() {
                @Override
                public ResourceLocation getStillTexture() { return MOLTEN_STILL; }

                @Override
                public ResourceLocation getFlowingTexture() { return MOLTEN_FLOW; }

                @Override
                public int getTintColor() { return molten.tint(); }
            }, molten.type().get());
        }

        // Juices render with the vanilla water textures, tinted with the juice's colour.
        for (FluidRegistry.Juice juice : FluidRegistry.JUICES) {
            event.registerFluidType(new IClientFluidTypeExtensions() {
                @Override
                public ResourceLocation getStillTexture() { return WATER_STILL; }

                @Override
                public ResourceLocation getFlowingTexture() { return WATER_FLOW; }

                @Override
                public int getTintColor() { return juice.tint(); }
            }, juice.type().get());
        }
    }

    /** Tints each juice bottle's liquid layer (tintIndex 0) with its colour; other layers stay white (-1). */
    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // Each handler captures its own bottle, so every bottle item gets its own juice tint.
        for (ItemRegistry.JuiceBottle bottle : ItemRegistry.JUICE_BOTTLES) {
            event.register((stack, tintIndex) -> tintIndex == 0 ? bottle.juice().tint() : 0xFFFFFFFF, bottle.item().get());
        }
    }
}
