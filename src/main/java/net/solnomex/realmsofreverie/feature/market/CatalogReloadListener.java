/*
 * Loads the market catalog in two phases. prepare scans the three directories into raw JSON maps
 * keyed by resource id. apply then decodes them with each record's codec, publishes the result
 * with MarketCatalog.setServer, and checks the active currency table. Good types must be decoded
 * before sellables, because each sellable is checked against the good types that decoded
 * successfully. The only state carried between the phases is the Prepared record.
 */
package net.solnomex.realmsofreverie.feature.market;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.solnomex.realmsofreverie.RealmsOfReverie;

/**
 * Data-driven market catalog loading: good types, sellables and currency tables are
 * JSON files in the {@code market} data directories, parsed and validated at load
 * and then installed as the server catalog.
 */
public final class CatalogReloadListener extends SimplePreparableReloadListener<CatalogReloadListener.Prepared> {
    /**
     * These are directory paths under each namespace's data folder. scanDirectory strips the
     * directory prefix and the .json suffix to form the id, so the namespace-qualified path below
     * the directory becomes the key.
     */
    private static final String GOOD_TYPE_DIR = "market/good_type";
    private static final String SELLABLE_DIR = "market/sellable";
    private static final String CURRENCY_TABLE_DIR = "market/currency_table";

    private static final Gson GSON = new Gson();

    /** The raw JSON contents awaiting parsing and cross-file validation. */
    public record Prepared(Map<ResourceLocation, JsonElement> goodTypes,
                           Map<ResourceLocation, JsonElement> sellables,
                           Map<ResourceLocation, JsonElement> currencyTables) {
    }

    @Override
    protected Prepared prepare(ResourceManager resourceManager, ProfilerFiller profiler) {
        // New maps are made on every reload, so entries from an earlier reload never carry over.
        Map<ResourceLocation, JsonElement> goodTypes = new HashMap<>();
        Map<ResourceLocation, JsonElement> sellables = new HashMap<>();
        Map<ResourceLocation, JsonElement> currencyTables = new HashMap<>();
        SimpleJsonResourceReloadListener.scanDirectory(resourceManager, GOOD_TYPE_DIR, GSON, goodTypes);
        SimpleJsonResourceReloadListener.scanDirectory(resourceManager, SELLABLE_DIR, GSON, sellables);
        SimpleJsonResourceReloadListener.scanDirectory(resourceManager, CURRENCY_TABLE_DIR, GSON, currencyTables);
        return new Prepared(goodTypes, sellables, currencyTables);
    }

    @Override
    protected void apply(Prepared prepared, ResourceManager resourceManager, ProfilerFiller profiler) {
        // The whole catalog is built before it is published, so readers of the server catalog see
        // either the old catalog or the complete new one, never a partly filled one.
        MarketCatalog catalog = parseCatalog(prepared);
        MarketCatalog.setServer(catalog);
        // This checks the catalog that was just installed. If no table with the default id
        // decoded, activeCurrencyTable returns CurrencyTable.EMPTY, which takes the error branch
        // below.
        reportActiveCurrencyTableProblems(catalog.activeCurrencyTable());
    }

    /**
     * Parses and cross-validates raw resources. Invalid files are logged and skipped;
     * a sellable pointing at an unknown good type is dropped too.
     */
    private static MarketCatalog parseCatalog(Prepared prepared) {
        Map<ResourceLocation, GoodType> goodTypes = new HashMap<>();
        // resultOrPartial logs each decode error but still returns a partial result when the codec
        // produced one, so a partly valid file can still be stored.
        prepared.goodTypes().forEach((id, json) ->
                GoodType.CODEC.parse(JsonOps.INSTANCE, json)
                        .resultOrPartial(error -> RealmsOfReverie.LOGGER.error("Invalid good type {}: {}", id, error))
                        .ifPresent(goodType -> goodTypes.put(id, goodType)));

        Map<ResourceLocation, Sellable> sellables = new HashMap<>();
        prepared.sellables().forEach((id, json) ->
                Sellable.CODEC.parse(JsonOps.INSTANCE, json)
                        .resultOrPartial(error -> RealmsOfReverie.LOGGER.error("Invalid sellable {}: {}", id, error))
                        .ifPresent(sellable -> {
                            // goodTypes is complete at this point. If the good-type loop ran after
                            // this one, every sellable would look like it referenced an unknown
                            // type and would be dropped.
                            if (!goodTypes.containsKey(sellable.goodType())) {
                                RealmsOfReverie.LOGGER.error("Sellable {} references unknown good type {}; skipping it",
                                        id, sellable.goodType());
                                return;
                            }
                            sellables.put(id, sellable);
                        }));

        Map<ResourceLocation, CurrencyTable> currencyTables = new HashMap<>();
        prepared.currencyTables().forEach((id, json) ->
                CurrencyTable.CODEC.parse(JsonOps.INSTANCE, json)
                        .resultOrPartial(error -> RealmsOfReverie.LOGGER.error("Invalid currency table {}: {}", id, error))
                        .ifPresent(table -> currencyTables.put(id, table)));

        // The counts are taken after invalid and dropped entries have been skipped, so they can be
        // lower than the number of files.
        RealmsOfReverie.LOGGER.info("Market catalog loaded: {} good types, {} sellables, {} currency tables",
                goodTypes.size(), sellables.size(), currencyTables.size());
        // The MarketCatalog constructor copies all three maps with Map.copyOf, so these working
        // maps are not shared with the catalog.
        return new MarketCatalog(goodTypes, sellables, currencyTables);
    }

    /**
     * A value-1 denomination guarantees exact change for any goods, so its absence
     * means leftovers get discarded; an empty or missing table yields no currency at all.
     */
    private static void reportActiveCurrencyTableProblems(CurrencyTable active) {
        // This branch covers both a missing default table and one whose denominations list is
        // empty.
        if (active.isEmpty()) {
            RealmsOfReverie.LOGGER.error("No usable currency table at {}; market conversions will yield no currency",
                    MarketCatalog.ACTIVE_CURRENCY_TABLE);
            return;
        }
        // The constructor sorts denominations largest first, so smallestValue is the value of the
        // last entry.
        int smallest = active.smallestValue();
        // For example, with denominations 10 and 5 a worth of 23 pays out 2x10, and the remaining
        // 3 is less than 5, so it stays unconverted. The most that can be lost in one conversion
        // is smallest - 1, which is 4 here.
        if (smallest > 1) {
            RealmsOfReverie.LOGGER.warn("Currency table {} has no denomination of value 1 (smallest is {}); "
                            + "up to {} value will be discarded per conversion",
                    MarketCatalog.ACTIVE_CURRENCY_TABLE, smallest, smallest - 1);
        }
    }
}
