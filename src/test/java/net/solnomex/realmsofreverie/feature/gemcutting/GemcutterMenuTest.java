/*
 * Plays the gem cutting minigame through the table's menu as a player would. Each test builds a
 * world with a table and optional config lines, opens the menu with given items in the grid, and
 * then clicks slots or menu buttons and ticks the game. Holding starts a cut and uses up one input
 * item, and each release is graded by timing, which shrinks the stone and adds cracks. A shatter,
 * an abandon or a completed stone each wear the chisel and leave results or byproducts in their
 * slots. Results are then read back from menu slots, menu data, the player's PMMO gemcutting XP,
 * the inventory and dropped item entities.
 */
package net.solnomex.realmsofreverie.feature.gemcutting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import harmonised.pmmo.api.APIUtils;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.solnomex.quality_api.QualityAPI;
import net.solnomex.quality_api.api.Qualities;
import net.solnomex.realmsofreverie.feature.market.CrateContents;
import net.solnomex.realmsofreverie.feature.market.MarketCatalog;
import net.solnomex.realmsofreverie.feature.market.MarketComponents;
import net.solnomex.realmsofreverie.feature.market.MarketItems;
import net.solnomex.realmsofreverie.feature.market.Sellable;

import standin.StandInGame;

/** The cutting minigame as a player plays it through the table's menu. */
class GemcutterMenuTest {
    /**
     * Two config lines joined by a newline, handed to GemcuttingTables.worldWithTable. Tests using
     * it expect no shatter from their misses.
     */
    private static final String NO_SHATTERS = "gemcuttingBreakNowMultiplier = 0.0\ngemcuttingCrackDebt = 0.0";
    /**
     * Config under which the shatter test expects its missed cut to shatter the stone.
     */
    private static final String EVERY_MISS_SHATTERS = "gemcuttingBreakNowMultiplier = 2.0\ngemcuttingOvercutSeverity = 1.0";

    private static ItemStack stack(String path, int count) {
        return new ItemStack(GemcuttingTables.item(path), count);
    }

    private static ItemStack slot(GemcutterMenu menu, int slot) {
        return menu.getSlot(slot).getItem();
    }

    /**
     * PMMO returns no entry until the player has earned gemcutting XP, so a missing entry counts
     * as 0.
     */
    private static long gemcuttingXp(ServerPlayer player) {
        var experience = APIUtils.getRawXpMap(player).get("gemcutting");
        return experience == null ? 0 : experience.getXp();
    }

    @Test
    void aMatchingGridAnywhereShowsTheResultAndNoMatchClearsIt() {
        StandInGame game = GemcuttingTables.worldWithTable();
        GemcuttersTableBlockEntity table = GemcuttingTables.table(game);
        GemcutterMenu menu = GemcuttingTables.openWith(game, ItemStack.EMPTY);
        // Changing the table's inventory directly updates the menu's result slot straight away,
        // with no tick or click.
        table.input().setItem(8, stack("raw_diamond", 1));
        assertEquals("1 realmsofreverie:cut_diamond", slot(menu, GemcutterMenu.RESULT_MENU_SLOT).toString());
        assertEquals(GemcutterMenu.STATE_READY, menu.state());
        // Emerald dust is shown as well, but the state stays idle: this result needs no cutting.
        table.input().setItem(8, stack("raw_emerald", 1));
        assertEquals("1 realmsofreverie:emerald_dust", slot(menu, GemcutterMenu.RESULT_MENU_SLOT).toString());
        assertEquals(GemcutterMenu.STATE_IDLE, menu.state());
        // Two emeralds fill no recipe, so the result slot is emptied.
        table.input().setItem(7, stack("raw_emerald", 1));
        assertTrue(slot(menu, GemcutterMenu.RESULT_MENU_SLOT).isEmpty());
    }

    @Test
    void withoutCuttingTheResultIsTakenWithAChiselAndCostsOneItemOneWearAndPays() {
        StandInGame game = GemcuttingTables.worldWithTable();
        GemcuttersTableBlockEntity table = GemcuttingTables.table(game);
        GemcutterMenu menu = GemcuttingTables.openWith(game, stack("raw_emerald", 3));
        // Taking the chisel out of the block entity directly lets the test show that the result
        // cannot be picked up without one.
        ItemStack chisel = table.chisel().removeItemNoUpdate(0);
        menu.clicked(GemcutterMenu.RESULT_MENU_SLOT, 0, ClickType.PICKUP, game.player());
        assertTrue(menu.getCarried().isEmpty(), "no chisel, no take");

        table.chisel().setItem(0, chisel);
        menu.clicked(GemcutterMenu.RESULT_MENU_SLOT, 0, ClickType.PICKUP, game.player());
        assertEquals("1 realmsofreverie:emerald_dust", menu.getCarried().toString());
        assertEquals(2, table.input().getItem(0).getCount());
        assertEquals(1, table.chisel().getItem(0).getDamageValue());
        assertEquals("1 realmsofreverie:raw_quartz", slot(menu, GemcutterMenu.BYPRODUCT_MENU_SLOT).toString());
        assertEquals(10, gemcuttingXp(game.player()));
        // Two emeralds remain, so the same recipe matches again at once.
        assertEquals("1 realmsofreverie:emerald_dust", slot(menu, GemcutterMenu.RESULT_MENU_SLOT).toString(), "re-matched");

        // A byproduct that can't stack in its slot goes to the inventory, and with that full is dropped.
        menu.getSlot(GemcutterMenu.BYPRODUCT_MENU_SLOT).set(stack("diamond_dust", 1));
        // The cursor is emptied before each click so that the pickup takes the result rather than
        // swapping.
        menu.setCarried(ItemStack.EMPTY);
        menu.clicked(GemcutterMenu.RESULT_MENU_SLOT, 0, ClickType.PICKUP, game.player());
        assertEquals("1 realmsofreverie:raw_quartz", game.player().getInventory().items.getFirst().toString());
        // Every main inventory slot gets a full stack of diamond dust, leaving the raw quartz
        // nowhere to go but the ground.
        game.player().getInventory().items.replaceAll(item -> stack("diamond_dust", 64));
        menu.setCarried(ItemStack.EMPTY);
        menu.clicked(GemcutterMenu.RESULT_MENU_SLOT, 0, ClickType.PICKUP, game.player());
        assertEquals("1 realmsofreverie:raw_quartz", ((ItemEntity) game.level().getEntities().getFirst()).getItem().toString());
    }

    @Test
    void cutsAreGradedByWhereTheGuideIsReleased() {
        StandInGame game = GemcuttingTables.worldWithTable(NO_SHATTERS);
        GemcutterMenu menu = GemcuttingTables.openWith(game, stack("raw_diamond", 3));
        // Holding uses one raw diamond from the grid straight away (3 → 2) and locks the grid and
        // chisel while the guide runs.
        assertTrue(menu.clickMenuButton(game.player(), GemcutterMenu.HOLD_BUTTON_ID));
        assertEquals(2, GemcuttingTables.table(game).input().getItem(0).getCount());
        assertEquals(1000, menu.stoneSize());
        assertTrue(menu.isGuideRunning());
        assertFalse(menu.getSlot(0).mayPlace(stack("raw_diamond", 1)), "grid locked");
        assertFalse(menu.getSlot(GemcutterMenu.CHISEL_MENU_SLOT).mayPickup(game.player()), "chisel locked");

        game.tick(34);
        // The release is sent as a button id equal to the current guide size.
        menu.clickMenuButton(game.player(), menu.currentGuideSize(0F));
        assertEquals(CutOutcome.PERFECT, CutOutcome.byOrdinal(menu.get(GemcutterMenu.DATA_LAST_OUTCOME)));
        // A perfect release after 34 ticks takes the stone from 1000 to 850.
        assertEquals(850, menu.stoneSize());

        GemcuttingTables.cutAfter(game, menu, 17);
        assertEquals(CutOutcome.ROUGH, CutOutcome.byOrdinal(menu.get(GemcutterMenu.DATA_LAST_OUTCOME)));
        // A rough release halves the stone, 850 → 425, and leaves cracks at 0.375.
        assertEquals(425, menu.stoneSize());
        assertEquals(0.375, menu.cracks(), 0.001);

        menu.clickMenuButton(game.player(), GemcutterMenu.HOLD_BUTTON_ID);
        // With no release, the guide runs out after 17 + 1 ticks. The miss adds 0.3 cracks (0.375
        // → 0.675), and the cut count stays at 2.
        game.tick(17 + 1);
        assertEquals(CutOutcome.MISS, CutOutcome.byOrdinal(menu.get(GemcutterMenu.DATA_LAST_OUTCOME)), "the guide ran out");
        assertEquals(2, menu.get(GemcutterMenu.DATA_CUTS));
        assertEquals(0.675, menu.cracks(), 0.001);
    }

    @Test
    void aShatterLeavesTheFailResultShowsANoticeAndResetsAndAnAbandonLeavesNothing() {
        StandInGame game = GemcuttingTables.worldWithTable(EVERY_MISS_SHATTERS);
        GemcutterMenu menu = GemcuttingTables.openWith(game, stack("raw_diamond", 3));
        // Releasing after 40 ticks misses, and with this config the stone shatters.
        GemcuttingTables.cutAfter(game, menu, 40);
        assertTrue(menu.hasShattered());
        assertEquals("1 realmsofreverie:diamond_dust", slot(menu, GemcutterMenu.BYPRODUCT_MENU_SLOT).toString());
        // The shattered stone stays on show for 49 ticks and resets on the 50th. Two raw diamonds
        // are still in the grid, so the menu is ready again.
        game.tick(49);
        assertEquals(GemcutterMenu.STATE_COMPLETE, menu.state());
        game.tick(1);
        assertEquals(GemcutterMenu.STATE_READY, menu.state());

        // The byproduct slot is emptied first, so an empty slot afterwards shows the abandon
        // produced nothing.
        menu.getSlot(GemcutterMenu.BYPRODUCT_MENU_SLOT).set(ItemStack.EMPTY);
        menu.clickMenuButton(game.player(), GemcutterMenu.HOLD_BUTTON_ID);
        assertTrue(menu.clickMenuButton(game.player(), GemcutterMenu.ABANDON_BUTTON_ID));
        assertTrue(menu.hasShattered());
        assertTrue(slot(menu, GemcutterMenu.BYPRODUCT_MENU_SLOT).isEmpty());
        // The shattered stone and the abandoned one have each worn the chisel by 1.
        assertEquals(2, GemcuttingTables.table(game).chisel().getItem(0).getDamageValue(), "each finished stone wears the chisel");

        // 50 ticks let the abandoned stone reset before the chisel is taken away.
        game.tick(50);
        GemcuttingTables.table(game).chisel().removeItemNoUpdate(0);
        assertFalse(menu.clickMenuButton(game.player(), GemcutterMenu.HOLD_BUTTON_ID), "no chisel, no cut");
    }

    @Test
    void aQualityResultWaitsWithATierAndItsCrafterAndPacksIntoACrateWorthItsQuality() {
        // The quality weights have a single entry. At each of its four thresholds, all weight is
        // on the sixth position only.
        String everyCutMasterwork = "gemcuttingQualityWeights = [\"0 = "
                + "0.0:[0,0,0,0,0,1] 0.5:[0,0,0,0,0,1] 0.75:[0,0,0,0,0,1] 1.0:[0,0,0,0,0,1]\"]";
        StandInGame game = GemcuttingTables.worldWithTable(NO_SHATTERS, everyCutMasterwork);
        GemcutterMenu menu = GemcuttingTables.openWith(game, stack("raw_diamond", 1));
        // Release ticks at which each of the four cuts grades perfect. Each later cut needs an
        // earlier release.
        int[] perfectTicks = {34, 29, 25, 21};
        for (int ticks : perfectTicks) {
            GemcuttingTables.cutAfter(game, menu, ticks);
        }
        assertEquals(GemcutterMenu.STATE_COMPLETE, menu.state());
        assertEquals(CutOutcome.PERFECT, menu.overallGrade());
        ItemStack result = slot(menu, GemcutterMenu.RESULT_MENU_SLOT);
        assertTrue(Qualities.getId(result).isPresent());
        // The quality result is stamped with the crafter's name, which is Player for the test
        // player.
        assertEquals("Player", result.get(QualityAPI.CRAFTER.get()));

        AbstractContainerMenu craftingGrid = game.player().inventoryMenu;
        // Slots 1 and 2 of the player's own crafting grid take a quality gem and an empty crate.
        // Slot 0 then shows the packed crate with the gem's quality.
        craftingGrid.getSlot(1).set(result.copy());
        craftingGrid.getSlot(2).set(new ItemStack(MarketItems.EMPTY_CRATE.get()));
        CrateContents packed = craftingGrid.getSlot(0).getItem().get(MarketComponents.CRATE_CONTENTS.get());
        assertEquals(Qualities.getId(result), packed.quality());
        Sellable cutDiamond = MarketCatalog.server().sellableFor(result.getItem()).orElseThrow();
        // The same catalogue entry is worth 50 for the quality crate against 10 for a plain cut
        // diamond.
        assertEquals(List.of(50L, 10L), List.of(packed.worth(cutDiamond), CrateContents.of(stack("cut_diamond", 1)).worth(cutDiamond)));
    }

    @Test
    void aResultWithoutQualityIsBankedAndRepeatsStackWithByproductsAndXp() {
        StandInGame game = GemcuttingTables.worldWithTable(NO_SHATTERS);
        GemcutterMenu menu = GemcuttingTables.openWith(game, stack("raw_lapis_lazuli", 2));
        // Each run makes two perfect cuts, at 34 and then 29 ticks, which completes one stone.
        for (int run = 0; run < 2; run++) {
            GemcuttingTables.cutAfter(game, menu, 34);
            GemcuttingTables.cutAfter(game, menu, 29);
        }
        // Results without a quality stack in the result slot, and the byproducts stack too, across
        // both runs.
        assertEquals("2 realmsofreverie:cut_diamond", slot(menu, GemcutterMenu.RESULT_MENU_SLOT).toString());
        assertEquals("2 realmsofreverie:raw_quartz", slot(menu, GemcutterMenu.BYPRODUCT_MENU_SLOT).toString());
        // 3 × 1.3 = 3.9, which rounds to 4 per run, so 8 XP after two runs.
        assertEquals(2 * Math.round(3 * 1.3), gemcuttingXp(game.player()), "3 XP x 1.3 for flawless cuts, rounded, per run");
        // Both raw stones are used up, so there is nothing left to cut.
        assertEquals(GemcutterMenu.STATE_IDLE, menu.state());
    }

    @Test
    void noXpWhenAwardsAreOffAndAWornOutChiselBreaks() {
        StandInGame game = GemcuttingTables.worldWithTable("awardGemcuttingXp = false");
        GemcutterMenu menu = GemcuttingTables.openWith(game, stack("raw_emerald", 1));
        // The chisel starts at 179 damage. The wear from one take pushes it past its maximum, so
        // it breaks while the take still succeeds.
        GemcuttingTables.table(game).chisel().getItem(0).setDamageValue(179);
        menu.clicked(GemcutterMenu.RESULT_MENU_SLOT, 0, ClickType.PICKUP, game.player());
        assertEquals("1 realmsofreverie:emerald_dust", menu.getCarried().toString());
        assertEquals(0, gemcuttingXp(game.player()));
        assertTrue(GemcuttingTables.table(game).chisel().getItem(0).isEmpty());
    }
}
