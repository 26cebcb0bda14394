package net.solnomex.realmsofreverie.food;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.food.FoodProperties;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The food the Conjure Food spell makes, one item per tier, and the expiry stamped on it.
 */
public final class ConjuredFoods {
    /**
     * Both registers must stay declared above the holders below, since static initializers run in
     * textual order.
     */
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("realmsofreverie");
    private static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "realmsofreverie");

    /** The game time at which a conjured stack vanishes; saved with the stack and sent to clients. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> EXPIRES_AT =
            COMPONENTS.registerComponentType("expires_at", builder -> builder
                    .persistent(Codec.LONG)
                    .networkSynchronized(ByteBufCodecs.VAR_LONG));

    /**
     * Tier 1 to 3 in order, the spell's level picking the index: better food that lasts longer,
     * 10, 15 and 20 minutes.
     */
    public static final List<DeferredItem<EphemeralFoodItem>> BY_TIER = List.of(
            conjuredFood(1, 4, 0.3F, 12000),
            conjuredFood(2, 6, 0.6F, 18000),
            conjuredFood(3, 8, 0.8F, 24000)
    );

    private ConjuredFoods() {
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        COMPONENTS.register(modEventBus);
    }

    private static DeferredItem<EphemeralFoodItem> conjuredFood(int tier, int nutrition, float saturation, int lifetimeTicks) {
        return ITEMS.registerItem("conjured_food_tier_" + tier, properties -> new EphemeralFoodItem(
                properties.food(new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturation).build()),
                lifetimeTicks));
    }
}
