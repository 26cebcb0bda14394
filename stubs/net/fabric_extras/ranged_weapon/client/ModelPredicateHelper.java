// Stand-in for the Ranged Weapon API's ModelPredicateHelper: only the members Realms of Reverie calls.
package net.fabric_extras.ranged_weapon.client;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Gives bows and crossbows the model properties their drawing reads. */
public final class ModelPredicateHelper {
    private ModelPredicateHelper() {
    }

    public static void registerBowModelPredicates(Item bow) {
        ItemProperties.register(bow, ResourceLocation.withDefaultNamespace("pull"));
        ItemProperties.register(bow, ResourceLocation.withDefaultNamespace("pulling"));
    }

    public static void registerCrossbowModelPredicates(Item crossbow) {
        registerBowModelPredicates(crossbow);
        ItemProperties.register(crossbow, ResourceLocation.withDefaultNamespace("charged"));
    }
}
