/*
 * Reads the viewer's or attacker's active ATTACK_DAMAGE and ATTACK_SPEED multipliers for an item
 * from AttributeRegistry and turns each into a bonus by subtracting 1.0. The damage handler sums
 * the bonuses for the attacker's main-hand item and rescales the incoming damage once. The tooltip
 * handler prints each multiplier separately as a rounded percentage under one shared header.
 */
package net.solnomex.realmsofreverie.events;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.solnomex.realmsofreverie.registry.AttributeRegistry;

/**
 * Applies the active {@link AttributeRegistry} multipliers for a weapon:
 *  - Tooltip: appends one colored bullet line per non-neutral ATTACK_DAMAGE and ATTACK_SPEED multiplier.
 *  - Combat:  scales incoming damage by the summed ATTACK_DAMAGE bonus (sum-then-multiply clamp).
 */
@EventBusSubscriber(modid = "realmsofreverie")
public final class WeaponAttributeEvents {

    /**
     * A multiplier of 1.0 means no change; each multiplier contributes its value minus this as an
     * additive bonus.
     */
    private static final double NO_MULTIPLIER = 1.0;
    private static final ChatFormatting POSITIVE_MULTIPLIER_COLOR = ChatFormatting.BLUE;
    private static final ChatFormatting NEGATIVE_MULTIPLIER_COLOR = ChatFormatting.RED;
    private static final ChatFormatting SPECIALIZATION_HEADER_COLOR = ChatFormatting.GRAY;
    private static final String SPECIALIZATION_HEADER_LANG_KEY = "tooltip.realmsofreverie.specialization_bonus_header";
    private static final String SPECIALIZATION_LINE_BULLET = "• ";

    private WeaponAttributeEvents() {}

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void applyMainHandWeaponTagMultipliersToIncomingDamage(LivingIncomingDamageEvent event) {
        // Only hits whose direct entity is a server player count, so a player's arrows and other
        // projectiles get no bonus.
        if (!(event.getSource().getDirectEntity() instanceof ServerPlayer meleeAttacker)) {
            return;
        }

        ItemStack mainHandWeapon = meleeAttacker.getMainHandItem();
        if (mainHandWeapon.isEmpty()) {
            return;
        }

        // Bonuses are added before any multiplying: multipliers 1.2 and 0.9 give 0.2 - 0.1 = 0.1,
        // so 10 damage becomes 11, not 10.8.
        double summedBonus = 0.0;
        for (AttributeRegistry.ActiveAttributeMultiplier active
                : AttributeRegistry.activeDamageMultipliersOn(meleeAttacker, mainHandWeapon)) {
            summedBonus += active.value() - NO_MULTIPLIER;
        }
        // A net-zero sum leaves the damage untouched.
        if (summedBonus == 0.0) {
            return;
        }

        // No cap on upside; floor at 0 so negative bonuses can't heal.
        double combinedMultiplier = Math.max(0.0, NO_MULTIPLIER + summedBonus);
        // Builds on getNewDamage, so changes made by earlier handlers are kept and scaled too.
        float multipliedDamage = (float) (event.getContainer().getNewDamage() * combinedMultiplier);
        event.getContainer().setNewDamage(multipliedDamage);
    }

    @SubscribeEvent
    public static void appendActiveSpecializationMultiplierLinesToTooltip(ItemTooltipEvent event) {
        Player tooltipViewer = event.getEntity();
        if (tooltipViewer == null) return;

        ItemStack hoveredItem = event.getItemStack();
        if (hoveredItem.isEmpty()) return;

        // The header is added once, and only when at least one line follows it.
        boolean specializationHeaderAlreadyAppended = false;
        // Damage multipliers are listed first, then attack-speed ones.
        for (List<AttributeRegistry.ActiveAttributeMultiplier> activeMultipliers : List.of(
                AttributeRegistry.activeDamageMultipliersOn(tooltipViewer, hoveredItem),
                AttributeRegistry.activeAttackSpeedMultipliersOn(tooltipViewer, hoveredItem))) {
            for (AttributeRegistry.ActiveAttributeMultiplier active : activeMultipliers) {
                // Rounds to a whole percent: 1.155 gives 16, while 1.004 gives 0 and is skipped as
                // neutral.
                int percentChangeRounded = (int) Math.round((active.value() - NO_MULTIPLIER) * 100.0);
                if (percentChangeRounded == 0) continue;

                if (!specializationHeaderAlreadyAppended) {
                    event.getToolTip().add(Component.translatable(SPECIALIZATION_HEADER_LANG_KEY)
                            .withStyle(SPECIALIZATION_HEADER_COLOR));
                    specializationHeaderAlreadyAppended = true;
                }

                // Negative values already carry their minus sign, so only positive ones get a
                // plus.
                String bulletedSignedPercentText = SPECIALIZATION_LINE_BULLET
                        + (percentChangeRounded > 0 ? "+" : "") + percentChangeRounded + "% ";
                ChatFormatting lineColor = percentChangeRounded > 0
                        ? POSITIVE_MULTIPLIER_COLOR
                        : NEGATIVE_MULTIPLIER_COLOR;
                Component line = Component.literal(bulletedSignedPercentText)
                        .append(Component.translatable(active.attribute().value().getDescriptionId()))
                        .withStyle(lineColor);
                event.getToolTip().add(line);
            }
        }
    }
}
