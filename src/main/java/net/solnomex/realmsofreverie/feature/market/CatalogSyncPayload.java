package net.solnomex.realmsofreverie.feature.market;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-to-client transfer of the player-relevant slice of the catalog: good
 * types, sellables, and the active currency table. Currency tables other than the
 * active one stay server-side. Applying it replaces the client catalog, whose
 * item-to-sellable resolution is then rebuilt on first use.
 */
public record CatalogSyncPayload(Map<ResourceLocation, GoodType> goodTypes,
                                 Map<ResourceLocation, Sellable> sellables,
                                 CurrencyTable activeCurrencyTable) implements CustomPacketPayload {

    /**
     * Both sides must register this id, or the sync packet cannot be decoded.
     */
    public static final Type<CatalogSyncPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "market_catalog_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CatalogSyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.map(HashMap::new, ResourceLocation.STREAM_CODEC, GoodType.STREAM_CODEC), CatalogSyncPayload::goodTypes,
            ByteBufCodecs.map(HashMap::new, ResourceLocation.STREAM_CODEC, Sellable.STREAM_CODEC), CatalogSyncPayload::sellables,
            CurrencyTable.STREAM_CODEC, CatalogSyncPayload::activeCurrencyTable,
            CatalogSyncPayload::new);

    /**
     * Only the active table is sent. Other tables stay server-side.
     */
    public static CatalogSyncPayload of(MarketCatalog catalog) {
        return new CatalogSyncPayload(catalog.goodTypes(), catalog.sellables(), catalog.activeCurrencyTable());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(CatalogSyncPayload payload, IPayloadContext context) {
        // The table is stored under ACTIVE_CURRENCY_TABLE so the client's activeCurrencyTable()
        // finds it. An empty table sent by the server gives the same result as an absent one. The
        // new catalog has no resolution yet, so it is rebuilt against the client's tags.
        MarketCatalog.setClient(new MarketCatalog(payload.goodTypes(), payload.sellables(),
                Map.of(MarketCatalog.ACTIVE_CURRENCY_TABLE, payload.activeCurrencyTable())));
    }
}
