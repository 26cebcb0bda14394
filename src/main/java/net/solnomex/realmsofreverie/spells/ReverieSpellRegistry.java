/*
 * Registers the eighteen harvest spells with the Iron's Spellbooks spell registry under the
 * realmsofreverie namespace, and exposes each one as a public Supplier for other code to look up.
 * Each spell is passed as a constructor reference, so no spell object is built when this class
 * loads. Instances are created when the registry event fires, after register has attached the
 * deferred register to the mod event bus. Calling get() on any of these suppliers before that
 * point does not yield a spell.
 */
package net.solnomex.realmsofreverie.spells;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.solnomex.realmsofreverie.spells.harvest.ConjureFoodSpell;
import net.solnomex.realmsofreverie.spells.harvest.DeepsightSpell;
import net.solnomex.realmsofreverie.spells.harvest.FathomsEyeSpell;
import net.solnomex.realmsofreverie.spells.harvest.FeastOfLifeSpell;
import net.solnomex.realmsofreverie.spells.harvest.MendSpell;
import net.solnomex.realmsofreverie.spells.harvest.caisson.CaissonSpell;
import net.solnomex.realmsofreverie.spells.harvest.canopy_leap.CanopyLeapSpell;
import net.solnomex.realmsofreverie.spells.harvest.escape_shaft.EscapeShaftSpell;
import net.solnomex.realmsofreverie.spells.harvest.excavate.ExcavateSpell;
import net.solnomex.realmsofreverie.spells.harvest.hunter.HunterSpell;
import net.solnomex.realmsofreverie.spells.harvest.peaceful_reverie.PeacefulReverieSpell;
import net.solnomex.realmsofreverie.spells.harvest.rain_dance.RainDanceSpell;
import net.solnomex.realmsofreverie.spells.harvest.restful_meditation.RestfulMeditationSpell;
import net.solnomex.realmsofreverie.spells.harvest.shepherds_aura.ShepherdsAuraSpell;
import net.solnomex.realmsofreverie.spells.harvest.transmute.TransmuteSpell;
import net.solnomex.realmsofreverie.spells.harvest.tremor_sense.TremorSenseSpell;
import net.solnomex.realmsofreverie.spells.harvest.verdant_cascade.VerdantCascadeSpell;
import net.solnomex.realmsofreverie.spells.harvest.woodsong.WoodsongSpell;

public final class ReverieSpellRegistry {
    /**
     * The register is kept private so spells are only added through the static fields below. Those
     * fields run during class initialization, which completes before register can be invoked, so
     * every entry is queued in time.
     */
    private static final DeferredRegister<AbstractSpell> SPELLS =
            DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, "realmsofreverie");

    /**
     * The string is the registry path, so this spell's id becomes realmsofreverie:deepsight.
     * Changing any of these strings changes the id the spell is registered under.
     */
    public static final Supplier<AbstractSpell> DEEPSIGHT = SPELLS.register("deepsight", DeepsightSpell::new);
    public static final Supplier<AbstractSpell> FATHOMS_EYE = SPELLS.register("fathoms_eye", FathomsEyeSpell::new);
    public static final Supplier<AbstractSpell> WOODSONG = SPELLS.register("woodsong", WoodsongSpell::new);
    public static final Supplier<AbstractSpell> MEND = SPELLS.register("mend", MendSpell::new);
    public static final Supplier<AbstractSpell> TREMOR_SENSE = SPELLS.register("tremor_sense", TremorSenseSpell::new);
    public static final Supplier<AbstractSpell> VERDANT_CASCADE = SPELLS.register("verdant_cascade", VerdantCascadeSpell::new);
    public static final Supplier<AbstractSpell> PEACEFUL_REVERIE = SPELLS.register("peaceful_reverie", PeacefulReverieSpell::new);
    public static final Supplier<AbstractSpell> RESTFUL_MEDITATION = SPELLS.register("restful_meditation", RestfulMeditationSpell::new);
    public static final Supplier<AbstractSpell> ESCAPE_SHAFT = SPELLS.register("escape_shaft", EscapeShaftSpell::new);
    public static final Supplier<AbstractSpell> CANOPY_LEAP = SPELLS.register("canopy_leap", CanopyLeapSpell::new);
    public static final Supplier<AbstractSpell> RAIN_DANCE = SPELLS.register("rain_dance", RainDanceSpell::new);
    public static final Supplier<AbstractSpell> CAISSON = SPELLS.register("caisson", CaissonSpell::new);
    public static final Supplier<AbstractSpell> EXCAVATE = SPELLS.register("excavate", ExcavateSpell::new);
    public static final Supplier<AbstractSpell> TRANSMUTE = SPELLS.register("transmute", TransmuteSpell::new);
    /**
     * The id is taken from this string, not from the class name, so HunterSpell is registered as
     * hunters_mark.
     */
    public static final Supplier<AbstractSpell> HUNTERS_MARK = SPELLS.register("hunters_mark", HunterSpell::new);
    public static final Supplier<AbstractSpell> SHEPHERDS_AURA = SPELLS.register("shepherds_aura", ShepherdsAuraSpell::new);
    public static final Supplier<AbstractSpell> FEAST_OF_LIFE = SPELLS.register("feast_of_life", FeastOfLifeSpell::new);
    public static final Supplier<AbstractSpell> CONJURE_FOOD = SPELLS.register("conjure_food", ConjureFoodSpell::new);

    /**
     * The class holds only static registrations, so it is never instantiated.
     */
    private ReverieSpellRegistry() {
    }

    /**
     * Call this once with the mod event bus. Without this call none of the suppliers above is ever
     * filled, and no spell from this class exists in the registry.
     */
    public static void register(IEventBus modEventBus) {
        SPELLS.register(modEventBus);
    }
}
