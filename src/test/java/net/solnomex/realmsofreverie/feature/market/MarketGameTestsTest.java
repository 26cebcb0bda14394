package net.solnomex.realmsofreverie.feature.market;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.solnomex.quality_api.api.Qualities;
import net.solnomex.quality_api.api.QualityTier;
import standin.StandInGame;
import standin.TestWorld;

/** The mod's own game tests, run by the launcher's game test runner in a fresh world. */
class MarketGameTestsTest {
    @Test
    void everyMarketGameTestPasses() {
        Qualities.define(new QualityTier(ResourceLocation.fromNamespaceAndPath("rortest", "fine"), 1, TextColor.fromRgb(0x55FF55)));
        Qualities.define(new QualityTier(ResourceLocation.fromNamespaceAndPath("rortest", "masterwork"), 4, TextColor.fromRgb(0xFFAA00)));
        StandInGame game = StandInGame.load();
        game.startServer(TestWorld.newWorld());

        Map<String, String> results = game.runGameTests();

        assertEquals(6, results.size(), results.toString());
        Map<String, String> failures = new HashMap<>(results);
        failures.values().removeIf(failure -> failure == null);
        assertEquals(Map.of(), failures);
    }
}
