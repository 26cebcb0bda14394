// Stand-in for Iron's Spells' AttributeRegistry: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/** The library's player attributes: the mana pool, how fast it refills (1 = the normal rate), and what divides cooldowns. */
@EventBusSubscriber(modid = "irons_spellbooks")
public final class AttributeRegistry {
    private static final ResourceLocation MAX_MANA_ID = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "max_mana");
    private static final ResourceLocation MANA_REGEN_ID = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "mana_regen");
    private static final ResourceLocation COOLDOWN_REDUCTION_ID = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "cooldown_reduction");
    private static final Attribute MAX_MANA_ATTRIBUTE = new RangedAttribute("attribute.irons_spellbooks.max_mana", 100.0, 0.0, 1_000_000.0);
    private static final Attribute MANA_REGEN_ATTRIBUTE = new RangedAttribute("attribute.irons_spellbooks.mana_regen", 1.0, 0.0, 100.0);

    private static final Attribute COOLDOWN_REDUCTION_ATTRIBUTE = new RangedAttribute("attribute.irons_spellbooks.cooldown_reduction", 1.0, 0.1, 10.0);

    public static final Holder<Attribute> MAX_MANA = Holder.direct(MAX_MANA_ATTRIBUTE);
    public static final Holder<Attribute> MANA_REGEN = Holder.direct(MANA_REGEN_ATTRIBUTE);
    /** Cooldowns are divided by it. */
    public static final Holder<Attribute> COOLDOWN_REDUCTION = Holder.direct(COOLDOWN_REDUCTION_ATTRIBUTE);

    private AttributeRegistry() {
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(Registries.ATTRIBUTE, MAX_MANA_ID, () -> MAX_MANA_ATTRIBUTE);
        event.register(Registries.ATTRIBUTE, MANA_REGEN_ID, () -> MANA_REGEN_ATTRIBUTE);
        event.register(Registries.ATTRIBUTE, COOLDOWN_REDUCTION_ID, () -> COOLDOWN_REDUCTION_ATTRIBUTE);
    }

    @SubscribeEvent
    public static void addToPlayers(EntityAttributeModificationEvent event) {
        // Only players get these three attributes in this stub, unlike Iron's Spells, which adds
        // its attributes to every entity type, so a non-player entity here has no instance of them
        // and its mana reads as zero.
        event.add(EntityType.PLAYER, MAX_MANA);
        event.add(EntityType.PLAYER, MANA_REGEN);
        event.add(EntityType.PLAYER, COOLDOWN_REDUCTION);
    }
}
