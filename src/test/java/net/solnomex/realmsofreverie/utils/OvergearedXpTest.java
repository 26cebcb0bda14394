/*
 * Checks that Overgeared's smelters and smithing anvil award PMMO xp as the server settings
 * direct. world writes a datapack giving SMELT xp for iron and gold ingots and the Overgeared
 * settings into the server config, then starts the server. place sets blocks down through the
 * player's own item use. Tests then drive smelting and crafting directly on the block entities,
 * and xp reads the player's raw PMMO map. Settings must be written before startServer, since the
 * world is loaded from those files.
 */
package net.solnomex.realmsofreverie.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.core.Core;
import harmonised.pmmo.storage.Experience;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.LogicalSide;
import net.solnomex.realmsofreverie.core.config.ServerConfigs;
import net.solnomex.realmsofreverie.feature.smithing.SmithingAttributes;
import net.stirdrem.overgeared.ForgingQuality;
import net.stirdrem.overgeared.block.ModBlocks;
import net.stirdrem.overgeared.block.entity.AbstractSmithingAnvilBlockEntity;
import net.stirdrem.overgeared.block.entity.AlloySmelterBlockEntity;
import net.stirdrem.overgeared.block.entity.CastingSmelterBlockEntity;
import net.stirdrem.overgeared.block.entity.NetherAlloySmelterBlockEntity;
import net.stirdrem.overgeared.components.ModComponents;

import standin.StandInGame;
import standin.TestWorld;

/**
 * Overgeared's smelters and smithing anvil paying PMMO SMELT XP through the woven mixins. An iron
 * ingot is worth 3 smithing XP; a gold ingot 5 smithing and 1 forging.
 */
class OvergearedXpTest {
    /**
     * Blocks go here or one block east or west of it, so no two blocks in a test share a position.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /** A new world whose server file's Overgeared section holds {@code settings}. */
    private static StandInGame world(String... settings) {
        // One iron ingot smelted pays 3 smithing; a gold ingot pays 5 smithing and 1 forging;
        // every expected total below derives from these.
        Path world = TestWorld.worldWithDatapack(
                "minecraft/pmmo/items/iron_ingot.json", "{\"xp_values\": {\"SMELT\": {\"smithing\": 3}}}",
                "minecraft/pmmo/items/gold_ingot.json", "{\"xp_values\": {\"SMELT\": {\"smithing\": 5, \"forging\": 1}}}");
        // Each setting is one TOML line under the quoted section header; with no arguments the
        // section is empty and the defaults apply.
        TestWorld.write(world.resolve("serverconfig/realmsofreverie-server.toml"),
                "[\"Realms of Reverie - Overgeared Settings\"]\n" + String.join("\n", settings));
        StandInGame game = StandInGame.load();
        game.startServer(world);
        return game;
    }

    /** The player places the block from its item at {@code pos}; returns its block entity. */
    @SuppressWarnings("unchecked")
    private static <T> T place(StandInGame game, ModBlocks.Entry<?> block, BlockPos pos) {
        ServerPlayer player = game.player();
        ItemStack stack = new ItemStack(block.item());
        // Uses the item on pos from above with the main hand, as a player would, and returns the
        // block entity at pos; the unchecked cast means a wrong target type fails with a
        // ClassCastException where the caller assigns it.
        player.gameMode.useItemOn(player, game.level(), stack, InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
        return (T) game.level().getBlockEntity(pos);
    }

    private static long xp(ServerPlayer player, String skill) {
        // A skill never awarded has no entry and reads as 0.
        Experience experience = APIUtils.getRawXpMap(player).get(skill);
        return experience == null ? 0 : experience.getXp();
    }

    private static ItemStack piece(Item item, int count, ForgingQuality quality) {
        ItemStack piece = new ItemStack(item, count);
        // A null quality leaves the piece ungraded, a case one test crafts.
        if (quality != null) {
            AbstractSmithingAnvilBlockEntity.applyForgingQuality(piece, quality);
        }
        return piece;
    }

    /** Crafts {@code piece} on the anvil with {@code smith} at it; returns the output slot. */
    private static ItemStack craft(AbstractSmithingAnvilBlockEntity anvil, ServerPlayer smith, ItemStack piece) {
        // smith may be null, the case where the anvil's placer is paid instead.
        anvil.setPlayer(smith);
        anvil.setResult(piece);
        anvil.craftItem();
        // Slot 10 is the output; copying it and then emptying it keeps the returned stack apart
        // from the anvil and starts the next craft with an empty output.
        ItemStack output = anvil.getItem(10).copy();
        anvil.setItem(10, ItemStack.EMPTY);
        return output;
    }

    @Test
    void eachSmelterPaysItsPlacerPerItemItsSmeltAddsAndNothingForASmeltThatAddsNothing() {
        StandInGame game = world();
        ServerPlayer player = game.player();
        AlloySmelterBlockEntity alloy = place(game, ModBlocks.ALLOY_SMELTER, POS);
        CastingSmelterBlockEntity casting = place(game, ModBlocks.CASTING_SMELTER, POS.relative(Direction.EAST));
        NetherAlloySmelterBlockEntity nether = place(game, ModBlocks.NETHER_ALLOY_SMELTER, POS.relative(Direction.WEST));
        // Two ingots and two smelts at 3 smithing each give 6 xp and 2 ingots in output slot 5.
        alloy.setItem(0, new ItemStack(Items.IRON_INGOT, 2));
        alloy.smelt();
        alloy.smelt();
        assertEquals(2, alloy.getItem(5).getCount());
        assertEquals(6, xp(player, "smithing"));
        // One ingot each in the casting and nether smelters adds 3 + 3 for a total of 12; their
        // outputs are in slots 2 and 10.
        casting.setItem(0, new ItemStack(Items.IRON_INGOT));
        casting.smelt();
        nether.setItem(0, new ItemStack(Items.IRON_INGOT));
        nether.smelt();
        assertEquals(List.of(1, 1), List.of(casting.getItem(2).getCount(), nether.getItem(10).getCount()));
        assertEquals(12, xp(player, "smithing"));

        // With the input used up, this smelt produces nothing and pays nothing.
        alloy.smelt();
        assertEquals(12, xp(player, "smithing"), "the input is empty: nothing was added");
    }

    @Test
    void theOvergearedSectionOfTheServerFileTurnsTheAwardsOffAndTheAnvilStillRolls() {
        StandInGame game = world("overgearedAwardFurnaceSmeltXp = false", "overgearedAwardSmeltXp = false");
        ServerPlayer player = game.player();
        // Reading the furnace switch back as false proves the server file was loaded.
        assertFalse(ServerConfigs.OVERGEARED_AWARD_FURNACE_SMELT_XP.get());
        AlloySmelterBlockEntity alloy = place(game, ModBlocks.ALLOY_SMELTER, POS);
        alloy.setItem(0, new ItemStack(Items.IRON_INGOT));
        alloy.smelt();
        assertEquals(1, alloy.getItem(5).getCount());

        // With forge quality 1 and a smith present, the POOR piece still rolls up to WELL, yet no
        // smithing xp is paid with the awards off.
        player.getAttribute(SmithingAttributes.FORGE_QUALITY).setBaseValue(1);
        AbstractSmithingAnvilBlockEntity anvil = place(game, ModBlocks.SMITHING_ANVIL, POS.relative(Direction.EAST));
        ItemStack output = craft(anvil, player, piece(Items.IRON_INGOT, 1, ForgingQuality.POOR));
        assertEquals(ForgingQuality.WELL, output.get(ModComponents.FORGING_QUALITY.get()));
        assertEquals(0, xp(player, "smithing"));
    }

    @Test
    void aSmithsPoorPieceRollsUpToWellAndPaysAtWellTimesTheForgingMultiplier() {
        // With the 2.0 multiplier, one WELL iron piece pays 3 × 1 × 2.0 = 6.
        StandInGame game = world("overgearedForgingQualityMultiplier = 2.0");
        ServerPlayer player = game.player();
        player.getAttribute(SmithingAttributes.FORGE_QUALITY).setBaseValue(1);
        AbstractSmithingAnvilBlockEntity anvil = place(game, ModBlocks.SMITHING_ANVIL, POS);
        ItemStack output = craft(anvil, player, piece(Items.IRON_INGOT, 1, ForgingQuality.POOR));
        assertEquals(ForgingQuality.WELL, output.get(ModComponents.FORGING_QUALITY.get()));
        assertEquals(6, xp(player, "smithing"));
    }

    @Test
    void perfectWaitsForTheSkillLevelAndEachPieceIsRoundedBeforeTheCount() {
        // PERFECT needs forging level 3 and MASTER level 9, measured on the forging skill.
        StandInGame game = world("forgeQualityPerfectMinLevel = 3", "forgeQualityMasterMinLevel = 9", "forgeQualitySkill = \"forging\"");
        ServerPlayer player = game.player();
        player.getAttribute(SmithingAttributes.FORGE_QUALITY).setBaseValue(1);
        AbstractSmithingAnvilBlockEntity anvil = place(game, ModBlocks.SMITHING_ANVIL, POS);
        anvil.setPlayer(player);
        // Two EXPERT pieces crafted by blueprint; forging is still 0, below 3, so they stay
        // EXPERT.
        anvil.setResult(piece(Items.IRON_INGOT, 2, ForgingQuality.EXPERT));
        anvil.craftItemWithBlueprint();
        assertEquals(ForgingQuality.EXPERT, anvil.getItem(10).get(ModComponents.FORGING_QUALITY.get()), "forging level 0 < 3");
        // Rounding each piece gives 5 + 5 = 10, where rounding the total 9.0 would give 9.
        assertEquals(10, xp(player, "smithing"), "3 x 1.5 = 4.5 rounds to 5 a piece");
        // Emptied by hand, since this craft bypassed the helper that does it.
        anvil.setItem(10, ItemStack.EMPTY);

        // 300 forging xp lifts the player to at least level 3 but below 9, as the two rolls below
        // show: EXPERT rises to PERFECT, and PERFECT stops there.
        Core.get(LogicalSide.SERVER).awardXP(List.of(player), Map.of("forging", 300L));
        assertEquals(ForgingQuality.PERFECT, craft(anvil, player, piece(Items.IRON_INGOT, 1, ForgingQuality.EXPERT))
                .get(ModComponents.FORGING_QUALITY.get()));
        assertEquals(ForgingQuality.PERFECT, craft(anvil, player, piece(Items.IRON_INGOT, 1, ForgingQuality.PERFECT))
                .get(ModComponents.FORGING_QUALITY.get()), "MASTER needs forging 9");
        // Each PERFECT iron piece pays 6, a factor of 2 on 3, so the total is 10 + 6 + 6 = 22.
        assertEquals(10 + 6 + 6, xp(player, "smithing"));
    }

    @Test
    void withNoSmithTheAnvilsPlacerGetsThePlainXpPerPieceAndNothingRolls() {
        StandInGame game = world();
        ServerPlayer player = game.player();
        player.getAttribute(SmithingAttributes.FORGE_QUALITY).setBaseValue(1);
        AbstractSmithingAnvilBlockEntity anvil = place(game, ModBlocks.SMITHING_ANVIL, POS);
        // With no smith the POOR piece stays POOR, and the placer gets 3 per piece with no quality
        // factor: 2 × 3 = 6.
        ItemStack output = craft(anvil, null, piece(Items.IRON_INGOT, 2, ForgingQuality.POOR));
        assertEquals(ForgingQuality.POOR, output.get(ModComponents.FORGING_QUALITY.get()));
        assertEquals(6, xp(player, "smithing"));
    }

    @Test
    void masterAndUngradedPiecesNeverRollAZeroTierMultiplierStopsTheRollAndSkillsRoundingToNothingAreDropped() {
        // A WELL multiplier of 0 keeps WELL pieces from rolling; the 0.8 multiplier scales all pay
        // below.
        StandInGame game = world("forgeQualityWellMultiplier = 0.0", "overgearedForgingQualityMultiplier = 0.8");
        ServerPlayer player = game.player();
        player.getAttribute(SmithingAttributes.FORGE_QUALITY).setBaseValue(1);
        AbstractSmithingAnvilBlockEntity anvil = place(game, ModBlocks.SMITHING_ANVIL, POS);
        // WELL, MASTER and ungraded pieces all come out as they went in, even with forge quality
        // 1.
        assertEquals(ForgingQuality.WELL, craft(anvil, player, piece(Items.IRON_INGOT, 1, ForgingQuality.WELL))
                .get(ModComponents.FORGING_QUALITY.get()));
        assertEquals(ForgingQuality.MASTER, craft(anvil, player, piece(Items.IRON_INGOT, 1, ForgingQuality.MASTER))
                .get(ModComponents.FORGING_QUALITY.get()));
        assertNull(craft(anvil, player, piece(Items.IRON_INGOT, 1, null)).get(ModComponents.FORGING_QUALITY.get()));
        // WELL 3 x 0.8 = 2.4, MASTER 3 x 5 x 0.8 = 12, ungraded 3 x 0.8 = 2.4: 2 + 12 + 2.
        assertEquals(16, xp(player, "smithing"));

        // With forge quality 0, a POOR gold piece pays 5 × 0.5 × 0.8 = 2 smithing, while forging's
        // 1 × 0.5 × 0.8 = 0.4 rounds to 0 and leaves no forging entry at all.
        player.getAttribute(SmithingAttributes.FORGE_QUALITY).setBaseValue(0);
        craft(anvil, player, piece(Items.GOLD_INGOT, 1, ForgingQuality.POOR));
        assertEquals(16 + 2, xp(player, "smithing"), "5 x 0.5 x 0.8 = 2");
        assertNull(APIUtils.getRawXpMap(player).get("forging"), "1 x 0.4 rounds to 0");
    }
}
