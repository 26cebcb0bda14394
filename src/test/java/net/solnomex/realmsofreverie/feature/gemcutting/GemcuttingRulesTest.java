/*
 * Checks the gemcutting rules on a freshly loaded server world that holds one table: band widths
 * and severity, how the overall grade averages the cut ratings, which results may bank in the
 * result slot, the recipe codec's defaults and limits, and XP rounding. Most tests open the table
 * with a stone in the grid's first slot and an iron chisel seated. They then drive cuts through
 * the menu's buttons: a hold, some ticks, and a release whose button id is the size to cut at.
 */
package net.solnomex.realmsofreverie.feature.gemcutting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import harmonised.pmmo.api.APIUtils;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.solnomex.quality_api.api.Qualities;

import standin.StandInGame;

/** The rules the minigame rests on: bands, severity, grades, banking, the recipe format and XP rounding. */
class GemcuttingRulesTest {
    /**
     * Two server config lines, joined with newlines into the gemcutting TOML. They zero the
     * break-now multiplier and the crack debt, so the tests below look only at ratings.
     */
    private static final String NO_SHATTERS = "gemcuttingBreakNowMultiplier = 0.0\ngemcuttingCrackDebt = 0.0";

    /**
     * Lists the perfect half-width, the great half-width and half the safe band's span, so one
     * assertion checks all three. The last value uses integer division, so an odd span is
     * truncated.
     */
    private static List<Integer> bands(GemcutterMenu menu) {
        return List.of(menu.perfectBandHalfWidth(), menu.greatBandHalfWidth(), (menu.safeBandHigh() - menu.safeBandLow()) / 2);
    }

    /**
     * With the raw diamond's first guide the widths are 15, 35 and 50. After one cut leaves the
     * stone at 500 they are 10, 18 and 25, so the bands narrow as the stone shrinks.
     */
    @Test
    void bandsScaleWithTheStoneAndSeverityGrowsBelowTheBand() {
        StandInGame game = GemcuttingTables.worldWithTable(NO_SHATTERS);
        GemcutterMenu menu = GemcuttingTables.openWith(game, new ItemStack(GemcuttingTables.item("raw_diamond")));
        // The bands are read only after the hold has started a cut.
        menu.clickMenuButton(game.player(), GemcutterMenu.HOLD_BUTTON_ID);
        assertEquals(List.of(15, 35, 50), bands(menu));
        // A release at 400 scores half severity, while one at 900 scores none.
        assertEquals(0.5, menu.severityOf(400));
        assertEquals(0.0, menu.severityOf(900));
        game.tick(20);
        // The release button id is the cut size itself: the size the guide shows at partial tick
        // 0.
        menu.clickMenuButton(game.player(), menu.currentGuideSize(0F));
        assertEquals(500, menu.stoneSize());
        assertEquals(List.of(10, 18, 25), bands(menu));
    }

    /**
     * Ratings from releases after 35, 30 and 10 ticks. A PERFECT second cut still leaves the mean
     * at GREAT, and the early third cut pulls it down to GOOD.
     */
    @Test
    void theOverallGradeFollowsTheMeanRating() {
        StandInGame game = GemcuttingTables.worldWithTable(NO_SHATTERS);
        GemcutterMenu menu = GemcuttingTables.openWith(game, new ItemStack(GemcuttingTables.item("raw_diamond")));
        GemcuttingTables.cutAfter(game, menu, 35);
        assertEquals(CutOutcome.GREAT, menu.overallGrade());
        GemcuttingTables.cutAfter(game, menu, 30);
        // DATA_LAST_OUTCOME holds the ordinal of the latest cut's rating, and byOrdinal turns it
        // back into the enum.
        assertEquals(CutOutcome.PERFECT, CutOutcome.byOrdinal(menu.get(GemcutterMenu.DATA_LAST_OUTCOME)));
        assertEquals(CutOutcome.GREAT, menu.overallGrade());
        GemcuttingTables.cutAfter(game, menu, 10);
        assertEquals(CutOutcome.GOOD, menu.overallGrade());
    }

    /**
     * The test:facet recipe takes two cuts and gives no quality, so these two releases bank one
     * plain cut diamond in the result slot.
     */
    @Test
    void onlyAResultWithoutQualityOfTheSameItemStacksOntoABankedOne() {
        StandInGame game = GemcuttingTables.worldWithTable(NO_SHATTERS);
        GemcuttersTableBlockEntity table = GemcuttingTables.table(game);
        GemcutterMenu menu = GemcuttingTables.openWith(game, new ItemStack(GemcuttingTables.item("raw_lapis_lazuli")));
        GemcuttingTables.cutAfter(game, menu, 34);
        GemcuttingTables.cutAfter(game, menu, 29);
        // Neither raw diamond nor raw emerald may start while that cut diamond waits. The menu
        // stays idle and the banked stack keeps its count and item.
        for (String refused : List.of("raw_diamond", "raw_emerald")) {
            table.input().setItem(0, new ItemStack(GemcuttingTables.item(refused)));
            assertEquals(GemcutterMenu.STATE_IDLE, menu.state(), refused);
            // ItemStack.toString gives the count and then the item id.
            assertEquals("1 realmsofreverie:cut_diamond", menu.getSlot(GemcutterMenu.RESULT_MENU_SLOT).getItem().toString());
        }
        // Raw lapis would give another cut diamond without quality, which can stack onto the
        // banked one, so the menu becomes ready.
        table.input().setItem(0, new ItemStack(GemcuttingTables.item("raw_lapis_lazuli")));
        assertEquals(GemcutterMenu.STATE_READY, menu.state());
    }

    @Test
    void recipesTakeTheirDefaultsAndRefuseOutOfRangeSettings() {
        // The world is loaded only so the registries can resolve the recipe's item ids, and the
        // game it returns is not used.
        GemcuttingTables.worldWithTable();
        String recipe = """
                {"type": "realmsofreverie:gemcutting", "pattern": ["R"], "key": {"R": {"item": "realmsofreverie:raw_diamond"}},
                 "result": {"id": "realmsofreverie:cut_diamond"}, "byproduct": {"item": {"id": "realmsofreverie:raw_quartz"}},
                 "cutting": %s}""";
        // Only cuts is given, so the codec fills in 40 grow ticks and quality true.
        GemcuttingRecipe parsed = parse(recipe.formatted("{\"cuts\": 2}")).getOrThrow();
        assertEquals(new GemcuttingRecipe.CuttingSettings(2, 40, true), parsed.cutting().orElseThrow());
        // A byproduct with no chance defaults to 1.0, a sure drop.
        assertEquals(1.0f, parsed.byproduct().orElseThrow().chance());
        // 17 cuts, 0 cuts and 5 grow ticks each fall outside the codec's limits.
        for (String outOfRange : List.of("{\"cuts\": 17}", "{\"cuts\": 0}", "{\"cuts\": 2, \"grow_ticks\": 5}")) {
            // An empty result() means the parse failed and gave no partial recipe.
            assertTrue(parse(recipe.formatted(outOfRange)).result().isEmpty(), outOfRange);
        }
    }

    /**
     * codec() returns the serializer's map codec, and the second codec() turns it into a Codec
     * that parses a whole JSON object.
     */
    private static DataResult<GemcuttingRecipe> parse(String json) {
        return new GemcuttingRecipe.Serializer().codec().codec().parse(JsonOps.INSTANCE, JsonParser.parseString(json));
    }

    /**
     * The data pack gives 3 gemcutting XP per cut diamond, and a fine stack scales it by 1.5.
     * Rounding each item first gives 3 × 1.5 = 4.5 → 5, times 4 = 20. Rounding the stack's total
     * would give 4 × 4.5 = 18.
     */
    @Test
    void xpIsRoundedPerItemThenMultipliedByTheCount() {
        StandInGame game = GemcuttingTables.worldWithTable();
        ItemStack fine = new ItemStack(GemcuttingItems.CUT_DIAMOND.get(), 4);
        Qualities.apply(fine, ResourceLocation.fromNamespaceAndPath("quality_api", "fine"));
        GemcuttingXp.awardForCut(game.player(), fine, 0.0);
        // The raw XP map is keyed by skill name.
        assertEquals(4 * Math.round(3 * 1.5), APIUtils.getRawXpMap(game.player()).get("gemcutting").getXp());
    }
}
