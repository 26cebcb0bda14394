/*
 * Checks the pure market rules without commands: greedy change-making from a currency table, the
 * table's ordering, and a crate's worth under a quality multiplier. COINS is given out of order,
 * so its sorting can be seen. The worth test needs a running game only for the quality ids it
 * resolves.
 */
package net.solnomex.realmsofreverie.feature.market;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.datafixers.util.Either;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import standin.TestWorld;

class MarketRulesTest {
    /**
     * Listed as 1, 25, 10 so that the largest-first sort is visible; the sorted order is 25, 10,
     * 1.
     */
    private static final CurrencyTable COINS = new CurrencyTable(List.of(
            new Denomination(Items.STONE, 1), new Denomination(Items.EMERALD, 25), new Denomination(Items.WHEAT, 10)));

    @Test
    void changeIsGreedyAndReportsWhatCannotBePaid() {
        // Greedy on 37: one emerald (25) leaves 12, one wheat (10) leaves 2, then two stone (1
        // each) leave 0.
        assertEquals(new Change(List.of(new Change.Coins(Items.EMERALD, 1), new Change.Coins(Items.WHEAT, 1),
                new Change.Coins(Items.STONE, 2)), 0), Change.makeFromTotal(37, COINS).orElseThrow());
        CurrencyTable fourAndThree = new CurrencyTable(List.of(new Denomination(Items.STONE, 3), new Denomination(Items.EMERALD, 4)));
        // With coins of 4 and 3, a total of 6 takes one 4 first; the 2 left cannot be paid by a 3,
        // so the remainder is 2.
        assertEquals(new Change(List.of(new Change.Coins(Items.EMERALD, 1)), 2), Change.makeFromTotal(6, fourAndThree).orElseThrow());
        // A negative total gives no coins and a remainder of 0.
        assertEquals(new Change(List.of(), 0), Change.makeFromTotal(-5, COINS).orElseThrow());
        assertEquals(new Change(List.of(), 2), Change.makeFromTotal(2, new CurrencyTable(List.of(new Denomination(Items.STONE, 3))))
                .orElseThrow());
        assertTrue(Change.makeFromTotal(Integer.MAX_VALUE, COINS).isPresent());
        // The total is a long; the largest int still gives change, but one above it gives an empty
        // Optional.
        assertEquals(Optional.empty(), Change.makeFromTotal(Integer.MAX_VALUE + 1L, COINS));
    }

    @Test
    void currencyTablesSortLargestFirstAndKeepTheOrderOfEqualValues() {
        assertEquals(List.of(25, 10, 1), COINS.denominations().stream().map(Denomination::value).toList());
        assertEquals(1, COINS.smallestValue());
        CurrencyTable tie = new CurrencyTable(List.of(new Denomination(Items.STONE, 5), new Denomination(Items.WHEAT, 5)));
        assertEquals(Items.STONE, tie.denominations().getFirst().item());
        // Two coins of equal value keep their input order, so stone comes first and 10 is paid as
        // two stone.
        assertEquals(new Change(List.of(new Change.Coins(Items.STONE, 2)), 0), Change.makeFromTotal(10, tie).orElseThrow());
        assertEquals(0, CurrencyTable.EMPTY.smallestValue());
    }

    @Test
    void worthRoundsOnceOnTheTotalByTheQualityMultiplier() {
        TestWorld.game();
        ResourceLocation fine = ResourceLocation.fromNamespaceAndPath("quality_api", "fine");
        ResourceLocation crude = ResourceLocation.fromNamespaceAndPath("quality_api", "crude");
        Sellable unitOne = new Sellable(Either.right(ResourceLocation.withDefaultNamespace("wheat")),
                ResourceLocation.fromNamespaceAndPath("realmsofreverie", "crops"), 1);

        // Three fine wheat at unit value 1 are worth 5; without a quality the worth is 3, two
        // crude wheat are still worth 2, and an unknown quality id counts as no quality.
        assertEquals(5, new CrateContents(Items.WHEAT, 3, Optional.of(fine)).worth(unitOne));
        assertEquals(3, new CrateContents(Items.WHEAT, 3, Optional.empty()).worth(unitOne));
        assertEquals(2, new CrateContents(Items.WHEAT, 2, Optional.of(crude)).worth(unitOne));
        assertEquals(3, new CrateContents(Items.WHEAT, 3, Optional.of(ResourceLocation.parse("rortest:unknown"))).worth(unitOne));
        Sellable dear = new Sellable(unitOne.items(), unitOne.goodType(), Integer.MAX_VALUE);
        // 65536 times the largest int overflows an int; worth returns a long that holds the exact
        // product.
        assertEquals(65536L * Integer.MAX_VALUE, new CrateContents(Items.WHEAT, 65536, Optional.empty()).worth(dear));
    }
}
