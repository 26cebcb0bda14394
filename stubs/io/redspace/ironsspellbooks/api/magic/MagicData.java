// Stand-in for Iron's Spells' MagicData: only the members Realms of Reverie calls, and the player cast it runs.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.events.SpellCooldownAddedEvent;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ICastData;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * An entity's magic: its mana (full when first asked for; a player's is refilled each tick in
 * proportion to its {@code mana_regen}), the spell it is casting and at what level, what that spell
 * keeps about the cast, and when each spell it cast comes off cooldown. A player's cast runs on the
 * player's ticks.
 */
@EventBusSubscriber(modid = "irons_spellbooks")
public class MagicData {
    /** At {@code mana_regen} 1 an empty pool fills in this many ticks (100 seconds). */
    private static final int TICKS_TO_FILL = 2000;
    private static final Map<LivingEntity, MagicData> BY_ENTITY = new WeakHashMap<>();

    private final LivingEntity entity;
    private final PlayerCooldowns cooldowns;
    private float mana;
    private AbstractSpell castingSpell;
    private int castingSpellLevel;
    private int castTicksLeft;
    private ICastData additionalCastData;

    private MagicData(LivingEntity entity) {
        this.entity = entity;
        this.cooldowns = new PlayerCooldowns(entity);
        this.mana = (float) attributeValue(AttributeRegistry.MAX_MANA);
    }

    /** The entity's magic data, made (with a full pool) when first asked for. */
    public static MagicData getPlayerMagicData(LivingEntity entity) {
        return BY_ENTITY.computeIfAbsent(entity, MagicData::new);
    }

    public float getMana() {
        return mana;
    }

    /** When each spell the entity cast comes off cooldown. */
    public PlayerCooldowns getPlayerCooldowns() {
        return cooldowns;
    }

    /** The level of the spell being cast, 0 when none is. */
    public int getCastingSpellLevel() {
        return castingSpellLevel;
    }

    public boolean isCasting() {
        return castingSpell != null;
    }

    public ICastData getAdditionalCastData() {
        return additionalCastData;
    }

    public void setAdditionalCastData(ICastData additionalCastData) {
        this.additionalCastData = additionalCastData;
    }

    /** Forgets what the spell kept about the cast. */
    public void resetAdditionalCastData() {
        if (additionalCastData != null) {
            additionalCastData.reset();
            additionalCastData = null;
        }
    }

    /**
     * The stand-in's player cast, as casting from a spellbook starts one: refused (false) while a
     * cast is under way, while the spell cools down, without the mana it costs, or when the spell's
     * pre-cast check says no. Else the channel begins; each of the caster's ticks then runs the
     * spell's cast tick until the cast time is up, when the spell is cast, its mana spent and its
     * cooldown started.
     */
    public boolean startCast(AbstractSpell spell, int spellLevel) {
        if (isCasting() || cooldowns.isOnCooldown(spell)
                || mana < spell.getManaCost(spellLevel)
                || !spell.checkPreCastConditions(entity.level(), spellLevel, entity, this)) {
            return false;
        }
        castingSpell = spell;
        castingSpellLevel = spellLevel;
        castTicksLeft = spell.getEffectiveCastTime(spellLevel, entity);
        return true;
    }

    /** Ends the cast under way as cancelled: nothing cast, no mana spent; the spell cools down only when asked. */
    public void cancelCast(boolean triggerCooldown) {
        if (isCasting()) {
            if (triggerCooldown) {
                startCooldown(castingSpell);
            }
            endCast(true);
        }
    }

    /** Cancels the cast under way, without a cooldown. */
    public void resetCastingState() {
        cancelCast(false);
    }

    @SubscribeEvent
    public static void tickPlayer(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            getPlayerMagicData(player).tick();
        }
    }

    private void tick() {
        double maxMana = attributeValue(AttributeRegistry.MAX_MANA);
        mana = (float) Math.min(maxMana, mana + maxMana * attributeValue(AttributeRegistry.MANA_REGEN) / TICKS_TO_FILL);
        if (!isCasting()) {
            return;
        }
        AbstractSpell spell = castingSpell;
        spell.onServerCastTick(entity.level(), castingSpellLevel, entity, this);
        if (!isCasting() || --castTicksLeft > 0) {
            return;
        }
        spell.onCast(entity.level(), castingSpellLevel, entity, CastSource.SPELLBOOK, this);
        mana -= spell.getManaCost(castingSpellLevel);
        startCooldown(spell);
        endCast(false);
    }

    /**
     * Stores the spell's cooldown: its configured ticks less the caster's cooldown reduction, or
     * for a player what the listeners of {@link SpellCooldownAddedEvent.Pre} make of that.
     */
    private void startCooldown(AbstractSpell spell) {
        int cooldown = Utils.applyCooldownReduction(spell.getSpellCooldown(), entity);
        if (entity instanceof Player player) {
            cooldown = NeoForge.EVENT_BUS.post(new SpellCooldownAddedEvent.Pre(spell, player, cooldown)).getEffectiveCooldown();
        }
        cooldowns.addCooldown(spell, cooldown);
    }

    /** The spell hears the cast is over while its cast data is still there; then all is reset. */
    private void endCast(boolean cancelled) {
        AbstractSpell spell = castingSpell;
        int spellLevel = castingSpellLevel;
        castingSpell = null;
        castingSpellLevel = 0;
        castTicksLeft = 0;
        spell.onServerCastComplete(entity.level(), spellLevel, entity, this, cancelled);
        resetAdditionalCastData();
    }

    private double attributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = entity.getAttribute(attribute);
        return instance == null ? 0.0 : instance.getValue();
    }
}
