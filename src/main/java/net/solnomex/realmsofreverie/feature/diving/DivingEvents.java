package net.solnomex.realmsofreverie.feature.diving;

import com.simibubi.create.content.equipment.armor.BacktankUtil;

import java.util.List;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Oxygen for the diving set: a worn {@link DivingArmorItem} helmet lets the
 * wearer breathe from any backtank that still holds air.
 */
@EventBusSubscriber(modid = "realmsofreverie")
public final class DivingEvents {

    /** Game ticks between air draws while the wearer's own air is full. */
    private static final long TICKS_PER_AIR_CONSUMED = 20;
    /**
     * Draws while the wearer's air refills cost one unit every tick, against one unit per 20 ticks
     * when air is full, so refilling drains the tank 20 times as fast.
     */
    private static final int AIR_CONSUMED_PER_RECHARGE_TICK = 1;

    private DivingEvents() {}

    /**
     * Only the head slot counts; the other diving pieces have no effect on breathing.
     */
    private static boolean isHelmetWorn(LivingEntity entity) {
        return entity.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof DivingArmorItem;
    }

    /**
     * When the helmet is worn and the entity cannot breathe, draws air from the
     * first backtank with air and lets the entity breathe. Air is drawn every
     * tick while the entity's own air supply refills, otherwise once every
     * {@link #TICKS_PER_AIR_CONSUMED} ticks.
     */
    @SubscribeEvent
    public static void breatheUnderwater(LivingBreatheEvent event) {
        LivingEntity entity = event.getEntity();
        // Leaves the event alone where the entity can already breathe, so no tank air is spent
        // outside water.
        if (!isHelmetWorn(entity) || event.canBreathe()) {
            return;
        }
        // Several tanks may hold air, but only the first one is drained below.
        List<ItemStack> backtanks = BacktankUtil.getAllWithAir(entity);
        if (backtanks.isEmpty()) {
            return; // no backtank air: vanilla breathing rules apply
        }
        // Air is drawn only on the server; both sides still mark the entity as breathing below, so
        // client and server agree.
        if (!entity.level().isClientSide) {
            // Below max air, breathing lets the supply refill, and each tick of refilling costs
            // tank air.
            boolean rechargingBreath = entity.getAirSupply() < entity.getMaxAirSupply();
            if (rechargingBreath) {
                BacktankUtil.consumeAir(entity, backtanks.get(0), AIR_CONSUMED_PER_RECHARGE_TICK);
            } else if (entity.level().getGameTime() % TICKS_PER_AIR_CONSUMED == 0) {
                BacktankUtil.consumeAir(entity, backtanks.get(0), 1);
            }
        }
        event.setCanBreathe(true);
    }

    /**
     * Client side: while diving with the helmet, stores the total air of all
     * backtanks in the player's persistent data; otherwise removes it.
     */
    @SubscribeEvent
    public static void onEntityTickPost(EntityTickEvent.Post event) {
        // Runs only on the client, for display; the key must match wherever VisualBacktankAir is
        // read.
        if (event.getEntity() instanceof Player player && player.level().isClientSide) {
            boolean diving = isHelmetWorn(player) && player.isEyeInFluid(FluidTags.WATER);
            // When not diving, the tank lookup is skipped and the stored value is removed.
            List<ItemStack> backtanks = diving ? BacktankUtil.getAllWithAir(player) : List.of();
            if (backtanks.isEmpty()) {
                player.getPersistentData().remove("VisualBacktankAir");
            } else {
                // Shows the sum of all tanks, even though breathing drains only the first.
                int totalAir = 0;
                for (ItemStack stack : backtanks) {
                    totalAir += BacktankUtil.getAir(stack);
                }
                player.getPersistentData().putInt("VisualBacktankAir", totalAir);
            }
        }
    }
}
