package net.solnomex.realmsofreverie.feature.smithing;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.solnomex.realmsofreverie.RealmsOfReverie;

/**
 * A heated ingot that cools into another item.
 *
 * <p>A cooling deadline is stamped on the stack as {@link SmithingComponents#COOLS_AT}; once the
 * deadline passes, the stack is swapped for the cooled item. How much time is left sets the
 * {@link HeatPhase}, which scales the minigame's sweet-spot zone.
 */
public class HeatedIngotItem extends Item {

    private static final int TICKS_PER_SECOND = 20;

    /**
     * Deadline stamps round up to this many ticks, so stacks heated close together share a stamp
     * and can stack in one slot.
     */
    private static final long DEADLINE_BUCKET_TICKS = 100L;

    /** The phase index that leaves the zone unscaled. */
    private static final int NEUTRAL_PHASE = 2;

    private final ResourceLocation cooledItemId;
    /**
     * Per item instance, so each heated ingot type warns at most once.
     */
    private boolean warnedMissingCooledItem;

    /**
     * The phases of the glow from hottest to coldest, each with the minimum fraction of cooling
     * time remaining and the color of its name. Declaration order matters: {@link #zoneMultiplier}
     * reads the ordinal.
     */
    public enum HeatPhase {
        WHITE_HOT(0.8, 0xFFF4C2),
        YELLOW_HOT(0.6, 0xFFD54A),
        ORANGE_HOT(0.4, 0xFF8C1A),
        CHERRY_RED(0.2, 0xE03B1F),
        DULL_RED(0.0, 0x8B2E1A);

        private final double minimumFractionRemaining;
        private final int color;

        HeatPhase(double minimumFractionRemaining, int color) {
            this.minimumFractionRemaining = minimumFractionRemaining;
            this.color = color;
        }

        /**
         * How this phase scales the sweet-spot zone: phases hotter than neutral use the configured
         * bonus, colder ones the configured penalty, reaching the full amount at the far end.
         */
        public double zoneMultiplier() {
            // Worked example with bonus 0.2 and penalty 0.3: WHITE_HOT 1 + 0.2·2/2 = 1.2,
            // YELLOW_HOT 1.1, ORANGE_HOT 1.0 (zero steps), CHERRY_RED 1 - 0.3/2 = 0.85, DULL_RED
            // 0.7. The penalty is applied with a negative step count.
            int stepsFromNeutral = NEUTRAL_PHASE - ordinal();
            double scale = stepsFromNeutral > 0
                    ? SmithingConfigs.HEAT_ZONE_BONUS.get()
                    : SmithingConfigs.HEAT_ZONE_PENALTY.get();
            return 1.0 + scale * stepsFromNeutral / NEUTRAL_PHASE;
        }

        /** Resolves a fraction of the ingot's cooling time remaining to the hottest phase it still meets. */
        static HeatPhase forFractionRemaining(double fraction) {
            // Phases are declared with falling thresholds, so the first match is the hottest phase
            // met. A fraction above 1 reads as WHITE_HOT. A negative one, past the deadline,
            // matches nothing and falls through to DULL_RED.
            for (HeatPhase phase : values()) {
                if (fraction >= phase.minimumFractionRemaining) {
                    return phase;
                }
            }
            return DULL_RED;
        }

        /** The phase's name in its color. */
        Component label() {
            String key = "tooltip.realmsofreverie.heat." + name().toLowerCase(Locale.ROOT);
            return Component.translatable(key)
                    .withStyle(style -> style.withColor(TextColor.fromRgb(color)));
        }
    }

    public HeatedIngotItem(Properties properties, ResourceLocation cooledItemId) {
        super(properties);
        this.cooledItemId = cooledItemId;
    }

    /**
     * The cooled form of a heated ingot: the same stack with its item swapped - count and
     * components carry over - and the {@link SmithingComponents#COOLS_AT} stamp removed.
     * Other stacks are returned unchanged, and so is a heated ingot whose cooled item is not
     * registered; that is logged once (see {@link #warnMissingCooledItemOnce}).
     */
    public static ItemStack cooled(ItemStack stack) {
        if (!(stack.getItem() instanceof HeatedIngotItem heatedIngot)) {
            return stack;
        }
        Item cooledItem = BuiltInRegistries.ITEM.get(heatedIngot.cooledItemId);
        if (cooledItem == Items.AIR) {
            // The item registry defaults to air, so a missing target comes back as it.
            heatedIngot.warnMissingCooledItemOnce();
            return stack;
        }
        // Count and components carry over to the cooled item. Only the deadline stamp is removed
        // next.
        ItemStack cold = stack.transmuteCopy(cooledItem, stack.getCount());
        cold.remove(SmithingComponents.COOLS_AT);
        return cold;
    }

    private void warnMissingCooledItemOnce() {
        if (!warnedMissingCooledItem) {
            warnedMissingCooledItem = true;
            RealmsOfReverie.LOGGER.warn("{} cannot cool: {} is not a registered item", this, cooledItemId);
        }
    }

    /**
     * Ages a heated ingot: stamps the cooling deadline on first sight - rounded up to a time bucket
     * so stacks that age together share a stamp and stack in one slot - and cools the stack once
     * that deadline passes. Other stacks are returned unchanged.
     */
    public static ItemStack aged(ItemStack stack, long now) {
        if (!(stack.getItem() instanceof HeatedIngotItem)) {
            return stack;
        }
        Long coolsAt = stack.get(SmithingComponents.COOLS_AT);
        if (coolsAt == null) {
            // Stamps the given stack in place and returns the same instance, so callers comparing
            // identity do not see the change.
            stack.set(SmithingComponents.COOLS_AT, bucketedDeadline(now));
            return stack;
        }
        // The deadline is inclusive: the stack cools on the tick it is reached.
        return now >= coolsAt ? cooled(stack) : stack;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Aging runs only on the server and only for stacks held by a player.
        if (level.isClientSide || !(entity instanceof Player player)) {
            return;
        }
        ItemStack aged = aged(stack, level.getGameTime());
        if (aged != stack) {
            // slotId is the index inside the stack's own compartment, so the offhand's 0 and the
            // armour's 0 to 3 are set in their own compartment rather than as hotbar slots.
            if (player.getOffhandItem() == stack) {
                player.setItemInHand(InteractionHand.OFF_HAND, aged);
            } else if (slotId < player.getInventory().armor.size() && player.getInventory().armor.get(slotId) == stack) {
                player.getInventory().armor.set(slotId, aged);
            } else {
                player.getInventory().setItem(slotId, aged);
            }
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        Level level = context.level();
        if (level == null) {
            return; // Without a level there is no game time to read.
        }
        HeatPhase phase = phaseOf(stack, level.getGameTime());
        tooltip.add(phase.label());
        // The zone effect as a whole percent.
        long percent = Math.round((phase.zoneMultiplier() - 1.0) * 100);
        if (percent != 0) {
            tooltip.add(Component.translatable("tooltip.realmsofreverie.heat.zone_effect",
                    (percent > 0 ? "+" : "") + percent).withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    /**
     * The heat phase of a stack at the given time. An unstamped stack has not started cooling and
     * reads as white-hot.
     */
    public static HeatPhase phaseOf(ItemStack stack, long now) {
        Long coolsAt = stack.get(SmithingComponents.COOLS_AT);
        if (coolsAt == null) {
            return HeatPhase.WHITE_HOT;
        }
        double totalTicks = SmithingConfigs.HEATED_INGOT_COOL_SECONDS.get() * (double) TICKS_PER_SECOND;
        // For example, with a 60-second cool time (1200 ticks) and 300 ticks left, the fraction is
        // 0.25, which is CHERRY_RED. Bucket rounding can push a fresh stamp slightly above 1.0,
        // which still reads WHITE_HOT.
        return HeatPhase.forFractionRemaining((coolsAt - now) / totalTicks);
    }

    /**
     * The cooling deadline from now, rounded up to the next bucket.
     */
    private static long bucketedDeadline(long now) {
        long deadline = now + SmithingConfigs.HEATED_INGOT_COOL_SECONDS.get() * (long) TICKS_PER_SECOND;
        // For example, at now = 1234 with a 60-second cool time, the raw deadline is 2434. ceilDiv
        // gives 25, so the stamp is 2500.
        return Math.ceilDiv(deadline, DEADLINE_BUCKET_TICKS) * DEADLINE_BUCKET_TICKS;
    }
}
