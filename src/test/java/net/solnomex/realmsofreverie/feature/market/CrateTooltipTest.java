/*
 * Reads a crate's tooltip lines against the client catalog: the contents, the quality, the good
 * type, and the worth paid out in coins of the active currency table. Some tests swap the client
 * catalog with setClient to reach the cases where worth cannot be paid, and the AfterEach reload
 * syncs it back from the server. Another test turns the worth off through the server config and
 * then restarts a plain world.
 */
package net.solnomex.realmsofreverie.feature.market;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.datafixers.util.Either;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import standin.StandInGame;
import standin.TestWorld;

/** A crate's tooltip as the client shows it, read against the synced client catalog. */
class CrateTooltipTest {
    private static final ResourceLocation FINE = ResourceLocation.fromNamespaceAndPath("quality_api", "fine");
    private static final ResourceLocation CROPS = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "crops");

    /**
     * setClient replaces the client catalog, and reloading data resyncs it from the server for the
     * next test.
     */
    @AfterEach
    void resyncTheClient() {
        TestWorld.game().reloadData();
    }

    @Test
    void theTooltipShowsContentsQualityGoodTypeAndWorthInCoins() {
        TestWorld.game();

        // 64 wheat are worth 64 and are shown as 64 emeralds. The worth line is indented by two
        // spaces.
        assertEquals(List.of("item.realmsofreverie.crate", "item.realmsofreverie.crate.contents[64, item.minecraft.wheat]",
                "Crops", "item.realmsofreverie.crate.worth", "  64x item.minecraft.emerald"), lines(crate(Items.WHEAT, 64, null)));
        List<Component> fine = tooltip(crate(Items.WHEAT, 3, FINE));
        // The third line names the quality, and its colour is 0x55FF55.
        assertEquals("quality.quality_api.fine", fine.get(2).getString());
        assertEquals(0x55FF55, fine.get(2).getStyle().getColor().getValue());
        // 3 wheat at 1.5 are worth 4.5, rounded once to 5.
        assertEquals("  5x item.minecraft.emerald", fine.getLast().getString());
        // Stone has no sellable, so the tooltip shows no good type or worth, only not_sellable.
        assertEquals(List.of("item.realmsofreverie.crate", "item.realmsofreverie.crate.contents[3, item.minecraft.stone]",
                "item.realmsofreverie.crate.not_sellable"), lines(crate(Items.STONE, 3, null)));
        // A crate with no contents component shows only its name and the empty line.
        assertEquals(List.of("item.realmsofreverie.crate", "item.realmsofreverie.crate.empty"),
                lines(new ItemStack(MarketItems.CRATE.get())));
    }

    @Test
    void worthThatCannotBePaidSaysWhy() {
        TestWorld.game();
        MarketCatalog synced = MarketCatalog.client();
        Map<ResourceLocation, Sellable> dearWheat = Map.of(ResourceLocation.fromNamespaceAndPath("rortest", "dear_wheat"),
                new Sellable(Either.right(ResourceLocation.withDefaultNamespace("wheat")), CROPS, Integer.MAX_VALUE));

        // No currency tables at all, so the worth cannot be paid.
        MarketCatalog.setClient(new MarketCatalog(synced.goodTypes(), synced.sellables(), Map.of()));
        assertEquals("item.realmsofreverie.crate.no_currency", lines(crate(Items.WHEAT, 64, null)).getLast());
        // The only coin is worth 100, more than the crate's 64.
        MarketCatalog.setClient(new MarketCatalog(synced.goodTypes(), synced.sellables(), Map.of(MarketCatalog.ACTIVE_CURRENCY_TABLE,
                new CurrencyTable(List.of(new Denomination(Items.EMERALD, 100))))));
        assertEquals("item.realmsofreverie.crate.worth_below_smallest", lines(crate(Items.WHEAT, 64, null)).getLast());
        // dearWheat is the only sellable, at Integer.MAX_VALUE each. Two of them come to
        // 4,294,967,294, beyond the int range.
        MarketCatalog.setClient(new MarketCatalog(synced.goodTypes(), dearWheat,
                Map.of(MarketCatalog.ACTIVE_CURRENCY_TABLE, synced.activeCurrencyTable())));
        assertEquals("item.realmsofreverie.crate.worth_exceeds_range", lines(crate(Items.WHEAT, 2, null)).getLast());
    }

    @Test
    void theServerCanHideTheWorth() {
        StandInGame game = StandInGame.load();
        var world = TestWorld.newWorld();
        // The server config file is written before the server starts, so it applies from the first
        // load.
        TestWorld.write(world.resolve("serverconfig/realmsofreverie-server.toml"), """
                ["Realms of Reverie - Market"]
                showCrateWorth = false
                """);
        game.startServer(world);
        // With the worth hidden, the good type name is the last line.
        assertEquals("Crops", lines(crate(Items.WHEAT, 64, null)).getLast());
        // Restarts on a plain world so later tests get the default config back.
        game.startServer(TestWorld.newWorld());
    }

    private static ItemStack crate(Item goods, int count, ResourceLocation quality) {
        ItemStack crate = new ItemStack(MarketItems.CRATE.get());
        // A null quality becomes an empty Optional, so the crate has no quality.
        crate.set(MarketComponents.CRATE_CONTENTS.get(), new CrateContents(goods, count, Optional.ofNullable(quality)));
        return crate;
    }

    private static List<Component> tooltip(ItemStack stack) {
        // No item context and the normal, non-advanced tooltip flag.
        return stack.getTooltipLines(null, TestWorld.game().player(), TooltipFlag.NORMAL);
    }

    private static List<String> lines(ItemStack stack) {
        return tooltip(stack).stream().map(Component::getString).toList();
    }
}
