package net.solnomex.realmsofreverie.feature.smithing;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/** Datapack tags for the smithing anvil and the smithing gear. */
public final class SmithingTags {

    /**
     * Holds only constant tag keys; the private constructor keeps it from being instantiated.
     */
    private SmithingTags() {
    }

    /** Every tool the anvil accepts as a hammer. Datapacks can add hammers by extending this tag. */
    public static final TagKey<Item> SMITHING_HAMMERS = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "smithing_hammers"));

    /** Steel ingots from any mod, which repair steel armour as they repair the steel tier. */
    public static final TagKey<Item> STEEL_INGOTS = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("c", "ingots/steel"));
}
