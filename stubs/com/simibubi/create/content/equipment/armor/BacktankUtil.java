// Stand-in for Create's BacktankUtil: only the members Realms of Reverie calls.
package com.simibubi.create.content.equipment.armor;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Create's backtanks: the {@code create:copper_backtank} item, worn, holding air on the stack (set
 * through {@link #setAir}), which divers draw from.
 */
@EventBusSubscriber(modid = "create")
public final class BacktankUtil {
    private static final DataComponentType<Integer> BACKTANK_AIR =
            DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT).build();
    private static final Item COPPER_BACKTANK = new Item(new Item.Properties().stacksTo(1));

    private BacktankUtil() {
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(Registries.DATA_COMPONENT_TYPE, ResourceLocation.fromNamespaceAndPath("create", "backtank_air"), () -> BACKTANK_AIR);
        event.register(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("create", "copper_backtank"), () -> COPPER_BACKTANK);
    }

    /** The worn backtanks that hold air, in armour slot order (feet to head). */
    public static List<ItemStack> getAllWithAir(LivingEntity entity) {
        List<ItemStack> tanks = new ArrayList<>();
        for (EquipmentSlot slot : List.of(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD)) {
            ItemStack worn = entity.getItemBySlot(slot);
            if (worn.is(COPPER_BACKTANK) && getAir(worn) > 0) {
                tanks.add(worn);
            }
        }
        return tanks;
    }

    public static int getAir(ItemStack backtank) {
        Integer air = backtank.get(BACKTANK_AIR);
        return air == null ? 0 : air;
    }

    public static void setAir(ItemStack backtank, int air) {
        backtank.set(BACKTANK_AIR, air);
    }

    /** Takes {@code amount} air from the tank, not below none. */
    public static void consumeAir(LivingEntity entity, ItemStack backtank, int amount) {
        setAir(backtank, Math.max(0, getAir(backtank) - amount));
    }
}
