/*
 * GeckoLib armor renderer for diving armor items; DefaultedItemGeoModel derives the model, texture
 * and animation locations from the path realmsofreverie:armor/diving_armor.
 */
package net.solnomex.realmsofreverie.feature.diving.client;

import net.minecraft.resources.ResourceLocation;
import net.solnomex.realmsofreverie.feature.diving.DivingArmorItem;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class DivingArmorRenderer extends GeoArmorRenderer<DivingArmorItem> {
    public DivingArmorRenderer() {
        super(new DefaultedItemGeoModel(ResourceLocation.fromNamespaceAndPath("realmsofreverie", "armor/diving_armor")));
    }
}
