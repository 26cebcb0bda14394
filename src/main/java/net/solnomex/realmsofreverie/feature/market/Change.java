package net.solnomex.realmsofreverie.feature.market;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.Item;

/**
 * Greedy change-making: the value is paid out in the largest fitting
 * denominations first. Value smaller than the smallest denomination cannot be
 * converted and is reported as the remainder.
 */
public record Change(List<Coins> coins, int remainder) {

    public record Coins(Item item, int count) {
    }

    /**
     * @return the change for {@code total} worth, or empty when the worth exceeds
     * the int range.
     */
    public static Optional<Change> makeFromTotal(long total, CurrencyTable table) {
        // The cast only runs once total fits in an int. A zero or negative total gives no coins
        // and no remainder.
        return total > Integer.MAX_VALUE ? Optional.empty() : Optional.of(make((int) total, table));
    }

    private static Change make(int value, CurrencyTable table) {
        // Zero or negative value pays nothing and reports nothing as lost.
        if (value <= 0) {
            return new Change(List.of(), 0);
        }
        List<Coins> coins = new ArrayList<>();
        int unconverted = value;
        // Greedy order depends on the table being sorted largest first. Example: 37 with values
        // 25, 10, 1 gives 1x25, 1x10, 2x1, remainder 0. With only 4 and 3, a value of 6 gives 1x4
        // and remainder 2.
        for (Denomination denomination : table.denominations()) {
            int count = unconverted / denomination.value();
            if (count == 0) {
                continue;
            }
            // count * value is at most unconverted, so this product cannot overflow.
            unconverted -= count * denomination.value();
            coins.add(new Coins(denomination.item(), count));
        }
        return new Change(List.copyOf(coins), unconverted);
    }
}
