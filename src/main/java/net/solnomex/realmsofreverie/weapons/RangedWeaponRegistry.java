/*
 * Builds every bow and crossbow item from one table of stats in the static block. Each row goes to
 * a helper that wraps the stats in a RangedWeaponConfig and queues the item on a deferred item
 * register. The helper also appends the returned handle to BOWS or CROSSBOWS, so both lists fill
 * in table order as soon as the class initializes. Table velocities are totals and are converted
 * to a bonus over vanilla, and crossbow damage is rescaled before it is stored. register must
 * receive the mod event bus for the queued items to be registered.
 */
package net.solnomex.realmsofreverie.weapons;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.fabric_extras.ranged_weapon.api.CustomBow;
import net.fabric_extras.ranged_weapon.api.CustomCrossbow;
import net.fabric_extras.ranged_weapon.api.RangedWeaponConfig;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers every Realm's bow and crossbow item. The {@link #BOWS} and
 * {@link #CROSSBOWS} lists are populated as a side effect of static initialization.
 */
public final class RangedWeaponRegistry {

    /**
     * Items queued here are created only when the registry event fires, so handles from it must
     * not be resolved before then.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("realmsofreverie");

    /**
     * Registration handles in table order, with the runic variant last in each list.
     */
    public static final List<DeferredItem<? extends CustomBow>> BOWS = new ArrayList<>();
    public static final List<DeferredItem<? extends CustomCrossbow>> CROSSBOWS = new ArrayList<>();

    // Vanilla arrow velocities; configs store only the bonus above these.
    private static final float VANILLA_BOW_VELOCITY = 3.0f;
    private static final float VANILLA_CROSSBOW_VELOCITY = 3.15f;

    // Crossbow hit damage is scaled by BASELINE / VANILLA_HIT to get the damage attribute value.
    private static final float RWA_CROSSBOW_DAMAGE_BASELINE = 9.0f;
    private static final float VANILLA_CROSSBOW_HIT_DAMAGE = 6.3f;

    static {
        // Bow:        hitDamage pullTime arrowVelocity durability repairItem
        bow("copper_bow",     6.0f,  25.0f, 3.15f,  450,  "minecraft:copper_ingot");
        // Bow damage reaches the config as written, and only velocity is converted. For example,
        // iron_bow's 3.30 − 3.0 gives a 0.30 bonus.
        bow("iron_bow",      10.5f,  40.0f, 3.30f,  550,  "minecraft:iron_ingot");
        bow("golden_bow",     7.5f,  26.0f, 3.15f,  300,  "minecraft:gold_ingot");
        bow("steel_bow",     16.5f,  42.0f, 3.35f,  750,  "#c:ingots/steel");
        bow("diamond_bow",   19.0f,  45.0f, 3.35f, 1200,  "minecraft:diamond");
        bow("netherite_bow", 26.5f,  48.0f, 3.40f, 1800,  "minecraft:netherite_ingot");
        runicBow("runic_bow", 28.5f, 48.0f, 3.40f, 2500,  "simplyswords:runic_tablet");

        // Crossbow:   hitDamage pullTime arrowVelocity durability repairItem
        crossbow("copper_crossbow",   5.5f, 18.0f, 3.15f,  520,  "minecraft:copper_ingot");
        // Every crossbow row lists 3.15, equal to the vanilla crossbow velocity, so each one gets
        // a velocity bonus of 0.
        crossbow("iron_crossbow",     6.5f, 17.0f, 3.15f,  650,  "minecraft:iron_ingot");
        crossbow("golden_crossbow",   5.5f, 12.0f, 3.15f,  350,  "minecraft:gold_ingot");
        crossbow("steel_crossbow",    9.5f, 16.0f, 3.15f,  850,  "#c:ingots/steel");
        crossbow("diamond_crossbow", 10.0f, 15.0f, 3.15f, 1350,  "minecraft:diamond");
        crossbow("netherite_crossbow", 11.5f, 13.0f, 3.15f,  2000, "minecraft:netherite_ingot");
        runicCrossbow("runic_crossbow", 12.0f, 12.0f, 3.15f, 2800, "simplyswords:runic_tablet");
    }

    private static void bow(String id, float hitDamage, float pullTime, float arrowVelocity, int durability, String repairItemId) {
        DeferredItem<RoRRangedItems.Bow> item = ITEMS.registerItem(id,
                props -> new RoRRangedItems.Bow(
                        props.durability(durability),
                        new RangedWeaponConfig(hitDamage, pullTime, velocityBonus(arrowVelocity, VANILLA_BOW_VELOCITY), null),
                        repairIngredient(repairItemId)
                ));
        BOWS.add(item);
    }

    /**
     * Example: steel_crossbow stores 9.5 × 9.0 / 6.3 ≈ 13.57 as its config damage.
     */
    private static void crossbow(String id, float hitDamage, float pullTime, float arrowVelocity, int durability, String repairItemId) {
        // See RWA_CROSSBOW_DAMAGE_BASELINE.
        float attributeDamage = hitDamage * RWA_CROSSBOW_DAMAGE_BASELINE / VANILLA_CROSSBOW_HIT_DAMAGE;
        // The empty CHARGED_PROJECTILES default makes each new crossbow stack start unloaded.
        DeferredItem<RoRRangedItems.Crossbow> item = ITEMS.registerItem(id,
                props -> new RoRRangedItems.Crossbow(
                        props.durability(durability).component(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY),
                        new RangedWeaponConfig(attributeDamage, pullTime, velocityBonus(arrowVelocity, VANILLA_CROSSBOW_VELOCITY), null),
                        repairIngredient(repairItemId)
                ));
        CROSSBOWS.add(item);
    }

    private static void runicBow(String id, float hitDamage, float pullTime, float arrowVelocity, int durability, String repairItemId) {
        DeferredItem<RoRRangedItems.RunicBow> item = ITEMS.registerItem(id,
                props -> new RoRRangedItems.RunicBow(
                        props.durability(durability),
                        new RangedWeaponConfig(hitDamage, pullTime, velocityBonus(arrowVelocity, VANILLA_BOW_VELOCITY), null),
                        repairIngredient(repairItemId)
                ));
        BOWS.add(item);
    }

    private static void runicCrossbow(String id, float hitDamage, float pullTime, float arrowVelocity, int durability, String repairItemId) {
        // Uses the same rescale as crossbow: runic_crossbow stores 12.0 × 9.0 / 6.3 ≈ 17.14.
        float attributeDamage = hitDamage * RWA_CROSSBOW_DAMAGE_BASELINE / VANILLA_CROSSBOW_HIT_DAMAGE;
        DeferredItem<RoRRangedItems.RunicCrossbow> item = ITEMS.registerItem(id,
                props -> new RoRRangedItems.RunicCrossbow(
                        props.durability(durability).component(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY),
                        new RangedWeaponConfig(attributeDamage, pullTime, velocityBonus(arrowVelocity, VANILLA_CROSSBOW_VELOCITY), null),
                        repairIngredient(repairItemId)
                ));
        CROSSBOWS.add(item);
    }

    /** Returns the arrow-velocity bonus relative to vanilla. */
    private static float velocityBonus(float totalArrowVelocity, float vanillaArrowVelocity) {
        // Would be negative for a total below vanilla. With the table values it is never below 0.
        return totalArrowVelocity - vanillaArrowVelocity;
    }

    /** Defers resolution through {@link RoRWeaponTier#ingredientFromId} until the ingredient is needed. */
    private static Supplier<Ingredient> repairIngredient(String idOrTagId) {
        // Each get() resolves the id string again; nothing is cached here.
        return () -> RoRWeaponTier.ingredientFromId(idOrTagId);
    }

    private RangedWeaponRegistry() {}

    public static void register(IEventBus modBus) {
        // Referencing ITEMS runs the static block first, so the whole table is queued before the
        // register is attached to the bus.
        ITEMS.register(modBus);
    }
}
