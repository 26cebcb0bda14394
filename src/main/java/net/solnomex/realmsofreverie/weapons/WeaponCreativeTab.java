/*
 * Defines the mod's single weapons creative tab through a deferred register. The tab holder is
 * created when the class initializes. The tab's contents are gathered only when the game builds
 * its display list, by reading holders from WeaponRegistry, RunicWeaponRegistry, DivingItems and
 * RangedWeaponRegistry in a fixed order. register must be given the mod event bus, or the tab is
 * never created.
 */
package net.solnomex.realmsofreverie.weapons;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.solnomex.realmsofreverie.feature.diving.DivingItems;

/**
 * Registers a single creative-mode tab for the weapons module: the poles, runic gear, diving armor,
 * every registered tier's components and weapons, the components-only tiers, and the ranged weapons.
 */
public final class WeaponCreativeTab {

    /**
     * Must stay above WEAPONS_TAB, because static fields initialize in text order. Moved below, it
     * would still be null when WEAPONS_TAB calls register on it.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "realmsofreverie");

    private WeaponCreativeTab() {}

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> WEAPONS_TAB =
            CREATIVE_MODE_TABS.register("weapons",
                    () -> CreativeModeTab.builder()
                            .icon(() -> {
                                // The icon is resolved lazily. weapon returns null if STEEL was
                                // never passed to registerTier, and the tab then shows an empty
                                // stack instead of failing on get().
                                DeferredItem<? extends SwordItem> steelLongsword = WeaponRegistry.weapon(RoRWeaponTier.STEEL, WeaponType.LONGSWORD);
                                return steelLongsword == null ? ItemStack.EMPTY : new ItemStack(steelLongsword.get());
                            })
                            .title(Component.translatable("creativetab.realmsofreverie"))
                            .displayItems((params, output) -> {
                                // Poles, runic gear and diving armor.
                                output.accept(WeaponRegistry.POLE.get());
                                output.accept(WeaponRegistry.BLAZE_POLE.get());
                                output.accept(RunicWeaponRegistry.RUNIC_SWORD.get());
                                output.accept(RunicWeaponRegistry.RUNIC_KNIFE.get());
                                output.accept(RunicWeaponRegistry.RUNIC_PICKAXE.get());
                                output.accept(RunicWeaponRegistry.RUNIC_AXE.get());
                                output.accept(RunicWeaponRegistry.RUNIC_SHOVEL.get());
                                output.accept(RunicWeaponRegistry.RUNIC_HOE.get());
                                output.accept(RunicWeaponRegistry.RUNIC_HELMET.get());
                                // The tab lists items in the order of the accept calls, so the
                                // diving pieces sit between the runic helmet and the runic
                                // chestplate.
                                output.accept(DivingItems.DIVING_HELMET.get());
                                output.accept(DivingItems.DIVING_LEGGINGS.get());
                                output.accept(DivingItems.DIVING_BOOTS.get());
                                output.accept(RunicWeaponRegistry.RUNIC_CHESTPLATE.get());
                                output.accept(RunicWeaponRegistry.RUNIC_LEGGINGS.get());
                                output.accept(RunicWeaponRegistry.RUNIC_BOOTS.get());

                                // Each tier's components, then its complete weapons.
                                for (RoRWeaponTier tier : RoRWeaponTier.values()) {
                                    // component returns null for a tier that was never registered,
                                    // and for TWINBLADE, SPEAR and WARGLAIVE, which are not in
                                    // COMPONENT_TYPES. A registered tier therefore adds 12
                                    // components here and then 15 weapons in the next loop.
                                    for (WeaponType wt : WeaponType.values()) {
                                        DeferredItem<Item> comp = WeaponRegistry.component(tier, wt);
                                        if (comp != null) output.accept(comp.get());
                                    }
                                    for (WeaponType wt : WeaponType.values()) {
                                        DeferredItem<? extends SwordItem> weapon = WeaponRegistry.weapon(tier, wt);
                                        // For a tier never passed to registerTier, every type
                                        // yields null, so that tier adds nothing instead of
                                        // throwing.
                                        if (weapon != null) output.accept(weapon.get());
                                    }
                                }

                                // Components of the components-only tiers (no weapon stacks).
                                for (String compTier : WeaponRegistry.componentOnlyTiers()) {
                                    // componentOnlyTiers is a LinkedHashMap key set, so tiers
                                    // appear in the order registerComponentsOnly was called. Each
                                    // tier again adds 12 items, with the three types outside
                                    // COMPONENT_TYPES skipped as null.
                                    for (WeaponType wt : WeaponType.values()) {
                                        DeferredItem<Item> comp = WeaponRegistry.componentOnly(compTier, wt);
                                        if (comp != null) output.accept(comp.get());
                                    }
                                }

                                // Ranged weapons (bows and crossbows).
                                RangedWeaponRegistry.BOWS.forEach(bow -> output.accept(bow.get()));
                                RangedWeaponRegistry.CROSSBOWS.forEach(crossbow -> output.accept(crossbow.get()));
                            })
                            .build());

    /**
     * Without this call on the mod event bus, the tab never reaches the registry and the
     * displayItems lambda never runs.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
