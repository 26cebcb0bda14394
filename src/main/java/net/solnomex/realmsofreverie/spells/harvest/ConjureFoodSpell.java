/*
 * Conjures a tiered food item for the casting player after a three-second long cast. The tier
 * comes from conjuredForLevel, which clamps the spell level into the tier list. The same lookup
 * supplies the minutes shown in the tooltip and the item and expiry made in onCast. In onCast the
 * stack gets an expiration from the item's default lifetime and the player's level. It is then put
 * in the inventory or dropped, and enchant particles are sent around the caster before the base
 * class's onCast runs.
 */
package net.solnomex.realmsofreverie.spells.harvest;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.solnomex.realmsofreverie.food.ConjuredFoods;
import net.solnomex.realmsofreverie.food.EphemeralFoodItem;
import net.solnomex.realmsofreverie.spells.ReverieSchools;

public class ConjureFoodSpell extends AbstractSpell {
    private static final ResourceLocation SPELL_ID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "conjure_food");

    private static final int BASE_MANA_COST              = 20;
    private static final int MANA_COST_PER_LEVEL         = 0;
    private static final int BASE_SPELL_POWER            = 1;
    private static final int SPELL_POWER_PER_LEVEL       = 0;
    private static final int MAX_LEVEL                   = 3;
    private static final int CAST_TIME_TICKS             = 60;       // 3 seconds
    /**
     * Thirty minutes, given as 1800 seconds because the config takes seconds, while the cast time
     * above is in ticks.
     */
    private static final double COOLDOWN_SECONDS         = 30 * 60.0;
    /**
     * 20 ticks per second times 60; used only to turn the item's lifetime in ticks into whole
     * minutes for the tooltip.
     */
    private static final int TICKS_PER_MINUTE            = 1_200;
    private static final int CONJURE_PARTICLE_COUNT      = 15;

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
            .setMaxLevel(MAX_LEVEL)
            .setCooldownSeconds(COOLDOWN_SECONDS)
            .setAllowCrafting(false)
            .build();

    public ConjureFoodSpell() {
        this.baseManaCost = BASE_MANA_COST;
        this.manaCostPerLevel = MANA_COST_PER_LEVEL;
        this.baseSpellPower = BASE_SPELL_POWER;
        this.spellPowerPerLevel = SPELL_POWER_PER_LEVEL;
        this.castTime = CAST_TIME_TICKS;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return SPELL_ID;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.SELF_CAST_ANIMATION;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundEvents.AMETHYST_BLOCK_CHIME);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Integer division truncates, so a lifetime of 36000 ticks shows 30 minutes and 1900 ticks
        // would show 1.
        int lifetimeMinutes = conjuredForLevel(spellLevel).defaultLifetimeTicks() / TICKS_PER_MINUTE;
        return List.of(
                Component.translatable("ui.realmsofreverie.conjure_food_lifetime", lifetimeMinutes),
                Component.translatable("ui.realmsofreverie.conjure_food_tier")
        );
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Only server-side players receive food; any other caster, or a client-side call, goes
        // straight to the base onCast.
        if (entity instanceof ServerPlayer player) {
            EphemeralFoodItem conjuredItem = conjuredForLevel(spellLevel);
            ItemStack conjured = new ItemStack(conjuredItem);
            // The expiry is written onto the stack before it is handed out, using the player's
            // level and the item's own default lifetime.
            EphemeralFoodItem.setExpiration(conjured, player.level(), conjuredItem.defaultLifetimeTicks());

            // Hand off the freshly conjured food, falling back to dropping it at the player's feet if the
            // inventory is full so the cast is never wasted.
            if (!player.addItem(conjured)) {
                player.drop(conjured, false);
            }

            // sendParticles is a ServerLevel method, so particles are only emitted when the cast
            // resolves on a server level.
            if (world instanceof ServerLevel serverLevel) {
                spawnConjureParticles(serverLevel, player);
            }
        }

        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    private static EphemeralFoodItem conjuredForLevel(int spellLevel) {
        // Clamps the level to 1..3 and converts it to a zero-based tier index, so level 0 picks
        // index 0 and level 5 picks index 2. The trailing get resolves the item from the list
        // entry.
        return ConjuredFoods.BY_TIER.get(Math.clamp(spellLevel, 1, MAX_LEVEL) - 1).get();
    }

    private static void spawnConjureParticles(ServerLevel level, LivingEntity entity) {
        double x = entity.getX();
        // Centres the burst at 60 percent of body height, e.g. 1.08 blocks up on a 1.8-block-tall
        // player, spread 0.4 on each axis at speed 0.2.
        double y = entity.getY() + entity.getBbHeight() * 0.6;
        double z = entity.getZ();
        level.sendParticles(ParticleTypes.ENCHANT, x, y, z, CONJURE_PARTICLE_COUNT, 0.4, 0.4, 0.4, 0.2);
    }
}
