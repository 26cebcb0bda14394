package net.solnomex.realmsofreverie.feature.market;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.solnomex.quality_api.api.Qualities;

/**
 * Component payload of the crate item. The worth of a crate derives from this
 * plus the catalog's current entry for the item — nothing about worth is stored,
 * so catalog changes apply to crates already in circulation. The {@link #of}
 * factory captures item, count and quality of a stack.
 */
public record CrateContents(Item item, int count, Optional<ResourceLocation> quality) {

    /**
     * Only decoded data is validated here. Air or a count below 1 fails the parse.
     */
    public static final Codec<CrateContents> CODEC = RecordCodecBuilder.<CrateContents>create(instance -> instance.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(CrateContents::item),
            Codec.INT.fieldOf("count").forGetter(CrateContents::count),
            ResourceLocation.CODEC.optionalFieldOf("quality").forGetter(CrateContents::quality)
    ).apply(instance, CrateContents::new)).validate(CrateContents::requirePackedGoods);

    public static final StreamCodec<RegistryFriendlyByteBuf, CrateContents> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.registry(Registries.ITEM), CrateContents::item,
            ByteBufCodecs.VAR_INT, CrateContents::count,
            ByteBufCodecs.optional(ResourceLocation.STREAM_CODEC), CrateContents::quality,
            CrateContents::new);

    /**
     * Quality is taken from the stack as it is now. An unqualified stack stores an empty quality.
     */
    public static CrateContents of(ItemStack goods) {
        return new CrateContents(goods.getItem(), goods.getCount(), Qualities.getId(goods));
    }

    /**
     * Worth = unit value * count * quality multiplier, rounded once on the total.
     * Computed in double so large counts do not overflow; {@link Change} decides
     * whether the result is payable.
     */
    public long worth(Sellable sellable) {
        // No quality counts as level 0. The multiplier for each level comes from config at call
        // time.
        int qualityLevel = quality.map(Qualities::levelOf).orElse(0);
        // Example: unit 1, count 3, multiplier 1.5 gives 4.5, which rounds to 5. Rounding each
        // item would give 6. Totals beyond the long range are clamped by Math.round.
        return Math.round((double) sellable.unitValue() * count * MarketConfigs.qualityValueMultiplier(qualityLevel));
    }

    private static DataResult<CrateContents> requirePackedGoods(CrateContents contents) {
        if (contents.item() == Items.AIR) {
            return DataResult.error(() -> "Crate contents must not be air");
        }
        return contents.count() >= 1
                ? DataResult.success(contents)
                : DataResult.error(() -> "Crate contents must hold at least 1 item but held " + contents.count());
    }
}
