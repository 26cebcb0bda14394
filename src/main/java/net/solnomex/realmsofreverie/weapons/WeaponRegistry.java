package net.solnomex.realmsofreverie.weapons;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the poles (pole, blaze pole) at startup, plus, for every tier passed to {@link #registerTier},
 * one complete weapon per {@link WeaponType} and one component item per entry of {@link #COMPONENT_TYPES}.
 * Call {@link #registerTier} once per tier before {@link #register}.
 */
public final class WeaponRegistry {

    /** All items for the weapons module share one namespaced register. */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("realmsofreverie");

    /**
     * These are registered at class load, independent of registerTier, with default item
     * properties.
     */
    public static final DeferredItem<Item> POLE = ITEMS.registerSimpleItem("pole");
    public static final DeferredItem<Item> BLAZE_POLE = ITEMS.registerSimpleItem("blaze_pole");

    /**
     * These are EnumMaps keyed by tier, so lookups for an unregistered tier return null and
     * iteration follows enum order.
     */
    private static final Map<RoRWeaponTier, Map<WeaponType, DeferredItem<? extends SwordItem>>> WEAPONS =
            new EnumMap<>(RoRWeaponTier.class);
    private static final Map<RoRWeaponTier, Map<WeaponType, DeferredItem<Item>>> COMPONENTS =
            new EnumMap<>(RoRWeaponTier.class);
    /** Tiers registered components-only: tier name → its component items. */
    private static final Map<String, Map<WeaponType, DeferredItem<Item>>> COMPONENT_ONLY_TIERS =
            new LinkedHashMap<>();

    /** The weapon types that get a component item per tier. */
    private static final WeaponType[] COMPONENT_TYPES = {
            WeaponType.LONGSWORD, WeaponType.RAPIER, WeaponType.KATANA, WeaponType.SAI,
            WeaponType.GLAIVE, WeaponType.CUTLASS, WeaponType.CLAYMORE, WeaponType.CHAKRAM,
            WeaponType.GREATAXE, WeaponType.GREATHAMMER, WeaponType.SCYTHE, WeaponType.HALBERD };

    private WeaponRegistry() {}

    /**
     * Registers every weapon type (complete weapon) + every component item for one tier. Components
     * are registered for every {@link #COMPONENT_TYPES} entry.
     */
    public static void registerTier(RoRWeaponTier tier) {
        // Calling this twice for one tier queues the same ids again and replaces the earlier
        // lookup maps.
        Map<WeaponType, DeferredItem<? extends SwordItem>> weaponMap = new EnumMap<>(WeaponType.class);
        Map<WeaponType, DeferredItem<Item>> componentMap = new EnumMap<>(WeaponType.class);

        for (WeaponType wt : WeaponType.values()) {
            // The item id is the tier path, an underscore and the type path, e.g.
            // "<tier>_greataxe".
            String name = tier.getPath() + "_" + wt.getPath();
            // The factory runs later, when the item registry fires, and builds attributes from the
            // tier plus the type's damage bonus and attack speed.
            DeferredItem<? extends SwordItem> registered = ITEMS.registerItem(name, props -> {
                Item.Properties withAttrs = props.attributes(
                        SwordItem.createAttributes(tier, wt.damageBonus(), wt.attackSpeed()));
                // SPEAR is the only throwable type, so it is the only weapon built as
                // RoRThrowableSpearItem.
                if (wt.isThrowable()) {
                    return new RoRThrowableSpearItem(tier, withAttrs);
                }
                return new RoRSwordItem(tier, withAttrs);
            });
            weaponMap.put(wt, registered);
        }

        for (WeaponType wt : COMPONENT_TYPES) {
            // Head components are named "_head", everything else "_blade".
            String suffix = isHeadComponent(wt) ? "_head" : "_blade";
            // For example, GREATAXE gives "<tier>_greataxe_head" and KATANA gives
            // "<tier>_katana_blade".
            String name = tier.getPath() + "_" + wt.getPath() + suffix;
            DeferredItem<Item> registered = ITEMS.registerSimpleItem(name);
            componentMap.put(wt, registered);
        }

        // The lookup maps are filled only after every item for the tier has been queued.
        WEAPONS.put(tier, weaponMap);
        COMPONENTS.put(tier, componentMap);
    }

    /** True for component types whose forged piece is a head (GreatAxe/GreatHammer/Scythe/Halberd), not a blade. */
    public static boolean isHeadComponent(WeaponType wt) {
        // All four are in COMPONENT_TYPES; the other eight component types get a blade.
        return wt == WeaponType.GREATAXE || wt == WeaponType.GREATHAMMER
                || wt == WeaponType.SCYTHE || wt == WeaponType.HALBERD;
    }

    /**
     * Registers only the component items ({@link #COMPONENT_TYPES}) for the tier named {@code tierName};
     * the tier gets no weapon items.
     */
    public static void registerComponentsOnly(String tierName) {
        Map<WeaponType, DeferredItem<Item>> componentMap = new EnumMap<>(WeaponType.class);
        for (WeaponType wt : COMPONENT_TYPES) {
            // Same naming as registerTier: head components "_head", the rest "_blade".
            String suffix = isHeadComponent(wt) ? "_head" : "_blade";
            String name = tierName + "_" + wt.getPath() + suffix;
            DeferredItem<Item> registered = ITEMS.registerSimpleItem(name);
            componentMap.put(wt, registered);
        }
        // A repeated tierName replaces the previous map but keeps its original position in
        // iteration order.
        COMPONENT_ONLY_TIERS.put(tierName, componentMap);
    }

    /** A components-only tier's component item for {@code wt}, or null if that tier wasn't registered components-only. */
    public static DeferredItem<Item> componentOnly(String tierName, WeaponType wt) {
        // This is null for any name never registered components-only; names must match exactly.
        Map<WeaponType, DeferredItem<Item>> map = COMPONENT_ONLY_TIERS.get(tierName);
        return map == null ? null : map.get(wt);
    }

    /** Every tier registered components-only. */
    public static Set<String> componentOnlyTiers() {
        // This is a live view of the map, not a copy: it reflects later registrations and supports
        // removal.
        return COMPONENT_ONLY_TIERS.keySet();
    }

    /** The complete weapon item for (tier, type), or null if the tier wasn't registered. */
    public static DeferredItem<? extends SwordItem> weapon(RoRWeaponTier tier, WeaponType wt) {
        Map<WeaponType, DeferredItem<? extends SwordItem>> map = WEAPONS.get(tier);
        return map == null ? null : map.get(wt);
    }

    /** The component item for (tier, type), or null if the tier wasn't registered or the type has no component. */
    public static DeferredItem<Item> component(RoRWeaponTier tier, WeaponType wt) {
        Map<WeaponType, DeferredItem<Item>> map = COMPONENTS.get(tier);
        return map == null ? null : map.get(wt);
    }

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
