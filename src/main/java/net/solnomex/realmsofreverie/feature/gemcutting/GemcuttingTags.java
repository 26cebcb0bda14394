package net.solnomex.realmsofreverie.feature.gemcutting;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/** Datapack tags for the gemcutter. */
public final class GemcuttingTags {

    /**
     * Holds only constant tag keys; the private constructor keeps it from being instantiated.
     */
    private GemcuttingTags() {
    }

    /** Every tool the gemcutter accepts as a chisel. Datapacks can add chisels by extending this tag. */
    public static final TagKey<Item> GEMCUTTERS_CHISELS = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "gemcutters_chisels"));
}
