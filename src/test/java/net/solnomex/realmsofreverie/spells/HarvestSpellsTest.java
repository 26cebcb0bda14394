/*
 * Checks five harvest spells end to end. Each test builds a fresh world through HarvestCasts,
 * starts a cast on the player's MagicData at a spell level and advances the game tick by tick. It
 * then inspects mana, cooldowns, effects on the player and on nearby cows, the action bar and the
 * inventory. Tick counts sit either side of a channel's end, so a 20-tick channel shows nothing
 * after 19 ticks and its result after the 20th.
 */
package net.solnomex.realmsofreverie.spells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.magic.MagicData;

import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.solnomex.realmsofreverie.effects.DeepSightEffect;
import net.solnomex.realmsofreverie.food.ConjuredFoods;
import net.solnomex.realmsofreverie.registry.EffectRegistry;
import net.solnomex.realmsofreverie.spells.harvest.ConjureFoodSpell;
import net.solnomex.realmsofreverie.spells.harvest.DeepsightSpell;
import net.solnomex.realmsofreverie.spells.harvest.FathomsEyeSpell;
import net.solnomex.realmsofreverie.spells.harvest.hunter.HunterSpell;
import net.solnomex.realmsofreverie.spells.harvest.shepherds_aura.ShepherdsAuraSpell;

import standin.StandInGame;

/** Hunter's Mark, Deepsight, Fathom's Eye, Shepherd's Aura and Conjure Food cast by the player. */
class HarvestSpellsTest {
    /**
     * Folds the effect into "duration/amplifier", or "none" when the player lacks it, so an absent
     * effect fails as a readable mismatch (expected "900/1" but was "none") instead of a null
     * dereference.
     */
    private static void assertEffect(ServerPlayer player, Holder<MobEffect> effect, int duration, int amplifier) {
        MobEffectInstance instance = player.getEffect(effect);
        assertEquals(duration + "/" + amplifier, instance == null ? "none" : instance.getDuration() + "/" + instance.getAmplifier());
    }

    /**
     * Reads only the newest action-bar message, so call it right after the refused cast it checks;
     * both the text and the style colour must match, the colour compared as the RGB value of
     * ChatFormatting.RED.
     */
    private static void assertRedOnActionBar(StandInGame game, String key) {
        Component shown = HarvestCasts.actionBar(game).getLast();
        assertEquals(key, shown.getString());
        assertEquals(ChatFormatting.RED.getColor(), shown.getStyle().getColor().getValue());
    }

    @Test
    void huntersMarkChannelsASecondSpendsItsManaMarksTheAnimalsInRangeAndCoolsDownTwoMinutes() {
        StandInGame game = HarvestCasts.world();
        ServerPlayer player = game.player();
        MagicData magic = HarvestCasts.magic(game);
        // The cows straddle the 15-block reach that amplifier 1 gives, per the message below: 14
        // blocks is inside, 16 outside.
        Cow near = HarvestCasts.cow(game, 14);
        Cow far = HarvestCasts.cow(game, 16);
        assertTrue(magic.startCast(new HunterSpell(), 2));
        // One tick short of the 20-tick channel no mana is taken and no effect exists, so costs
        // are paid only when the channel completes.
        game.tick(19);
        assertEquals(100F, magic.getMana());
        assertFalse(player.hasEffect(EffectRegistry.HUNTER_EFFECT));
        game.tick(1);
        assertEquals(70F, magic.getMana(), "20 + 10 for level 2");
        // Level 2 maps to amplifier 1 and 900 ticks, 45 seconds at 20 ticks a second, before any
        // harvest power is set.
        assertEffect(player, EffectRegistry.HUNTER_EFFECT, 900, 1);
        // The glow on the cows appears a tick after the effect is applied, so it is checked after
        // one more tick rather than at the channel end.
        game.tick(1);
        assertTrue(near.hasEffect(MobEffects.GLOWING), "within the 15 blocks of amplifier 1");
        assertFalse(far.hasEffect(MobEffects.GLOWING));

        assertFalse(magic.startCast(new HunterSpell(), 2), "cooling down");
        // The 120 s cooldown is 2400 ticks counted from the channel end at tick 20: the refusal
        // above came at tick 21, and 2398 more ticks reach 2419, one short; the next tick reaches
        // 2420 and the cast is accepted.
        game.tick(2398);
        assertFalse(magic.startCast(new HunterSpell(), 2), "a tick of the 120 s left");
        game.tick(1);
        // Harvest power 1.5, set before the recast, scales the duration: 900 × 1.5 = 1350 ticks,
        // with the amplifier still 1 for level 2.
        player.getAttribute(ReverieMagicAttributes.HARVEST_SPELL_POWER).setBaseValue(1.5);
        assertTrue(magic.startCast(new HunterSpell(), 2));
        game.tick(20);
        assertEffect(player, EffectRegistry.HUNTER_EFFECT, 1350, 1);
    }

    @Test
    void beingHurtMidChannelCancelsHuntersMarkWithNothingSpentAndNoCooldown() {
        StandInGame game = HarvestCasts.world();
        MagicData magic = HarvestCasts.magic(game);
        assertTrue(magic.startCast(new HunterSpell(), 2));
        game.tick(10);
        // A hit at tick 10, halfway through the channel, must cancel it; the 20 ticks that follow
        // run past where the channel would have ended, so any late effect, mana cost or cooldown
        // would show.
        game.player().hurt(game.level().damageSources().generic(), 1F);
        game.tick(20);
        assertFalse(magic.isCasting());
        assertFalse(game.player().hasEffect(EffectRegistry.HUNTER_EFFECT));
        assertEquals(100F, magic.getMana());
        assertTrue(magic.startCast(new HunterSpell(), 2), "no cooldown");
    }

    @Test
    void deepsightIsRefusedInRedAtTheSurfaceAndGrantedUnderTwentyBlocksOfStone() {
        StandInGame game = HarvestCasts.world();
        MagicData magic = HarvestCasts.magic(game);
        // At the flat surface the cast is refused at once and reported in red; the 20 ticks after
        // prove no channel started anyway.
        assertFalse(magic.startCast(new DeepsightSpell(), 2));
        assertRedOnActionBar(game, "ui.realmsofreverie.deepsight_too_shallow");
        game.tick(20);
        assertEquals(100F, magic.getMana());
        assertFalse(game.player().hasEffect(EffectRegistry.DEEP_SIGHT));
        // Stacks stone from y 2 to 21 over the player's column; the top block at y 21 clears the
        // 20-above-the-feet mark the next test pins.
        for (int y = 2; y <= 21; y++) {
            HarvestCasts.set(game, 0, y, 0, Blocks.STONE.defaultBlockState());
        }
        assertTrue(magic.startCast(new DeepsightSpell(), 2));
        game.tick(20);
        assertEffect(game.player(), EffectRegistry.DEEP_SIGHT, 7200, 1);
    }

    @Test
    void deepEnoughMeansTheColumnsHighestBlockTwentyAboveTheFeet() {
        StandInGame game = HarvestCasts.world();
        // Only the column's highest block is measured: a lone block at y 19 is too low, and adding
        // one at y 20 is enough with nothing filling the gap under it.
        HarvestCasts.set(game, 0, 19, 0, Blocks.STONE.defaultBlockState());
        assertFalse(DeepSightEffect.isSufficientlyUnderground(game.level(), game.player()));
        HarvestCasts.set(game, 0, 20, 0, Blocks.STONE.defaultBlockState());
        assertTrue(DeepSightEffect.isSufficientlyUnderground(game.level(), game.player()));
    }

    @Test
    void fathomsEyeIsRefusedWithTheEyesOutOfWaterAndGrantedUnderwater() {
        StandInGame game = HarvestCasts.world();
        MagicData magic = HarvestCasts.magic(game);
        // Water at y 0 covers only the feet; the eyes need the block at y 1 as well, as the second
        // placement shows.
        HarvestCasts.set(game, 0, 0, 0, Blocks.WATER.defaultBlockState());
        assertFalse(magic.startCast(new FathomsEyeSpell(), 2), "only the feet in water");
        assertRedOnActionBar(game, "ui.realmsofreverie.fathoms_eye_not_in_water");
        HarvestCasts.set(game, 0, 1, 0, Blocks.WATER.defaultBlockState());
        assertTrue(magic.startCast(new FathomsEyeSpell(), 2));
        game.tick(20);
        assertEffect(game.player(), EffectRegistry.FATHOMS_EYE, 7200, 1);
    }

    @Test
    void shepherdsAuraAtLevelThreeCalmsEveryAnimalRegeneratesThoseWithinTwentyAndSpeedsTheShepherd() {
        StandInGame game = HarvestCasts.world();
        ServerPlayer player = game.player();
        Cow inside = HarvestCasts.cow(game, 19);
        Cow outside = HarvestCasts.cow(game, 21);
        // A control step: without the aura a cow keeps the player as target, so the null targets
        // later come from the aura; the target is then cleared to start clean.
        inside.setTarget(player);
        assertSame(player, inside.getTarget(), "no aura yet");
        inside.setTarget(null);
        // Level 3 gives amplifier 2 for 2400 ticks.
        assertTrue(HarvestCasts.magic(game).startCast(new ShepherdsAuraSpell(), 3));
        game.tick(20);
        assertEffect(player, EffectRegistry.SHEPHERDS_AURA, 2400, 2);
        inside.setTarget(player);
        outside.setTarget(player);
        // Retargeting just after the aura starts is undone for both cows, even the one at 21
        // blocks, so calming has no range limit while regeneration does.
        assertNull(inside.getTarget());
        assertNull(outside.getTarget(), "calm reaches any animal");
        // Regeneration and the shepherd's speed arrive on the following tick, and only the cow at
        // 19 blocks, inside the 20-block reach, regenerates.
        game.tick(1);
        assertTrue(inside.hasEffect(MobEffects.REGENERATION));
        assertFalse(outside.hasEffect(MobEffects.REGENERATION));
        assertTrue(player.hasEffect(MobEffects.SPEED));
    }

    @Test
    void conjureFoodGivesFoodThatVanishesAtItsExpiryOrDropsItWhenTheInventoryIsFull() {
        StandInGame game = HarvestCasts.world();
        ServerPlayer player = game.player();
        // BY_TIER is indexed from zero, so entry 1 is the second tier, the one a level 2 cast
        // conjures.
        Item tierTwo = ConjuredFoods.BY_TIER.get(1).get();
        assertTrue(HarvestCasts.magic(game).startCast(new ConjureFoodSpell(), 2));
        // Conjure Food channels 60 ticks, three seconds, before the food lands in the first
        // inventory slot.
        game.tick(60);
        ItemStack food = player.getInventory().items.getFirst();
        assertTrue(food.is(tierTwo));
        // The expiry is the game time read just after the cast completes plus 18000 ticks, fifteen
        // minutes.
        assertEquals(game.level().getGameTime() + 18000, food.get(ConjuredFoods.EXPIRES_AT));
        // The stack survives 17999 ticks and is gone from every slot at the 18000th, so it
        // disappears exactly when the game time reaches the stored value.
        game.tick(17999);
        assertTrue(player.getInventory().items.getFirst().is(tierTwo));
        game.tick(1);
        assertFalse(player.getInventory().items.stream().anyMatch(stack -> stack.is(tierTwo)));

        game = HarvestCasts.world();
        player = game.player();
        // Full stacks of stone in every main slot leave no room, forcing the drop path.
        for (int slot = 0; slot < player.getInventory().items.size(); slot++) {
            player.getInventory().items.set(slot, new ItemStack(Items.STONE, 64));
        }
        assertTrue(HarvestCasts.magic(game).startCast(new ConjureFoodSpell(), 2));
        game.tick(60);
        // The newest entity in the level is taken as the drop; a squared distance of 0 means it
        // spawns exactly at the player's position.
        ItemEntity dropped = (ItemEntity) game.level().getEntities().getLast();
        assertTrue(dropped.getItem().is(tierTwo));
        assertEquals(0.0, dropped.distanceToSqr(player), "at the feet");
    }
}
