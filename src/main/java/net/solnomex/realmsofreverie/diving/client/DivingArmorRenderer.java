/*
 * Renders Diving Set armor through GeckoLib, using a single model id.
 */
package net.solnomex.realmsofreverie.diving.client;

import net.minecraft.resources.ResourceLocation;
import net.solnomex.realmsofreverie.diving.DivingArmorItem;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * GeckoLib armor renderer for {@link net.solnomex.realmsofreverie.diving.DivingArmorItem},
 * using the {@code realmsofreverie:armor/diving_armor} model.
 */
public class DivingArmorRenderer extends GeoArmorRenderer<DivingArmorItem> {

    public DivingArmorRenderer() {
        // DefaultedItemGeoModel derives the geometry, texture and animation resource locations
        // from this one id, so all three assets must sit under that path.
        super(new DefaultedItemGeoModel<>(
                ResourceLocation.fromNamespaceAndPath(
                        "realmsofreverie", "armor/diving_armor")));
    }
}
