/*
 * Pairs a currency item with the value of one unit. The JSON codec rejects values below 1, while
 * the network codec decodes any int without checking it.
 */
package net.solnomex.realmsofreverie.feature.market;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;

/** One kind of currency item and the value a single item is worth. */
public record Denomination(Item item, int value) {

    /**
     * validate runs after the fields decode. The value must be at least 1 because Change divides
     * the amount by it: a value of 0 would throw, and a negative value would produce negative coin
     * counts.
     */
    public static final Codec<Denomination> CODEC = RecordCodecBuilder.<Denomination>create(instance -> instance.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(Denomination::item),
            Codec.INT.fieldOf("value").forGetter(Denomination::value)
    ).apply(instance, Denomination::new)).validate(Denomination::requirePositiveValue);

    /**
     * Nothing is checked on the wire. The server sends its active table, which was built through
     * CODEC and therefore already validated.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Denomination> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.registry(Registries.ITEM), Denomination::item,
            ByteBufCodecs.VAR_INT, Denomination::value,
            Denomination::new);

    private static DataResult<Denomination> requirePositiveValue(Denomination denomination) {
        // The error message names the item by its registry key, so a bad entry can be found in the
        // data files.
        return denomination.value() >= 1
                ? DataResult.success(denomination)
                : DataResult.error(() -> "Denomination " + BuiltInRegistries.ITEM.getKey(denomination.item())
                + " must have a value of at least 1 but was " + denomination.value());
    }
}
