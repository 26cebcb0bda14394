package net.solnomex.realmsofreverie.feature.market;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.StandInGame;
import standin.TestWorld;

/** The mod's own game tests, run by the launcher's game test runner in a fresh world. */
class MarketGameTestsTest {
    @Test
    void everyMarketGameTestPasses() {
        StandInGame game = StandInGame.load();
        game.startServer(TestWorld.newWorld());

        Map<String, String> results = game.runGameTests();

        assertEquals(6, results.size(), results.toString());
        Map<String, String> failures = new HashMap<>(results);
        failures.values().removeIf(failure -> failure == null);
        assertEquals(Map.of(), failures);
    }
}
