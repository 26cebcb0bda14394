/*
 * Runs a long-cast spell that converts items held in the caster's main hand using transmute
 * recipes from the recipe manager. checkPreCastConditions blocks the cast, with an action-bar
 * message, unless the hand holds enough items for one batch of a matching recipe. During the
 * channel, onServerCastTick stops if the caster is hurt and otherwise sends particles. On
 * completion the recipe is looked up again, the input is consumed in whole batches, the results
 * are handed out, and a cooldown taken from the recipe is applied. getUniqueInfo builds the
 * tooltip from the same recipe set.
 */
package net.solnomex.realmsofreverie.spells.harvest.transmute;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.solnomex.realmsofreverie.spells.ReverieSchools;
import net.solnomex.realmsofreverie.utils.SpellCastInterrupter;

public class TransmuteSpell extends AbstractSpell {
    private static final ResourceLocation SPELL_ID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "transmute");

    /**
     * At 20 ticks per second this is a 10-second channel.
     */
    private static final int CAST_TIME_TICKS = 200;
    private static final int BASE_MANA_COST = 20;
    private static final int MANA_COST_PER_LEVEL = 20;
    private static final int BASE_SPELL_POWER = 1;
    /**
     * Power stays at the base value at every level, so the spell level matters only as the gate on
     * recipe levels.
     */
    private static final int SPELL_POWER_PER_LEVEL = 0;
    private static final int MAX_LEVEL = 3;

    /**
     * The configured cooldown is zero because applyRecipeCooldown sets a cooldown from each recipe
     * after a successful transmutation.
     */
    private static final double NO_CONFIG_COOLDOWN = 0.0;

    private static final int TICKS_PER_SECOND = 20;
    /**
     * Particles fire whenever the entity's own tick counter is a multiple of 8, so a 200-tick cast
     * gets about 25 bursts.
     */
    private static final int CHANNEL_PARTICLE_TICK_INTERVAL = 8;
    private static final int CHANNEL_PARTICLE_COUNT = 6;
    private static final int COMPLETE_PARTICLE_COUNT = 24;

    private final DefaultConfig defaultConfig =
            new DefaultConfig().setMinRarity(SpellRarity.RARE)
                    .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
                    .setMaxLevel(MAX_LEVEL)
                    .setCooldownSeconds(NO_CONFIG_COOLDOWN)
                    .setAllowCrafting(false)
                    .build();

    public TransmuteSpell() {
        this.baseManaCost = BASE_MANA_COST;
        this.manaCostPerLevel = MANA_COST_PER_LEVEL;
        this.baseSpellPower = BASE_SPELL_POWER;
        this.spellPowerPerLevel = SPELL_POWER_PER_LEVEL;
        this.castTime = CAST_TIME_TICKS;
    }

    @Override public ResourceLocation getSpellResource() { return SPELL_ID; }
    @Override public DefaultConfig getDefaultConfig() { return defaultConfig; }

    @Override public CastType getCastType() { return CastType.LONG; }

    @Override
    public AnimationHolder getCastStartAnimation() { return SpellAnimations.SELF_CAST_TWO_HANDS; }

    @Override
    public Optional<SoundEvent> getCastStartSound() { return Optional.of(SoundEvents.AMETHYST_BLOCK_RESONATE); }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Without a caster there is no level whose recipes could be read, so a generic line is
        // shown.
        if (caster == null) {
            return List.of(Component.translatable("ui.realmsofreverie.transmute_generic"));
        }

        // Show only the highest-level recipe allowed at this spell level for each input item.
        Map<Item, TransmuteRecipe> bestByInput = new LinkedHashMap<>();
        // The LinkedHashMap keeps the recipe manager's iteration order, so tooltip lines follow
        // the order in which each input was first seen.
        for (RecipeHolder<TransmuteRecipe> holder : caster.level().getRecipeManager().getAllRecipesFor(TransmuteRecipes.TRANSMUTE_TYPE.get())) {
            TransmuteRecipe recipe = holder.value();
            if (recipe.level() > spellLevel) { continue; }
            ItemStack[] inputs = recipe.input().getItems();
            // Recipes whose ingredient lists no items are skipped, which keeps the getItems()[0]
            // calls below in range.
            if (inputs.length == 0) { continue; }
            Item inputItem = inputs[0].getItem();
            TransmuteRecipe existing = bestByInput.get(inputItem);
            // With level-1 and level-2 recipes for the same input and spellLevel 2, the level-2
            // one wins; at spellLevel 1 the level-2 recipe was already skipped. The strict
            // comparison keeps the earlier recipe on a tie.
            if (existing == null || recipe.level() > existing.level()) {
                bestByInput.put(inputItem, recipe);
            }
        }

        if (bestByInput.isEmpty()) {
            return List.of(Component.translatable("ui.realmsofreverie.transmute_none"));
        }
        List<MutableComponent> lines = new ArrayList<>();
        for (TransmuteRecipe recipe : bestByInput.values()) {
            lines.add(Component.translatable("ui.realmsofreverie.transmute_recipe",
                    recipe.inputCount(), recipe.input().getItems()[0].getHoverName(),
                    recipe.result().getCount(), recipe.result().getHoverName()));
        }
        return lines;
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        ItemStack held = entity.getMainHandItem();
        if (held.isEmpty()) {
            sendActionBar(entity, Component.translatable("ui.realmsofreverie.transmute_empty_hand"));
            return false;
        }
        // The spell level is passed so that the recipe chosen here matches the one looked up again
        // at completion.
        TransmuteRecipe recipe = TransmuteRecipes.findBest(level, held, spellLevel);
        if (recipe == null) {
            sendActionBar(entity, Component.translatable("ui.realmsofreverie.transmute_no_recipe"));
            return false;
        }
        // Only one batch has to be affordable to start; the number of batches is worked out when
        // the cast ends.
        if (held.getCount() < recipe.inputCount()) {
            sendActionBar(entity, Component.translatable("ui.realmsofreverie.transmute_insufficient", recipe.inputCount()));
            return false;
        }
        return true;
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // When the interrupter reports a cancellation, the tick ends before any particles are
        // sent.
        if (SpellCastInterrupter.cancelCastIfHurt(entity, playerMagicData)) return;
        if (level instanceof ServerLevel serverLevel
                && entity.tickCount % CHANNEL_PARTICLE_TICK_INTERVAL == 0) {
            spawnChannelParticles(serverLevel, entity);
        }
    }

    @Override
    public void onServerCastComplete(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData, boolean cancelled) {
        // Cancelled casts and casters that are not players get nothing.
        if (!cancelled && entity instanceof ServerPlayer serverPlayer && level instanceof ServerLevel serverLevel) {
            ItemStack held = serverPlayer.getMainHandItem();
            // The hand may have changed during the 10-second channel, so the recipe is resolved
            // again; if nothing matches now, no items are taken.
            TransmuteRecipe recipe = TransmuteRecipes.findBest(serverLevel, held, spellLevel);
            if (recipe != null) {
                // Example: inputCount 4, 18 held, maxConversions 3 gives min(3, 18/4 = 4) = 3
                // batches, shrinking the stack by 12 and leaving 6.
                int batches = Math.min(recipe.maxConversions(), held.getCount() / recipe.inputCount());
                // Batches is zero when the held count has dropped below one input's worth, and in
                // that case nothing is consumed.
                if (batches > 0) {
                    held.shrink(recipe.inputCount() * batches);
                    giveResult(serverPlayer, recipe, batches);
                    spawnCompletionEffects(serverLevel, serverPlayer);
                    applyRecipeCooldown(serverPlayer, playerMagicData, recipe);
                }
            }
        }
        // The superclass hook runs on every path, whether or not anything was converted.
        super.onServerCastComplete(level, spellLevel, entity, playerMagicData, cancelled);
    }

    private static void giveResult(ServerPlayer player, TransmuteRecipe recipe, int batches) {
        // Total output is the result count times the batches, handed out in chunks no larger than
        // the item's stack limit; 3 batches of 2 gives 6 items in one chunk.
        int remaining = recipe.result().getCount() * batches;
        int maxStackSize = recipe.result().getMaxStackSize();
        while (remaining > 0) {
            int give = Math.min(remaining, maxStackSize);
            ItemStack stack = recipe.result().copyWithCount(give);
            // A chunk the inventory will not accept is dropped at the player, so the output is not
            // lost.
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
            remaining -= give;
        }
    }

    private void applyRecipeCooldown(ServerPlayer player, MagicData playerMagicData, TransmuteRecipe recipe) {
        // Recipes with no positive cooldown, and creative players, skip the cooldown entirely.
        if (recipe.cooldown() <= 0 || player.isCreative()) {
            return;
        }
        // The recipe's cooldown is in seconds; a value of 30 becomes 600 ticks.
        playerMagicData.getPlayerCooldowns().addCooldown(this, recipe.cooldown() * TICKS_PER_SECOND);
        // The updated cooldown is sent to the client as soon as it is set.
        playerMagicData.getPlayerCooldowns().syncToPlayer(player);
    }

    private static void spawnChannelParticles(ServerLevel level, LivingEntity entity) {
        level.sendParticles(
                ParticleTypes.WAX_OFF,
                entity.getX(),
                entity.getY() + entity.getBbHeight() + 0.3,
                entity.getZ(),
                CHANNEL_PARTICLE_COUNT, 0.5, 0.2, 0.5, 0.0);
    }

    private static void spawnCompletionEffects(ServerLevel level, ServerPlayer player) {
        level.sendParticles(
                ParticleTypes.WAX_ON,
                player.getX(),
                player.getY() + 1.0,
                player.getZ(),
                COMPLETE_PARTICLE_COUNT, 0.4, 0.6, 0.4, 0.1);
        // The chime plays after the completion particles have been sent.
        player.playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 1.0f, 1.0f);
    }

    private static void sendActionBar(LivingEntity entity, MutableComponent message) {
        if (entity instanceof ServerPlayer serverPlayer) {
            // Only server players receive the message, and it is styled red as an error.
            serverPlayer.connection.send(new ClientboundSetActionBarTextPacket(message.withStyle(ChatFormatting.RED)));
        }
    }
}
