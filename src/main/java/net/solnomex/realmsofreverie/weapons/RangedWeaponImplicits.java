/*
 * Hooks two weapon implicits into SimplySwords' implicit registry at common setup. The bow and
 * crossbow item tags are bound to weapon-type ids, and each implicit is bound to one type with a
 * value range, a callback and a tooltip line built from its value. Marksman supplies a function
 * that multiplies arrow damage by a distance-ramped share of its value. Quick Hands supplies a
 * callback, given attacker and target, that uses its value as a percent chance to load the held
 * crossbow. Both callbacks read implicit.value() as a whole percentage.
 */
package net.solnomex.realmsofreverie.weapons;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.sweenus.simplyswords.api.WeaponImplicitDefinition;
import net.sweenus.simplyswords.api.WeaponImplicitRegistry;
import net.sweenus.simplyswords.item.component.WeaponImplicitComponent;

/**
 * Implicits for Realm's Bows and Crossbows, registered via SimplySwords'
 * {@link WeaponImplicitRegistry}.
 *
 * <ul>
 *   <li><b>Marksman</b> — arrow hits deal 20–50% bonus damage, ramping linearly
 *       from 0% at 15 blocks to full at 40 blocks.</li>
 *   <li><b>Quick Hands</b> — hits with a crossbow from beyond melee reach have a 10–25%
 *       chance to reload it.</li>
 * </ul>
 */
public final class RangedWeaponImplicits {
    private static final TagKey<Item> BOWS =
            TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("realmsofreverie", "bows"));
    private static final TagKey<Item> CROSSBOWS =
            TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("realmsofreverie", "crossbows"));

    private static final ResourceLocation BOW_TYPE =
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "bow");
    private static final ResourceLocation CROSSBOW_TYPE =
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "crossbow");

    private static final ResourceLocation QUICK_HANDS =
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "quick_hands");
    /**
     * Bounds of the Quick Hands value, read as a chance out of PERCENT_ROLL_BOUND.
     */
    private static final int QUICK_HANDS_MIN_CHANCE = 10;
    private static final int QUICK_HANDS_MAX_CHANCE = 25;

    private static final ResourceLocation MARKSMAN =
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "marksman");
    private static final int MARKSMAN_MIN_BONUS_PERCENT = 20;
    private static final int MARKSMAN_MAX_BONUS_PERCENT = 50;
    private static final double MARKSMAN_RAMP_START_BLOCKS = 15.0;
    private static final double MARKSMAN_RAMP_FULL_BLOCKS = 40.0;
    private static final int PERCENT_ROLL_BOUND = 100;
    /**
     * This is 5 blocks squared, so it compares directly against distanceToSqr without a square
     * root.
     */
    private static final double MELEE_REACH_SQUARED = 25.0;

    private RangedWeaponImplicits() {}

    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers these calls to the main thread after the parallel setup phase. The
        // weapon types are registered before the implicits that name them.
        event.enqueueWork(() -> {
            WeaponImplicitRegistry.registerWeaponType(BOWS, BOW_TYPE);
            WeaponImplicitRegistry.registerWeaponType(CROSSBOWS, CROSSBOW_TYPE);

            WeaponImplicitRegistry.registerWeaponImplicit(new WeaponImplicitDefinition(
                    MARKSMAN, BOW_TYPE, MARKSMAN_MIN_BONUS_PERCENT, MARKSMAN_MAX_BONUS_PERCENT,
                    RangedWeaponImplicits::scaleDamageWithDistance, null, null,
                    implicit -> Component.translatable("implicit.realmsofreverie.marksman", implicit.value())));

            WeaponImplicitRegistry.registerWeaponImplicit(new WeaponImplicitDefinition(
                    QUICK_HANDS, CROSSBOW_TYPE, QUICK_HANDS_MIN_CHANCE, QUICK_HANDS_MAX_CHANCE,
                    null, RangedWeaponImplicits::reloadHeldCrossbow, null,
                    implicit -> Component.translatable("implicit.realmsofreverie.quick_hands", implicit.value())));
        });
    }

    /**
     * Distance-ramped arrow damage: the Marksman bonus scales linearly with the shooter's
     * distance between {@link #MARKSMAN_RAMP_START_BLOCKS} and {@link #MARKSMAN_RAMP_FULL_BLOCKS}.
     */
    private static float scaleDamageWithDistance(ItemStack heldWeapon, WeaponImplicitComponent implicit,
                                                 LivingEntity target, DamageSource source, float damage) {
        // Only arrow projectiles are scaled, and the owner must be a living entity so a distance
        // can be measured. Otherwise damage passes through unchanged.
        if (!(source.getDirectEntity() instanceof AbstractArrow)) return damage;
        if (!(source.getEntity() instanceof LivingEntity shooter)) return damage;

        // Distance runs from the shooter to the target at the moment of the hit, not from where
        // the arrow was fired.
        double distance = Math.sqrt(shooter.distanceToSqr(target));
        double ramp = (distance - MARKSMAN_RAMP_START_BLOCKS) / (MARKSMAN_RAMP_FULL_BLOCKS - MARKSMAN_RAMP_START_BLOCKS);
        double clampedRamp = Math.clamp(ramp, 0.0, 1.0);

        // Example: at 27.5 blocks, ramp = (27.5 − 15) / 25 = 0.5. With value 40 the multiplier is
        // 1 + 0.5 × 40 / 100 = 1.2, so 10 damage becomes 12. At 15 blocks or closer the clamp
        // gives 0 and damage is unchanged; at 40 blocks or beyond the full value applies.
        float mult = (float) (1.0 + clampedRamp * implicit.value() / 100.0);
        return damage * mult;
    }

    /**
     * Loads {@link Items#ARROW} into the held crossbow on a successful Quick Hands roll,
     * provided it is uncharged and the target is beyond melee reach.
     */
    private static void reloadHeldCrossbow(ItemStack heldWeapon, WeaponImplicitComponent implicit,
                                           LivingEntity target, LivingEntity attacker, float damage) {
        if (!(heldWeapon.getItem() instanceof CrossbowItem)) return;
        // Squared distances are compared, so a target within 5 blocks never triggers a reload.
        if (attacker.distanceToSqr(target) < MELEE_REACH_SQUARED) return;
        // An already loaded crossbow is skipped, so its current projectiles are not overwritten.
        if (CrossbowItem.isCharged(heldWeapon)) return;
        // nextInt(100) yields 0 to 99. With value 10, rolls 0 to 9 pass, a 10% chance; with value
        // 25, 25 of 100 pass.
        if (attacker.getRandom().nextInt(PERCENT_ROLL_BOUND) >= implicit.value()) return;

        // Replaces the charged-projectiles component with one new arrow stack. Nothing in this
        // method takes an arrow from the attacker.
        heldWeapon.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(new ItemStack(Items.ARROW)));
    }
}
