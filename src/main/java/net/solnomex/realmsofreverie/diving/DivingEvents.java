package net.solnomex.realmsofreverie.diving;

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
 * Event-bus subscribers for the Diving Set feature.
 * <p>
 * Handles two concerns:
 * <ol>
 *   <li>The airtank mechanic — consuming backtank air so a helmet wearer can breathe.</li>
 *   <li>Mirroring the total backtank air into client-side persistent data while diving,
 *       and clearing it when the player stops diving.</li>
 * </ol>
 */
@EventBusSubscriber(modid = "realmsofreverie")
public final class DivingEvents {

    /** With full breath, 1 air is consumed every 20 ticks. */
    private static final long TICKS_PER_AIR_CONSUMED = 20L;

    /** Air consumed per tick while breath is below maximum. */
    private static final int AIR_CONSUMED_PER_RECHARGE_TICK = 1;

    private DivingEvents() {
    }

    /**
     * Only the head slot counts. Leggings and boots play no part in breathing.
     */
    private static boolean isHelmetWorn(LivingEntity entity) {
        return entity.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof DivingArmorItem;
    }

    /**
     * Backtank-consumption mechanic. When an entity wearing a diving helmet cannot breathe
     * and has a backtank with air, it is allowed to breathe.
     * <p>
     * On the server, air is consumed every tick while the entity's air supply is below its
     * maximum, otherwise once every {@link #TICKS_PER_AIR_CONSUMED} ticks.
     */
    @SubscribeEvent
    public static void breatheUnderwater(LivingBreatheEvent event) {
        LivingEntity entity = event.getEntity();
        // The helmet check comes first. The next check leaves the event alone when breathing
        // already works, so no air is spent outside water.
        if (!isHelmetWorn(entity)) return;
        if (event.canBreathe()) return;

        // Helmet worn and unable to breathe: supplement breath with backtank air.
        List<ItemStack> backpackStacks = BacktankUtil.getAllWithAir(entity);
        // With no tank holding air, normal drowning proceeds unchanged.
        if (backpackStacks.isEmpty()) return;

        // Air is spent only on the server. The client just mirrors the breathing decision below.
        if (!entity.level().isClientSide) {
            // While the breath bar is below max it refills, and that drains 1 air every tick,
            // about 20 per second at 20 ticks per second.
            boolean rechargingBreath = entity.getAirSupply() < entity.getMaxAirSupply();
            if (rechargingBreath) {
                // Only the first tank with air is drained, even when several have air.
                BacktankUtil.consumeAir(entity, backpackStacks.get(0), AIR_CONSUMED_PER_RECHARGE_TICK);
            } else if (entity.level().getGameTime() % TICKS_PER_AIR_CONSUMED == 0L) {
                // At full breath, air is drained only when game time is divisible by 20, about 1
                // air per second.
                BacktankUtil.consumeAir(entity, backpackStacks.get(0), 1);
            }
        }
        // Set on both sides so client and server agree that the entity can breathe.
        event.setCanBreathe(true);
    }

    /**
     * Client-side visual signal. Once per tick, stores the total backtank air in the
     * player's persistent data under {@code VisualBacktankAir} while the player is diving
     * (helmet worn, eyes in water) with backtank air available; otherwise removes the key.
     */
    @SubscribeEvent
    public static void onEntityTickPost(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // This data is written only on the client and is never sent to the server.
        if (!player.level().isClientSide) return;

        boolean diving = isHelmetWorn(player) && player.isEyeInFluid(FluidTags.WATER);
        // The backtank lookup is skipped when not diving. The empty list then takes the removal
        // branch.
        List<ItemStack> backpackStacks = diving ? BacktankUtil.getAllWithAir(player) : java.util.List.of();

        if (backpackStacks.isEmpty()) {
            // Removing the key once diving stops keeps a stale air value from lingering.
            player.getPersistentData().remove("VisualBacktankAir");
        } else {
            // Air is summed over all tanks. Tanks at 300 and 150 store 450.
            int totalAir = 0;
            for (ItemStack stack : backpackStacks) {
                totalAir += BacktankUtil.getAir(stack);
            }
            player.getPersistentData().putInt("VisualBacktankAir", totalAir);
        }
    }
}
