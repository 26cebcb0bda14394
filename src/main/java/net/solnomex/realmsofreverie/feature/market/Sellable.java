package net.solnomex.realmsofreverie.feature.market;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.item.Item;

/**
 * A catalog entry: a single item or an item tag that sells as the given good type at a positive unit value.
 * The target is spelled as a resource location, with a leading {@code #} marking a tag
 * ({@code minecraft:iron_ingot}, {@code #minecraft:planks}).
 */
public record Sellable(Either<TagKey<Item>, ResourceLocation> items, ResourceLocation goodType, int unitValue) {

    /** Reads a bare id as a single item and a {@code #}-prefixed id as an item tag. */
    private static final Codec<Either<TagKey<Item>, ResourceLocation>> TARGET_CODEC = Codec.STRING
            .comapFlatMap(Sellable::parseTargetResult, Sellable::targetToString);

    /**
     * POSITIVE_INT rejects zero and negative unit values in data files; the stream codec below
     * does no such check.
     */
    public static final Codec<Sellable> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            TARGET_CODEC.fieldOf("items").forGetter(Sellable::items),
            ResourceLocation.CODEC.fieldOf("good_type").forGetter(Sellable::goodType),
            ExtraCodecs.POSITIVE_INT.fieldOf("unit_value").forGetter(Sellable::unitValue)
    ).apply(instance, Sellable::new));

    /**
     * The network carries the same string form as data files, so both sides parse targets the same
     * way.
     */
    public static final StreamCodec<ByteBuf, Sellable> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.map(Sellable::parseTarget, Sellable::targetToString),
            Sellable::items,
            ResourceLocation.STREAM_CODEC,
            Sellable::goodType,
            ByteBufCodecs.VAR_INT,
            Sellable::unitValue,
            Sellable::new
    );

    /** The string form of the target: {@code #namespace:path} for a tag, bare id for a single item. */
    public String targetString() {
        return targetToString(items);
    }

    private static String targetToString(Either<TagKey<Item>, ResourceLocation> target) {
        // For example, tag minecraft:planks becomes "#minecraft:planks", which parseTargetResult
        // reads back as the same tag.
        return target.map(tag -> "#" + tag.location(), ResourceLocation::toString);
    }

    private static DataResult<Either<TagKey<Item>, ResourceLocation>> parseTargetResult(String value) {
        // substring(1) drops only the leading #, so "#minecraft:planks" reads as tag
        // minecraft:planks; a malformed id becomes an error result rather than an exception.
        return value.startsWith("#")
                ? ResourceLocation.read(value.substring(1)).map(id -> Either.<TagKey<Item>, ResourceLocation>left(TagKey.create(Registries.ITEM, id)))
                : ResourceLocation.read(value).map(Either::<TagKey<Item>, ResourceLocation>right);
    }

    /** Throws on a malformed target; used by the network codec. */
    private static Either<TagKey<Item>, ResourceLocation> parseTarget(String value) {
        // A malformed target aborts packet decoding instead of producing a partial entry.
        return parseTargetResult(value).getOrThrow();
    }
}
