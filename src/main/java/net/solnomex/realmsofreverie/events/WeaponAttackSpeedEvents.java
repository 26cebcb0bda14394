package net.solnomex.realmsofreverie.events;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.solnomex.realmsofreverie.registry.AttributeRegistry;

/**
 * Syncs a single transient {@code ADD_MULTIPLIED_TOTAL} modifier on the player's ATTACK_SPEED
 * attribute representing the sum of all attack-speed bonuses from the main-hand weapon.
 * Triggered on equipment change, login, and player clone. No modifier is added when the
 * summed bonus is exactly zero.
 */
@EventBusSubscriber(modid = "realmsofreverie")
public final class WeaponAttackSpeedEvents {

    private static final double NO_MULTIPLIER = 1.0;
    private static final ResourceLocation WEAPON_TAG_ATTACK_SPEED_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "weapon_tag_attack_speed");

    private WeaponAttackSpeedEvents() {}

    @SubscribeEvent
    public static void refreshAttackSpeedModifierOnEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            refreshWeaponTagAttackSpeedModifier(player);
        }
    }

    @SubscribeEvent
    public static void refreshAttackSpeedModifierOnLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Transient modifiers are not saved, so they are rebuilt at login.
        if (event.getEntity() instanceof ServerPlayer player) {
            refreshWeaponTagAttackSpeedModifier(player);
        }
    }

    @SubscribeEvent
    public static void refreshAttackSpeedModifierOnPlayerClone(PlayerEvent.Clone event) {
        // Clone gives a new player object without the transient modifier, so it is rebuilt.
        if (event.getEntity() instanceof ServerPlayer player) {
            refreshWeaponTagAttackSpeedModifier(player);
        }
    }

    private static void refreshWeaponTagAttackSpeedModifier(ServerPlayer player) {
        AttributeInstance attackSpeedAttribute = player.getAttribute(Attributes.ATTACK_SPEED);
        if (attackSpeedAttribute == null) {
            return;
        }

        // Drop any prior tag modifier — we recompute and re-add at the end if still applicable.
        attackSpeedAttribute.removeModifier(WEAPON_TAG_ATTACK_SPEED_MODIFIER_ID);

        ItemStack mainHandWeapon = player.getMainHandItem();
        if (mainHandWeapon.isEmpty()) {
            return;
        }

        double summedBonus = 0.0;
        for (AttributeRegistry.ActiveAttributeMultiplier active
                : AttributeRegistry.activeAttackSpeedMultipliersOn(player, mainHandWeapon)) {
            // Each multiplier adds its offset from 1.0. For example, 1.2 and 0.9 sum to +0.1.
            summedBonus += active.value() - NO_MULTIPLIER;
        }
        if (summedBonus == 0.0) {
            return;
        }

        // Floor the bonus at -100%; no cap on upside.
        double clampedBonus = Math.max(-1.0, summedBonus);
        attackSpeedAttribute.addTransientModifier(new AttributeModifier(
                WEAPON_TAG_ATTACK_SPEED_MODIFIER_ID,
                clampedBonus,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }
}
