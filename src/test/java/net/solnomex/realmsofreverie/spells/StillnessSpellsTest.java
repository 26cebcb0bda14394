/*
 * Tests two channels that last 200, 160 or 100 ticks by level and then apply an effect that holds
 * the player in place. overPool lays out the water Peaceful Reverie needs. Each test loops over
 * levels or spells, with a new world per pass so no effect or mana change leaks between passes.
 * Checks sit one tick before and at the channel's end, then one tick after a forced move.
 */
package net.solnomex.realmsofreverie.spells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.solnomex.realmsofreverie.registry.EffectRegistry;
import net.solnomex.realmsofreverie.spells.harvest.peaceful_reverie.PeacefulReverieSpell;
import net.solnomex.realmsofreverie.spells.harvest.restful_meditation.RestfulMeditationSpell;

import standin.StandInGame;

/** Peaceful Reverie and Restful Meditation: long still channels, then the player held in place. */
class StillnessSpellsTest {
    /**
     * Indexed by level minus one and shared by both spells; a level 2 cast completes on its 160th
     * tick.
     */
    private static final int[] CHANNEL_TICKS_BY_LEVEL = {200, 160, 100};

    /**
     * Water in the box Peaceful Reverie scans ahead of a player at 0 0 0 facing south (x -4 to 3,
     * z 0 to 7): {@code top} sources in the layer under the feet, then {@code lower} sources and
     * {@code flowing} flowing water in the two layers below.
     */
    private static StandInGame overPool(int top, int lower, int flowing) {
        StandInGame game = HarvestCasts.world();
        BlockState source = Blocks.WATER.defaultBlockState();
        // Lays the top sources row by row: block % 8 steps x from -4 to 3 and block / 8 picks z,
        // so 10 sources fill the z 0 row plus x -4 and -3 of z 1.
        for (int block = 0; block < top; block++) {
            HarvestCasts.set(game, -4 + block % 8, -1, block / 8, source);
        }
        // Sources come first and flowing water after them in one count; block / 8 % 8 picks z and
        // block / 64 drops a layer every 64 blocks, so index 63 is x 3, y -2, z 7 and index 64
        // starts y -3 at x -4, z 0. LEVEL 1 makes the later blocks flowing rather than sources.
        for (int block = 0; block < lower + flowing; block++) {
            HarvestCasts.set(game, -4 + block % 8, -2 - block / 64, block / 8 % 8,
                    block < lower ? source : source.setValue(LiquidBlock.LEVEL, 1));
        }
        return game;
    }

    @Test
    void peacefulReverieOverAPoolChannelsByLevelThenGivesLuckAndHoldsThePlayerInvisibleAtLevelThree() {
        int[] durationByLevel = {6000, 8400, 12000};
        for (int level = 1; level <= 3; level++) {
            // 10 sources underfoot plus 20 below is exactly the 30-source minimum the next test
            // pins.
            StandInGame game = overPool(10, 20, 0);
            ServerPlayer player = game.player();
            assertTrue(HarvestCasts.magic(game).startCast(new PeacefulReverieSpell(), level));
            game.tick(CHANNEL_TICKS_BY_LEVEL[level - 1] - 1);
            assertFalse(player.hasEffect(EffectRegistry.PEACEFUL_REVERIE_EFFECT), "level " + level);
            game.tick(1);
            MobEffectInstance reverie = player.getEffect(EffectRegistry.PEACEFUL_REVERIE_EFFECT);
            // Duration and amplifier are compared together: level 2 expects 8400 ticks and
            // amplifier 1.
            assertEquals(List.of(durationByLevel[level - 1], level - 1), List.of(reverie.getDuration(), reverie.getAmplifier()));
            assertEquals(level, player.getAttributeValue(Attributes.LUCK));
            assertEquals(level == 3, player.hasEffect(MobEffects.INVISIBILITY));
            // Moving the player two blocks east; after one tick X is back at 0.
            player.setPos(2, 0, 0);
            game.tick(1);
            assertEquals(0.0, player.getX(), "held in place");
        }
    }

    @Test
    void thePoolNeedsThirtySourcesInTheBoxTenOfThemRightUnderfootAndFlowingWaterCountsNothing() {
        // Each case falls short in one way: 29 sources; 30 sources but only 9 underfoot; 29
        // sources plus one flowing block that adds nothing; no water at all. All are refused at
        // level 1 with the same message.
        for (int[] pool : new int[][] {{10, 19, 0}, {9, 21, 0}, {10, 19, 1}, {0, 0, 0}}) {
            StandInGame game = overPool(pool[0], pool[1], pool[2]);
            assertFalse(HarvestCasts.magic(game).startCast(new PeacefulReverieSpell(), 1), Arrays.toString(pool));
            assertEquals("ui.realmsofreverie.peaceful_reverie_no_water", HarvestCasts.actionBar(game).getLast().getString());
        }
    }

    @Test
    void restfulMeditationRaisesManaRegenByHalfALevelForItsDurationWhileHoldingThePlayer() {
        // 600, 900 and 1200 ticks are 30, 45 and 60 seconds.
        int[] durationByLevel = {600, 900, 1200};
        for (int level = 1; level <= 3; level++) {
            StandInGame game = HarvestCasts.world();
            ServerPlayer player = game.player();
            assertTrue(HarvestCasts.magic(game).startCast(new RestfulMeditationSpell(), level));
            game.tick(CHANNEL_TICKS_BY_LEVEL[level - 1] - 1);
            assertEquals(1.0, player.getAttributeValue(AttributeRegistry.MANA_REGEN));
            game.tick(1);
            // The bonus is 0.5 per level on the base 1.0: 1.5, 2.0 and 2.5 for levels 1 to 3.
            assertEquals(1.0 + 0.5 * level, player.getAttributeValue(AttributeRegistry.MANA_REGEN), "level " + level);
            assertEquals(durationByLevel[level - 1], player.getEffect(EffectRegistry.RESTFUL_MEDITATION_EFFECT).getDuration());
            player.setPos(0, 3, 0);
            game.tick(1);
            assertEquals(0.0, player.getY(), "held in place");
            // With the tick spent above, the effect has now run its whole duration, so it must be
            // gone and its regen bonus removed with it.
            game.tick(durationByLevel[level - 1] - 1);
            assertFalse(player.hasEffect(EffectRegistry.RESTFUL_MEDITATION_EFFECT));
            assertEquals(1.0, player.getAttributeValue(AttributeRegistry.MANA_REGEN));
        }
    }

    @Test
    void aStepOfOverHalfABlockCancelsEitherChannelWithNothingSpent() {
        // Both spells run over the same pool, so Peaceful Reverie passes its water check and only
        // the step can cancel it.
        for (AbstractSpell spell : List.of(new PeacefulReverieSpell(), new RestfulMeditationSpell())) {
            StandInGame game = overPool(10, 20, 0);
            MagicData magic = HarvestCasts.magic(game);
            assertTrue(magic.startCast(spell, 1));
            game.tick(5);
            // Five ticks in, a 0.6-block move along x is just over half a block and must end the
            // channel on the next tick.
            game.player().setPos(0.6, 0, 0);
            game.tick(1);
            assertFalse(magic.isCasting(), spell.getSpellResource().toString());
            // 200 ticks runs past the level-1 channel end, so a completion that slipped through
            // would show as an effect or spent mana.
            game.tick(200);
            assertFalse(game.player().hasEffect(EffectRegistry.PEACEFUL_REVERIE_EFFECT)
                    || game.player().hasEffect(EffectRegistry.RESTFUL_MEDITATION_EFFECT));
            assertEquals(100F, magic.getMana());
        }
    }
}
