package net.solnomex.realmsofreverie.events;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.solnomex.realmsofreverie.registry.AttributeRegistry;

/**
 * Event handlers that apply this mod's attributes (see
 * {@link net.solnomex.realmsofreverie.registry.AttributeRegistry}) to mining speed, tamed pet
 * damage, eating duration and animal drops.
 */
@EventBusSubscriber(modid = "realmsofreverie")
public final class AttributeEvents {

    /** Baseline for multiplier attributes — at this value they change nothing. */
    private static final double NO_MULTIPLIER = 1.0D;
    /** Baseline for reduction-fraction attributes — at this value they reduce nothing. */
    private static final double NO_REDUCTION = 0.0D;
    /** Bare-hand destroy speed — a held item at or below it gets no tool speed multiplier. */
    private static final float NO_TOOL_BONUS_SPEED = 1.0F;


    private AttributeEvents() {}

    // ==== Mining speed ====

    /**
     * Multiply break speed by the tool speed attribute (see {@link AttributeRegistry#TOOL_SPEEDS})
     * matching the first tool tag the held item has.
     */
    @SubscribeEvent
    public static void applyToolSpeedMultiplierToBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        ItemStack heldTool = player.getMainHandItem();
        if (heldTool.isEmpty()) return;

        // Items no faster than bare hands on this block get no bonus
        if (heldTool.getDestroySpeed(event.getState()) <= NO_TOOL_BONUS_SPEED) return;

        // Only the first matching entry in TOOL_SPEEDS is used, so the list order decides which
        // attribute applies to an item with several tool tags. It returns even when that attribute
        // is at its baseline.
        for (AttributeRegistry.ToolSpeed toolSpeed : AttributeRegistry.TOOL_SPEEDS) {
            if (heldTool.is(toolSpeed.toolTag())) {
                double speedMultiplier = player.getAttributeValue(toolSpeed.attribute());
                if (speedMultiplier != NO_MULTIPLIER) {
                    // Multiplies the current new speed so other handlers' changes compound.
                    // Example: 8.0 × 1.25 = 10.0.
                    event.setNewSpeed((float) (event.getNewSpeed() * speedMultiplier));
                }
                return;
            }
        }
    }

    // ==== Taming (tamed_damage / tamed_resistance) ====

    /**
     * Multiply a tamed pet's outgoing damage by its owner's
     * {@code realmsofreverie:tamed_damage}. Skipped when the attribute is at its baseline.
     */
    @SubscribeEvent
    public static void boostTamedPetDamageByOwnerAttribute(LivingIncomingDamageEvent event) {
        // This and the resistance handler both run on the same event. A pet hitting another
        // player's pet gets both adjustments.
        if (event.getSource().getEntity() instanceof OwnableEntity attackingPet) {
            if (attackingPet.getOwner() instanceof Player owner) {
                double tamedDamage = owner.getAttributeValue(AttributeRegistry.TAMED_DAMAGE);
                if (tamedDamage != NO_MULTIPLIER) {
                    event.setAmount((float) (event.getAmount() * tamedDamage));
                }
            }
        }
    }

    /**
     * Reduce incoming damage to a pet owned by a player by the owner's
     * {@code realmsofreverie:tamed_resistance} fraction (0 = no reduction). Skipped at the 0
     * baseline and for damage that bypasses invulnerability.
     */
    @SubscribeEvent
    public static void reduceTamedPetDamageByOwnerResistance(LivingIncomingDamageEvent event) {
        // Damage in the bypasses_invulnerability tag is never reduced.
        if (event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return;

        if (event.getEntity() instanceof OwnableEntity tamedPet) {
            if (tamedPet.getOwner() instanceof Player owner) {
                double tamedResistance = owner.getAttributeValue(AttributeRegistry.TAMED_RESISTANCE);
                if (tamedResistance > NO_REDUCTION) {
                    // Example: resistance 0.25 turns 8 damage into 6. A resistance of 1 brings it
                    // to 0.
                    event.setAmount((float) (event.getAmount() * (NO_MULTIPLIER - tamedResistance)));
                }
            }
        }
    }

    // ==== Eating ====

    /**
     * Divide the use duration of food items by the player's
     * {@code realmsofreverie:consuming_speed}, to at least 1 tick. Only stacks with a food
     * component are affected.
     */
    @SubscribeEvent
    public static void speedUpEatingByConsumingSpeed(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof Player player) {
            if (!event.getItem().has(DataComponents.FOOD)) return;

            double consumingSpeed = player.getAttributeValue(AttributeRegistry.CONSUMING_SPEED);
            // Skip the baseline so ordinary eating isn't affected by rounding
            if (consumingSpeed == NO_MULTIPLIER) return;

            // Example: 32 ticks at speed 1.5 rounds 21.33 to 21. The minimum of 1 keeps the
            // duration from reaching 0.
            event.setDuration(Math.max(1, (int) Math.round(event.getDuration() / consumingSpeed)));
        }
    }

    // Animal Fortune: for each rolled level above 1, add one item to a random drop stack
    // that isn't already at its max stack size.
    @SubscribeEvent
    public static void increaseAnimalDropsByAnimalFortune(LivingDropsEvent event) {
        // Only add loot if it's an animal. Exclude other mobs
        if (!(event.getEntity() instanceof Animal)) return;
        if (event.getSource().getEntity() instanceof Player player) {
            int rolledLevel = AttributeRegistry.rollFortuneLevel(player.getAttributeValue(AttributeRegistry.ANIMAL_FORTUNE), player.getRandom());
            // A rolled level of 1 adds nothing, and level 3 adds two items.
            int bonusStackIncrements = rolledLevel - 1;
            if (bonusStackIncrements <= 0) return;

            // Picks are made from a copy; the event's drop list itself is never added to or
            // removed from.
            List<ItemEntity> drops = new ArrayList<>(event.getDrops());
            if (drops.isEmpty()) return;
            for (int increment = 0; increment < bonusStackIncrements; increment++) {
                // The same stack can be picked more than once. A pick that lands on a full stack
                // adds nothing, so fewer items than the increment count may be added.
                ItemEntity droppedItem = drops.get(player.getRandom().nextInt(drops.size()));
                ItemStack stack = droppedItem.getItem();
                if (stack.getCount() < stack.getMaxStackSize()) {
                    stack.grow(1);
                    droppedItem.setItem(stack);
                }
            }
        }
    }
}
