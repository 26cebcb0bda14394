/*
 * On the physical client only, hooks client setup so that each bow and crossbow held in
 * RangedWeaponRegistry gets the matching model predicates from the ranged weapon library's helper.
 */
package net.solnomex.realmsofreverie.weapons.client;

import net.fabric_extras.ranged_weapon.client.ModelPredicateHelper;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.solnomex.realmsofreverie.weapons.RangedWeaponRegistry;

/**
 * Client-only registration of the model predicates for the mod's bows and crossbows.
 */
@EventBusSubscriber(modid = "realmsofreverie", value = Dist.CLIENT)
public final class RangedWeaponClientSetup {

    private RangedWeaponClientSetup() {
    }

    @SubscribeEvent
    public static void registerModelPredicates(FMLClientSetupEvent event) {
        // Client setup handlers can run in parallel, so enqueueWork defers the predicate
        // registration to the main thread. get() resolves here because item registration completes
        // before client setup fires.
        event.enqueueWork(() -> {
            RangedWeaponRegistry.BOWS.forEach(bow -> ModelPredicateHelper.registerBowModelPredicates(bow.get()));
            RangedWeaponRegistry.CROSSBOWS.forEach(crossbow -> ModelPredicateHelper.registerCrossbowModelPredicates(crossbow.get()));
        });
    }
}
