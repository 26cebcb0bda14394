package net.solnomex.realmsofreverie.feature.market;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Comparator;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * An ordered set of denominations used for payouts, largest value first.
 * Tables should include value 1 so every payout converts without loss;
 * otherwise a remainder is left over.
 */
public record CurrencyTable(List<Denomination> denominations) {

    public static final CurrencyTable EMPTY = new CurrencyTable(List.of());

    public static final Codec<CurrencyTable> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Denomination.CODEC.listOf().fieldOf("denominations").forGetter(CurrencyTable::denominations)
    ).apply(instance, CurrencyTable::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, CurrencyTable> STREAM_CODEC =
            Denomination.STREAM_CODEC.apply(ByteBufCodecs.list()).map(CurrencyTable::new, CurrencyTable::denominations);

    // Keeps the denominations sorted by value, largest first.
    public CurrencyTable {
        // Sorting here applies to both codecs, so the JSON order does not matter. Denominations
        // with equal value keep their relative order, so the later one never receives coins.
        denominations = denominations.stream()
                .sorted(Comparator.comparingInt(Denomination::value).reversed())
                .toList();
    }

    public int smallestValue() {
        // An empty table reports 0, so callers check isEmpty() first.
        return denominations.isEmpty() ? 0 : denominations.getLast().value();
    }

    public boolean isEmpty() {
        return denominations.isEmpty();
    }
}
