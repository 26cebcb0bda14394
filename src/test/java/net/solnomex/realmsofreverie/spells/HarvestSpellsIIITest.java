/*
 * Casts harvest spells by registry id as the player, in new worlds from HarvestCasts, by advancing
 * game ticks and checking blocks, drops, effects, mana and cooldowns. Each test starts a fresh
 * world. Casts are started through the player's MagicData and need enough ticks to finish casting
 * before their results are checked. Cooldown lengths are pinned to the exact tick by
 * assertCooldown.
 */
package net.solnomex.realmsofreverie.spells;

import static net.solnomex.realmsofreverie.spells.HarvestCasts.assertRefused;
import static net.solnomex.realmsofreverie.spells.HarvestCasts.column;
import static net.solnomex.realmsofreverie.spells.HarvestCasts.cow;
import static net.solnomex.realmsofreverie.spells.HarvestCasts.magic;
import static net.solnomex.realmsofreverie.spells.HarvestCasts.set;
import static net.solnomex.realmsofreverie.spells.HarvestCasts.treeWorld;
import static net.solnomex.realmsofreverie.spells.HarvestCasts.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.solnomex.realmsofreverie.entities.EscapeShaftRiseEntity;
import net.solnomex.realmsofreverie.registry.EffectRegistry;

import standin.StandInGame;

/** The spell registry and the spells cast from it: Escape Shaft's handlers, Woodsong, Mend, Tremor Sense, Rain Dance, Feast of Life. */
class HarvestSpellsIIITest {
    /**
     * All eighteen harvest spell ids. Each must resolve in the "realmsofreverie" namespace to a
     * spell of the Harvest school.
     */
    private static final List<String> IDS = List.of("deepsight", "fathoms_eye", "woodsong", "mend", "tremor_sense",
            "verdant_cascade", "peaceful_reverie", "restful_meditation", "escape_shaft", "canopy_leap", "rain_dance",
            "caisson", "excavate", "transmute", "hunters_mark", "shepherds_aura", "feast_of_life", "conjure_food");

    private static AbstractSpell spell(String id) {
        return SpellRegistry.getSpell(ResourceLocation.fromNamespaceAndPath("realmsofreverie", id));
    }

    /** The spell's cooldown ends exactly {@code ticks} after it started. */
    private static void assertCooldown(StandInGame game, AbstractSpell spell, int ticks) {
        // The spell is still on cooldown one tick before the given length and off on the next
        // tick; for example, 6000 means on at 5999 and off at 6000. Counting starts when this
        // helper is called, so callers first tick through the cast.
        game.tick(ticks - 1);
        assertTrue(magic(game).getPlayerCooldowns().isOnCooldown(spell));
        game.tick(1);
        assertFalse(magic(game).getPlayerCooldowns().isOnCooldown(spell));
    }

    @Test
    void everyHarvestSpellIsRegisteredUnderItsOwnIdAndCastsById() {
        StandInGame game = world();
        for (String id : IDS) {
            AbstractSpell spell = spell(id);
            assertEquals("realmsofreverie:" + id, spell.getSpellResource().toString());
            assertEquals(ReverieSchools.HARVEST_RESOURCE, spell.getDefaultConfig().schoolResource(), id);
        }
        // Casting by id has to work end to end: after 20 ticks the caster carries the hunter
        // effect.
        assertTrue(magic(game).startCast(spell("hunters_mark"), 1));
        game.tick(20);
        assertTrue(game.player().hasEffect(EffectRegistry.HUNTER_EFFECT));
    }

    @Test
    void escapeShaftCoolsDownByTheCastsLevelWhileOtherSpellsKeepTheirsLessTheReduction() {
        StandInGame game = world();
        set(game, 0, -1, 0, Blocks.STONE.defaultBlockState());
        // Level 1 gives a 6000-tick cooldown and level 3 gives 3600. The 60 ticks before each
        // check cover the cast.
        assertTrue(magic(game).startCast(spell("escape_shaft"), 1));
        game.tick(60);
        assertCooldown(game, spell("escape_shaft"), 6000);
        assertTrue(magic(game).startCast(spell("escape_shaft"), 3));
        game.tick(60);
        assertCooldown(game, spell("escape_shaft"), 3600);
        // With cooldown reduction set to 2.0, Hunter's Mark is measured at 1200 ticks.
        game.player().getAttribute(AttributeRegistry.COOLDOWN_REDUCTION).setBaseValue(2.0);
        assertTrue(magic(game).startCast(spell("hunters_mark"), 1));
        game.tick(20);
        assertCooldown(game, spell("hunters_mark"), 1200);
    }

    @Test
    void theShaftsRiderTakesNoDamageUntilSetDown() {
        StandInGame game = world();
        ServerPlayer player = game.player();
        // Stone at x 0, z 0, y 2 to 5, directly above the player, gives the shaft a column to rise
        // through.
        column(game, 0, 0, 2, 5, Blocks.STONE.defaultBlockState());
        assertTrue(magic(game).startCast(spell("escape_shaft"), 1));
        game.tick(60);
        assertTrue(player.getVehicle() instanceof EscapeShaftRiseEntity);
        // While riding the lift, hurt returns false and no damage lands. After 20 more ticks the
        // player is set down, and the same 4 damage takes health from 20 to 16.
        assertFalse(player.hurt(game.level().damageSources().generic(), 4F));
        game.tick(20);
        assertNull(player.getVehicle());
        assertTrue(player.hurt(game.level().damageSources().generic(), 4F));
        assertEquals(16F, player.getHealth());
    }

    @Test
    void woodsongFellsTheJoinedLogsUpToItsCapAndLeavesTheLeaves() {
        StandInGame game = treeWorld();
        // Refused before any log exists. The tree is then five logs at x 0, z 2, y 0 to 4, with
        // leaves on top at y 5.
        assertRefused(game, spell("woodsong"), 1, "ui.realmsofreverie.woodsong_no_tree");
        column(game, 0, 2, 0, 4, Blocks.OAK_LOG.defaultBlockState());
        set(game, 0, 5, 2, Blocks.OAK_LEAVES.defaultBlockState());
        assertTrue(magic(game).startCast(spell("woodsong"), 1));
        game.tick(40);
        // Breaking four logs a tick, the fifth is still standing after 40 ticks and falls on the
        // next, dropping five log items. The leaves stay.
        assertTrue(game.level().getBlockState(new BlockPos(0, 4, 2)).is(Blocks.OAK_LOG), "four a tick");
        game.tick(1);
        assertEquals(5, game.level().getEntities().stream().filter(drop -> ((ItemEntity) drop).getItem().is(Items.OAK_LOG)).count());
        assertTrue(game.level().getBlockState(new BlockPos(0, 5, 2)).is(Blocks.OAK_LEAVES));

        game = treeWorld();
        // A 40-log column: after 50 ticks logs y 0 to 31 are gone and y 32 stands, so only the 32
        // nearest are felled, each leaving one drop entity.
        column(game, 0, 2, 0, 39, Blocks.OAK_LOG.defaultBlockState());
        assertTrue(magic(game).startCast(spell("woodsong"), 1));
        game.tick(50);
        assertTrue(game.level().getBlockState(new BlockPos(0, 31, 2)).isAir());
        assertTrue(game.level().getBlockState(new BlockPos(0, 32, 2)).is(Blocks.OAK_LOG), "past the 32 nearest");
        assertEquals(32, game.level().getEntities().size());
    }

    @Test
    void mendRepairsAShareOfTheMaxDurabilityAndRefusesAnUnwornItem() {
        StandInGame game = world();
        // A tool of durability 100 in slot 0. At full durability the cast is refused, and 40 ticks
        // later mana still reads 100.
        ItemStack tool = new ItemStack(new Item(new Item.Properties().durability(100)));
        game.player().getInventory().items.set(0, tool);
        assertRefused(game, spell("mend"), 1, "ui.realmsofreverie.mend_nothing");
        game.tick(40);
        assertEquals(100F, magic(game).getMana());
        // With 50 damage, one level-1 cast repairs 25, a quarter of the maximum of 100.
        tool.setDamageValue(50);
        assertTrue(magic(game).startCast(spell("mend"), 1));
        game.tick(40);
        assertEquals(25, tool.getDamageValue());
    }

    @Test
    void tremorSenseMakesTheGroundedWithinItsRadiusGlow() {
        StandInGame game = world();
        // Cows at x 15, 17 and 10, each over a stone. The one at 10 is lifted half a block off the
        // ground, so only the cow at 15 counts: it is both grounded and within the level-1 radius.
        Cow near = cow(game, 15);
        Cow far = cow(game, 17);
        Cow flying = cow(game, 10);
        for (int x : new int[] {10, 15, 17}) {
            set(game, x, -1, 0, Blocks.STONE.defaultBlockState());
        }
        flying.setPos(10, 0.5, 0);
        assertTrue(magic(game).startCast(spell("tremor_sense"), 1));
        game.tick(20);
        // The cow at 15 glows for 200 ticks. The cow at 17 lies beyond the radius, the lifted cow
        // is not grounded, and the caster is left out.
        assertEquals(200, near.getEffect(MobEffects.GLOWING).getDuration());
        assertFalse(far.hasEffect(MobEffects.GLOWING));
        assertFalse(flying.hasEffect(MobEffects.GLOWING));
        assertFalse(game.player().hasEffect(MobEffects.GLOWING));
    }

    @Test
    void rainDanceIsRefusedInTheRainAndOtherwiseRainsItsTime() {
        StandInGame game = world();
        // Uses vanilla weather parameters (clear time 0, rain time 10, raining, no thunder), so
        // the cast is refused while it rains, and the rain ends after the 10 ticks that follow.
        game.level().setWeatherParameters(0, 10, true, false);
        assertRefused(game, spell("rain_dance"), 1, "ui.realmsofreverie.rain_dance_already_raining");
        game.tick(10);
        assertTrue(magic(game).startCast(spell("rain_dance"), 1));
        // The rain from the cast is still falling 6099 ticks after the cast began and stops on the
        // next tick.
        game.tick(100);
        game.tick(5999);
        assertTrue(game.level().isRaining());
        game.tick(1);
        assertFalse(game.level().isRaining());
    }

    @Test
    void feastOfLifeFeedsAndRegeneratesThePlayersWithinEightBlocks() {
        StandInGame game = world();
        // Two more players join with food at 5: one 6 blocks away and one 10. Only the player
        // inside 8 blocks gains 6 food (5 to 11) and regeneration; the caster gains regeneration
        // as well.
        ServerPlayer near = game.joinPlayer("Near");
        ServerPlayer far = game.joinPlayer("Far");
        near.setPos(6, 0, 0);
        far.setPos(10, 0, 0);
        near.getFoodData().setFoodLevel(5);
        far.getFoodData().setFoodLevel(5);
        MagicData magic = magic(game);
        assertTrue(magic.startCast(spell("feast_of_life"), 1));
        game.tick(60);
        assertEquals(11, near.getFoodData().getFoodLevel());
        assertTrue(near.hasEffect(MobEffects.REGENERATION));
        assertTrue(game.player().hasEffect(MobEffects.REGENERATION));
        assertEquals(5, far.getFoodData().getFoodLevel());
        assertFalse(far.hasEffect(MobEffects.REGENERATION));
    }
}
