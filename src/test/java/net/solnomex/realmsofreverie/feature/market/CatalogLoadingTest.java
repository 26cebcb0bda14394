/*
 * Starts servers on data packs that mix valid and invalid market files, then checks what the
 * server catalog keeps and what the load logs. The tests cover invalid entries being skipped,
 * items resolving once tags are bound, the client copy following the server at login and on
 * reload, and warnings about the default currency table. TestWorld.logOf captures the log written
 * while a server starts. After all tests a plain world is started, so later test classes do not
 * see these packs.
 */
package net.solnomex.realmsofreverie.feature.market;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import standin.StandInGame;
import standin.TestWorld;

/** The catalog as the server loads it from every data pack, resolves it after tags bind, and syncs it. */
class CatalogLoadingTest {
    /**
     * Path prefix for sellable files inside a data pack.
     */
    private static final String SELLABLE = "rortest/market/sellable/";

    @AfterAll
    static void startAPlainWorld() {
        StandInGame.load().startServer(TestWorld.newWorld());
    }

    @Test
    void everyPacksFilesLoadAndInvalidOnesAreLoggedAndSkipped() {
        // Invalid on purpose: broken.json has a numeric name, zero.json a value of 0, stone.json a
        // reference to the broken good type, malformed.json is not JSON, and bad.json has a
        // denomination worth 0.
        Path world = TestWorld.worldWithDatapack(
                "rortest/market/good_type/gems.json", "{\"name\": {\"text\": \"Gems\"}}",
                "rortest/market/good_type/broken.json", "{\"name\": 5}",
                SELLABLE + "emerald_tag.json", "{\"items\": \"#rortest:gems\", \"good_type\": \"rortest:gems\", \"unit_value\": 3}",
                SELLABLE + "emerald.json", "{\"items\": \"minecraft:emerald\", \"good_type\": \"rortest:gems\", \"unit_value\": 5}",
                SELLABLE + "emerald_again.json", "{\"items\": \"minecraft:emerald\", \"good_type\": \"rortest:gems\", \"unit_value\": 7}",
                SELLABLE + "nothing.json", "{\"items\": \"#rortest:nothing\", \"good_type\": \"rortest:gems\", \"unit_value\": 1}",
                SELLABLE + "stone.json", "{\"items\": \"minecraft:stone\", \"good_type\": \"rortest:broken\", \"unit_value\": 1}",
                SELLABLE + "zero.json", "{\"items\": \"minecraft:wheat\", \"good_type\": \"rortest:gems\", \"unit_value\": 0}",
                SELLABLE + "malformed.json", "{ not json",
                "rortest/market/currency_table/bad.json", "{\"denominations\": [{\"item\": \"minecraft:emerald\", \"value\": 0}]}",
                "rortest/tags/item/gems.json", "{\"values\": [\"minecraft:emerald\", \"minecraft:wheat\"]}",
                "rortest/tags/item/nothing.json", "{\"values\": []}");

        String log = TestWorld.logOf(() -> StandInGame.load().startServer(world));

        MarketCatalog server = MarketCatalog.server();
        // realmsofreverie:crops comes from the mod's own data, so it stays beside the valid test
        // type.
        assertEquals(Set.of(id("realmsofreverie:crops"), id("rortest:gems")), server.goodTypes().keySet());
        // rortest:nothing is kept even though its tag is empty, while zero and stone are dropped.
        // Add realmsofreverie:wheat and that makes five.
        assertEquals(Set.of(id("realmsofreverie:wheat"), id("rortest:emerald_tag"), id("rortest:emerald"),
                id("rortest:emerald_again"), id("rortest:nothing")), server.sellables().keySet());
        // Each line must appear somewhere in the captured log. The summary counts exactly the two
        // good types and five sellables above, plus one currency table, since bad.json is
        // rejected.
        for (String expected : new String[] {"Invalid good type rortest:broken", "Invalid sellable rortest:zero",
                "Sellable rortest:stone references unknown good type rortest:broken",
                "Couldn't parse data file rortest:malformed", "Invalid currency table rortest:bad",
                "Market catalog loaded: 2 good types, 5 sellables, 1 currency tables"}) {
            assertTrue(log.contains(expected), expected + " in\n" + log);
        }
    }

    @Test
    void itemsResolveAfterTagsBindWithDirectEntriesFirstAndConflictsWarned() {
        // The files are listed with emerald_again before emerald, so the result below does not
        // depend on the order the files are given in.
        Path world = TestWorld.worldWithDatapack(
                "rortest/market/good_type/gems.json", "{\"name\": \"Gems\"}",
                SELLABLE + "emerald_tag.json", "{\"items\": \"#rortest:gems\", \"good_type\": \"rortest:gems\", \"unit_value\": 3}",
                SELLABLE + "emerald_again.json", "{\"items\": \"minecraft:emerald\", \"good_type\": \"rortest:gems\", \"unit_value\": 7}",
                SELLABLE + "emerald.json", "{\"items\": \"minecraft:emerald\", \"good_type\": \"rortest:gems\", \"unit_value\": 5}",
                SELLABLE + "nothing.json", "{\"items\": \"#rortest:nothing\", \"good_type\": \"rortest:gems\", \"unit_value\": 1}",
                "rortest/tags/item/gems.json", "{\"values\": [\"minecraft:emerald\", \"minecraft:wheat\", \"minecraft:stone\"]}",
                "rortest/tags/item/nothing.json", "{\"values\": []}");

        String log = TestWorld.logOf(() -> StandInGame.load().startServer(world));

        MarketCatalog server = MarketCatalog.server();
        // The direct entries for emerald beat the tag's value of 3, and of the two equal direct
        // entries rortest:emerald (5) wins.
        assertEquals(5, server.sellableFor(Items.EMERALD).orElseThrow().unitValue());
        // Wheat takes 1 from the direct realmsofreverie:wheat entry, not 3 from the test tag.
        assertEquals(1, server.sellableFor(Items.WHEAT).orElseThrow().unitValue());
        // Stone matches only the tag, so it gets the tag's value of 3.
        assertEquals(3, server.sellableFor(Items.STONE).orElseThrow().unitValue());
        assertEquals(Optional.empty(), server.sellableFor(Items.AIR));
        assertTrue(log.contains("Item minecraft:emerald matches sellables rortest:emerald and rortest:emerald_again"
                + " at equal specificity; using rortest:emerald"), log);
        assertTrue(log.contains("Sellable rortest:nothing targets tag #rortest:nothing which matches no items"), log);
    }

    @Test
    void theClientCatalogFollowsTheServersAtLoginAndReload() {
        Path world = TestWorld.newWorld();
        StandInGame game = StandInGame.load();
        game.startServer(world);
        // At login the client's sellables equal the server's.
        assertEquals(MarketCatalog.server().sellables(), MarketCatalog.client().sellables());
        assertEquals(Optional.empty(), MarketCatalog.client().sellableFor(Items.EMERALD));

        // A data pack dropped into the world's datapacks folder after start. It is read only by
        // the reload below.
        TestWorld.write(world.resolve("datapacks/late/data/rortest/market/sellable/emerald.json"),
                "{\"items\": \"minecraft:emerald\", \"good_type\": \"realmsofreverie:crops\", \"unit_value\": 9}");
        game.reloadData();

        assertEquals(9, MarketCatalog.server().sellableFor(Items.EMERALD).orElseThrow().unitValue());
        // The reload resyncs the client, so both sides now price emerald at 9.
        assertEquals(9, MarketCatalog.client().sellableFor(Items.EMERALD).orElseThrow().unitValue());
        // Good types reach the client too, names included.
        assertEquals("Crops", MarketCatalog.client().goodTypes().get(id("realmsofreverie:crops")).name().getString());
        assertEquals(MarketCatalog.server().activeCurrencyTable(), MarketCatalog.client().activeCurrencyTable());
    }

    @Test
    void aMissingOrPartialDefaultCurrencyTableIsReported() {
        // An empty denomination list leaves no usable default table.
        String empty = TestWorld.logOf(() -> StandInGame.load().startServer(TestWorld.worldWithDatapack(
                "realmsofreverie/market/currency_table/default.json", "{\"denominations\": []}")));
        assertTrue(empty.contains("No usable currency table at realmsofreverie:default"), empty);

        String noOne = TestWorld.logOf(() -> StandInGame.load().startServer(TestWorld.worldWithDatapack(
                "realmsofreverie/market/currency_table/default.json",
                "{\"denominations\": [{\"item\": \"minecraft:emerald\", \"value\": 5}]}")));
        // The smallest denomination is 5, so the log warns that nothing has value 1.
        assertTrue(noOne.contains("Currency table realmsofreverie:default has no denomination of value 1 (smallest is 5)"), noOne);
    }

    private static ResourceLocation id(String id) {
        return ResourceLocation.parse(id);
    }
}
