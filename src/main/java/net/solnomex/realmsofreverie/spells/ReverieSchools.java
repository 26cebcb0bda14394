/*
 * Registers a single harvest spell school with Iron's Spellbooks through a deferred register. The
 * school combines its id, a focus item tag, a colored translatable name, two attributes from
 * ReverieMagicAttributes, a resonate sound and the magic damage type. register must be called with
 * the mod event bus; until then HARVEST does not resolve to a school.
 */
package net.solnomex.realmsofreverie.spells;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ReverieSchools {
    public static final ResourceLocation HARVEST_RESOURCE = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "harvest");
    /**
     * Only the tag key is created here. Which items count as a harvest focus comes from tag data
     * loaded at runtime, not from code.
     */
    public static final TagKey<Item> HARVEST_FOCUS = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "harvest_focus")
    );
    /**
     * This is a packed RGB value, applied as the text color of the school's translated name.
     */
    private static final int HARVEST_DISPLAY_COLOR = 0xC8A96A;

    private static final DeferredRegister<SchoolType> SCHOOLS =
            DeferredRegister.create(SchoolRegistry.SCHOOL_REGISTRY_KEY, "realmsofreverie");

    /**
     * The SchoolType is constructed inside the supplier, so the attribute holders it references
     * are read when the registry fires rather than at class load.
     */
    public static final Supplier<SchoolType> HARVEST = SCHOOLS.register("harvest", () -> new SchoolType(
            HARVEST_RESOURCE,
            HARVEST_FOCUS,
            Component.translatable("school.realmsofreverie.harvest").withStyle(Style.EMPTY.withColor(HARVEST_DISPLAY_COLOR)),
            ReverieMagicAttributes.HARVEST_SPELL_POWER,
            ReverieMagicAttributes.HARVEST_MAGIC_RESIST,
            Holder.direct(SoundEvents.AMETHYST_BLOCK_RESONATE),
            DamageTypes.MAGIC,
            false,
            false
    ));

    private ReverieSchools() {
    }

    public static void register(IEventBus modEventBus) {
        SCHOOLS.register(modEventBus);
    }
}
