package net.solnomex.realmsofreverie.feature.smithing;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * cools_at is persistent, so it is saved with the stack, and it is network-synchronized, so
 * clients see it. Stacks whose values differ do not stack together, which is why the cool timer is
 * rounded to 5-second steps.
 */
public final class SmithingComponents {

    private SmithingComponents() {}

    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "realmsofreverie");

    /** Timer on heated ingots: the time at which the ingot cools, written the first tick the
     *  ingot sits in a player's inventory. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> COOLS_AT =
            COMPONENTS.registerComponentType("cools_at", builder -> builder
                    .persistent(Codec.LONG)
                    .networkSynchronized(ByteBufCodecs.VAR_LONG));

    public static void register(IEventBus modEventBus) {
        COMPONENTS.register(modEventBus);
    }
}
