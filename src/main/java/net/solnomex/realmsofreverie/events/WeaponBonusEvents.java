/*
 * Gives swords whose tier is a RoRWeaponTier their special bonus. On each hit, KNIGHTMETAL adds
 * flat damage that grows with how much armor the victim wears, and FIERY sets the victim alight.
 * In tooltips, each of these tiers gets one gray line right after the item name. Other tiers and
 * items that are not swords are left alone.
 */
package net.solnomex.realmsofreverie.events;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.solnomex.realmsofreverie.weapons.RoRWeaponTier;

/**
 * Event handlers for the RoR weapon tier unique bonuses.
 *
 * <ul>
 *     <li>{@link #onLivingIncomingDamage} — applies KNIGHTMETAL's bonus damage scaled by victim
 *         armor coverage and FIERY's ignition of the target.</li>
 *     <li>{@link #onItemTooltip} — inserts a gray bonus line under the item name.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "realmsofreverie")
public final class WeaponBonusEvents {

    /**
     * Flat damage added when every armor slot of the victim is filled.
     */
    private static final float KNIGHTMETAL_ARMOR_BONUS_MAX = 2.0f;
    private static final float FIERY_IGNITE_SECONDS = 15.0f;

    private WeaponBonusEvents() {}

    /**
     * LOWEST priority adds the flat bonus after other handlers have changed the damage, so their
     * multipliers do not scale it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        if (event.isCanceled()) return;
        LivingEntity target = event.getEntity();
        if (target.level().isClientSide()) return;
        // The attacker can be any living entity holding the sword; projectile hits are skipped
        // because their direct entity is the projectile.
        if (!(event.getSource().getDirectEntity() instanceof LivingEntity attacker)) return;

        ItemStack mainHand = attacker.getMainHandItem();
        if (mainHand.isEmpty()) return;
        if (!(mainHand.getItem() instanceof SwordItem sword)) return;
        Tier tier = sword.getTier();
        if (!(tier instanceof RoRWeaponTier ourTier)) return;

        switch (ourTier) {
            case KNIGHTMETAL -> applyKnightmetalArmorBonus(event, target);
            case FIERY -> applyFieryIgnite(target);
            default -> { /* no attack-hook bonus */ }
        }
    }

    private static void applyKnightmetalArmorBonus(LivingIncomingDamageEvent event, LivingEntity target) {
        // No armor → nothing to add. Armor present → scale 0..KNIGHTMETAL_ARMOR_BONUS_MAX by coverage.
        if (target.getArmorValue() <= 0) return;
        // Coverage is the fraction of armor slots holding an item: two of four pieces give 0.5 and
        // a bonus of 1.0 damage. An armor value with no worn items gives 0 and is skipped below.
        float armorCoverage = target.getArmorCoverPercentage();
        if (armorCoverage <= 0.0f) return;

        float bonus = KNIGHTMETAL_ARMOR_BONUS_MAX * armorCoverage;
        event.getContainer().setNewDamage(event.getContainer().getNewDamage() + bonus);
        // Broadcast animation 5 (magic critical hit) on the target to mark the bonus hit.
        if (target.level() instanceof ServerLevel serverLevel) {
            serverLevel.getChunkSource().broadcastAndSend(target, new ClientboundAnimatePacket(target, 5));
        }
    }

    private static void applyFieryIgnite(LivingEntity target) {
        // Fire-immune targets are skipped; every other target burns for 15 seconds on each hit.
        if (target.fireImmune()) return;
        target.igniteForSeconds(FIERY_IGNITE_SECONDS);
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!(stack.getItem() instanceof SwordItem sword)) return;
        if (!(sword.getTier() instanceof RoRWeaponTier ourTier)) return;

        String key = switch (ourTier) {
            case KNIGHTMETAL -> "tooltip.realmsofreverie.bonus.knightmetal";
            case FIERY -> "tooltip.realmsofreverie.bonus.fiery";
            default -> null;
        };
        if (key == null) return;

        List<Component> tooltip = event.getToolTip();
        // Index 1 places the line right after the first line, the item name; an empty tooltip gets
        // it at the top.
        int insertIndex = tooltip.isEmpty() ? 0 : 1;
        tooltip.add(insertIndex, Component.translatable(key).withStyle(ChatFormatting.GRAY));
    }
}
