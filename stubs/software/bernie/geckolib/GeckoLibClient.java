// Stand-in for GeckoLib's client side: at client start it takes each GeoItem's render provider, as GeckoLib does.
package software.bernie.geckolib;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;

/** The render provider each GeckoLib item handed over. */
@EventBusSubscriber(modid = "geckolib", value = Dist.CLIENT)
public final class GeckoLibClient {
    private static final Map<Item, GeoRenderProvider> PROVIDERS = new HashMap<>();

    private GeckoLibClient() {
    }

    @SubscribeEvent
    public static void takeRenderProviders(FMLClientSetupEvent event) {
        for (Item item : BuiltInRegistries.ITEM) {
            if (item instanceof GeoItem geoItem) {
                geoItem.createGeoRenderer(provider -> PROVIDERS.put(item, provider));
            }
        }
    }

    /** The item's render provider, or null. */
    public static GeoRenderProvider providerOf(Item item) {
        return PROVIDERS.get(item);
    }
}
