package net.solnomex.realmsofreverie.feature.market;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.solnomex.realmsofreverie.RealmsOfReverie;

/**
 * Immutable view of the loaded catalog plus server/client swap points. Both sides
 * hold one of these; {@link #forSide} picks the catalog of a given side.
 * Item-to-sellable resolution is a memoized map built on first query: direct item
 * entries beat tag entries, and among equal kinds the lexically first sellable id wins.
 */
public final class MarketCatalog {

    public static final ResourceLocation ACTIVE_CURRENCY_TABLE = ResourceLocation.fromNamespaceAndPath("realmsofreverie",
            "default");

    private static final MarketCatalog EMPTY = new MarketCatalog(Map.of(), Map.of(), Map.of());

    /**
     * Each catalog is swapped by a single volatile write, so readers see either the old catalog or
     * the new one, never a mix.
     */
    private static volatile MarketCatalog serverCatalog = EMPTY;
    private static volatile MarketCatalog clientCatalog = EMPTY;

    private final Map<ResourceLocation, GoodType> goodTypes;
    private final Map<ResourceLocation, Sellable> sellables;
    private final Map<ResourceLocation, CurrencyTable> currencyTables;
    /**
     * This is null until first resolution. A new instance is the only way to clear it.
     */
    private volatile Map<Item, ResourceLocation> byItem;

    public MarketCatalog(Map<ResourceLocation, GoodType> goodTypes,
                         Map<ResourceLocation, Sellable> sellables,
                         Map<ResourceLocation, CurrencyTable> currencyTables) {
        // These copies are immutable and reject null keys or values.
        this.goodTypes = Map.copyOf(goodTypes);
        this.sellables = Map.copyOf(sellables);
        this.currencyTables = Map.copyOf(currencyTables);
    }

    public static MarketCatalog server() {
        return serverCatalog;
    }

    public static MarketCatalog client() {
        return clientCatalog;
    }

    /** Returns the client catalog when {@code clientSide} is true, else the server catalog. */
    public static MarketCatalog forSide(boolean clientSide) {
        return clientSide ? clientCatalog : serverCatalog;
    }

    public static void setServer(MarketCatalog catalog) {
        logReplacement("Server", catalog);
        serverCatalog = catalog;
    }

    public static void setClient(MarketCatalog catalog) {
        logReplacement("Client", catalog);
        clientCatalog = catalog;
    }

    private static void logReplacement(String side, MarketCatalog catalog) {
        RealmsOfReverie.LOGGER.debug("{} market catalog replaced: {} good types, {} sellables, {} currency tables",
                side, catalog.goodTypes.size(), catalog.sellables.size(), catalog.currencyTables.size());
    }

    /**
     * Replaces the server catalog with a copy whose resolution is rebuilt on next use,
     * e.g. after tag contents have changed.
     */
    public static void refreshServerResolution() {
        // The catalog is read once so the copy comes from a single catalog even if a swap happens
        // meanwhile.
        MarketCatalog snapshot = serverCatalog;
        serverCatalog = new MarketCatalog(snapshot.goodTypes, snapshot.sellables, snapshot.currencyTables);
    }

    /** Client-side counterpart of {@link #refreshServerResolution()}. */
    public static void refreshClientResolution() {
        MarketCatalog snapshot = clientCatalog;
        clientCatalog = new MarketCatalog(snapshot.goodTypes, snapshot.sellables, snapshot.currencyTables);
    }

    /** Builds the server resolution eagerly so the first lookup does not pay for it. */
    public static void resolveServerNow() {
        // This applies only to the instance installed now. A later swap starts unresolved again.
        serverCatalog.resolved();
    }

    public Map<ResourceLocation, GoodType> goodTypes() {
        return goodTypes;
    }

    public Map<ResourceLocation, Sellable> sellables() {
        return sellables;
    }

    /** The currency table with the well-known default id; empty table if absent. */
    public CurrencyTable activeCurrencyTable() {
        return currencyTables.getOrDefault(ACTIVE_CURRENCY_TABLE, CurrencyTable.EMPTY);
    }

    public Optional<Sellable> sellableFor(Item item) {
        // An item that no sellable claims gives an empty result.
        return Optional.ofNullable(resolved().get(item)).map(sellables::get);
    }

    private Map<Item, ResourceLocation> resolved() {
        // Concurrent first calls may each build a map. The builds are equal for the same tags, and
        // the last write is kept.
        Map<Item, ResourceLocation> map = byItem;
        if (map == null) {
            byItem = map = buildResolution();
        }
        return map;
    }

    private Map<Item, ResourceLocation> buildResolution() {
        List<Map.Entry<ResourceLocation, Sellable>> ordered = new ArrayList<>(sellables.entrySet());
        // Sorting by ResourceLocation's natural order makes the first claim, and so the winner of
        // a conflict, independent of map iteration order.
        ordered.sort(Map.Entry.comparingByKey());

        Map<Item, ResourceLocation> direct = new HashMap<>();
        Map<Item, ResourceLocation> viaTag = new HashMap<>();
        for (Map.Entry<ResourceLocation, Sellable> entry : ordered) {
            ResourceLocation id = entry.getKey();
            entry.getValue().items()
                    .ifLeft(tag -> claimTag(viaTag, tag, id))
                    .ifRight(itemId -> BuiltInRegistries.ITEM.getOptional(itemId)
                            .ifPresentOrElse(item -> claim(direct, item, id),
                                    () -> RealmsOfReverie.LOGGER.warn(
                                            "Sellable {} targets unknown item {}; it will never match", id, itemId)));
        }

        // Direct item entries override tag entries for the same item.
        Map<Item, ResourceLocation> directOverridesTag = new HashMap<>(viaTag);
        // Example: if an item is in a tag claimed by a and is also named directly by b, then b
        // wins.
        directOverridesTag.putAll(direct);
        RealmsOfReverie.LOGGER.debug("Market resolution built: {} items from {} sellables",
                directOverridesTag.size(), sellables.size());
        return directOverridesTag;
    }

    private static void claimTag(Map<Item, ResourceLocation> viaTag, TagKey<Item> tag, ResourceLocation id) {
        boolean matchedAny = false;
        // Tag contents are read at build time. After a tag reload the resolution must be refreshed
        // to pick up changes.
        for (var holder : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) {
            claim(viaTag, holder.value(), id);
            matchedAny = true;
        }
        if (!matchedAny) {
            RealmsOfReverie.LOGGER.warn("Sellable {} targets tag #{} which matches no items; it will never match",
                    id, tag.location());
        }
    }

    /** First claim wins; a conflicting later claim is logged. */
    private static void claim(Map<Item, ResourceLocation> map, Item item, ResourceLocation id) {
        // The same id claiming an item twice, for example through duplicate tag entries, is not
        // logged.
        ResourceLocation existing = map.putIfAbsent(item, id);
        if (existing != null && !existing.equals(id)) {
            RealmsOfReverie.LOGGER.warn("Item {} matches sellables {} and {} at equal specificity; using {}",
                    BuiltInRegistries.ITEM.getKey(item), existing, id, existing);
        }
    }
}
