/*
 * Checks every molten fluid and every juice as registered: the keys of its type, source and
 * flowing fluid, that the flowing fluid carries the same type, and the sprites and tint the client
 * uses for it. It then checks each juice bottle's item colour. All molten fluids share slag's
 * molten iron sprites and all juices share the vanilla water sprites, so only their tints tell
 * them apart. The fixed counts of 4 and 25 make the test fail whenever a fluid is added or
 * removed.
 */
package net.solnomex.realmsofreverie.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.solnomex.realmsofreverie.registry.FluidRegistry;
import net.solnomex.realmsofreverie.registry.ItemRegistry;
import standin.StandInGame;

/** The mod's fluids as registered and as the client draws them, and the juice bottles' tints. */
class FluidClientExtensionsTest {
    /**
     * The slag sprites used for every molten fluid, still and flowing.
     */
    private static final ResourceLocation MOLTEN_STILL = ResourceLocation.fromNamespaceAndPath("slag", "fluid/molten_iron_still");
    private static final ResourceLocation MOLTEN_FLOW = ResourceLocation.fromNamespaceAndPath("slag", "fluid/molten_iron_flow");
    /**
     * The vanilla water sprites used for every juice.
     */
    private static final ResourceLocation WATER_STILL = ResourceLocation.withDefaultNamespace("block/water_still");
    private static final ResourceLocation WATER_FLOW = ResourceLocation.withDefaultNamespace("block/water_flow");

    @Test
    void eachFluidIsRegisteredWithItsTexturesAndTintAndEachBottleTakesItsJuicesTint() {
        // Only load() is called here; no world is started for these registry and client lookups.
        StandInGame game = StandInGame.load();
        assertEquals(4, FluidRegistry.MOLTEN.size());
        assertEquals(25, FluidRegistry.JUICES.size());
        for (FluidRegistry.Molten molten : FluidRegistry.MOLTEN) {
            // A Molten named x is registered as realmsofreverie:molten_x, and its flowing form as
            // realmsofreverie:flowing_molten_x.
            assertFluid(game, "molten_" + molten.name(), molten.type().get(), molten.source().get(), molten.flowing().get(),
                    List.of(MOLTEN_STILL, MOLTEN_FLOW, molten.tint()));
        }
        for (FluidRegistry.Juice juice : FluidRegistry.JUICES) {
            // Juice ids use the juice's name with no prefix.
            assertFluid(game, juice.name(), juice.type().get(), juice.source().get(), juice.flowing().get(),
                    List.of(WATER_STILL, WATER_FLOW, juice.tint()));
        }
        for (ItemRegistry.JuiceBottle bottle : ItemRegistry.JUICE_BOTTLES) {
            ItemStack stack = new ItemStack(bottle.item().get());
            ItemColor colour = game.itemColor(bottle.item().get());
            // Layer 0 takes the juice's tint, while layer 1 stays opaque white (0xFFFFFFFF) and so
            // is drawn untinted.
            assertEquals(bottle.juice().tint(), colour.getColor(stack, 0));
            assertEquals(0xFFFFFFFF, colour.getColor(stack, 1));
        }
    }

    /**
     * The type and its source under {@code id}, its flowing form under {@code flowing_<id>}, and the
     * client's still sprite, flowing sprite and tint for the type.
     */
    private static void assertFluid(StandInGame game, String id, FluidType type, Fluid source, Fluid flowing, List<Object> drawn) {
        ResourceLocation key = ResourceLocation.fromNamespaceAndPath("realmsofreverie", id);
        assertEquals(key, NeoForgeRegistries.FLUID_TYPES.getKey(type));
        assertEquals(key, BuiltInRegistries.FLUID.getKey(source));
        assertEquals(ResourceLocation.fromNamespaceAndPath("realmsofreverie", "flowing_" + id), BuiltInRegistries.FLUID.getKey(flowing));
        // The cast expects the flowing fluid to be a BaseFlowingFluid; its type must be the very
        // object registered under id.
        assertSame(type, ((BaseFlowingFluid) flowing).getFluidType());
        IClientFluidTypeExtensions extensions = game.fluidTypeExtensions(type);
        // The three client values are compared as one list, so a failure shows all of them
        // together.
        assertEquals(drawn, List.of(extensions.getStillTexture(), extensions.getFlowingTexture(), extensions.getTintColor()));
    }
}
