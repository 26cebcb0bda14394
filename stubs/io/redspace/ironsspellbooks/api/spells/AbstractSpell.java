// Stand-in for Iron's Spells' AbstractSpell: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A spell: its costs and power by level, and the hooks a cast runs through (see
 * {@link MagicData#startCast}): the pre-cast check, a server tick for each tick of the channel,
 * the cast itself, and the end of the cast, finished or cancelled.
 */
public abstract class AbstractSpell {
    private static final int TICKS_PER_SECOND = 20;

    protected int baseManaCost;
    protected int manaCostPerLevel;
    protected int baseSpellPower;
    protected int spellPowerPerLevel;
    /** Ticks the cast is channelled. */
    protected int castTime;

    public abstract ResourceLocation getSpellResource();

    public abstract DefaultConfig getDefaultConfig();

    public abstract CastType getCastType();

    public abstract AnimationHolder getCastStartAnimation();

    /** The sound as the cast starts; none is played here. */
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.empty();
    }

    /** The spell's own tooltip lines at a level; none by default. */
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of();
    }

    /** Mana a cast at the level costs: the base, plus the per-level cost for each level above 1. */
    public int getManaCost(int spellLevel) {
        return baseManaCost + manaCostPerLevel * (spellLevel - 1);
    }

    /**
     * The spell's power at the level for the entity: the base, plus the per-level power for each
     * level above 1, times the entity's power in the spell's school.
     */
    public float getSpellPower(int spellLevel, Entity sourceEntity) {
        SchoolType school = BuiltInRegistries.lookupOrThrow(SchoolRegistry.SCHOOL_REGISTRY_KEY).get(getDefaultConfig().schoolResource());
        double schoolPower = school != null && sourceEntity instanceof LivingEntity living ? school.getPowerFor(living) : 1.0;
        return (float) ((baseSpellPower + spellPowerPerLevel * (spellLevel - 1)) * schoolPower);
    }

    /** Ticks the spell cools down after a cast: its configured seconds. */
    public int getSpellCooldown() {
        return (int) (getDefaultConfig().cooldownSeconds() * TICKS_PER_SECOND);
    }

    /** Ticks a cast at the level is channelled. */
    public int getEffectiveCastTime(int spellLevel, LivingEntity entity) {
        return castTime;
    }

    /** Whether a cast may start; false refuses it before anything is spent. */
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        return true;
    }

    /** Each server tick of the channel. */
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
    }

    /** The spell takes effect, at the end of the channel. */
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
    }

    /** The cast is over, cast or cancelled; the caster's cast data is still there. */
    public void onServerCastComplete(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData, boolean cancelled) {
    }
}
