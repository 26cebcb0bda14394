/*
 * Runs the /ror market and /ror admin commands at the console and compares the exact lines each
 * answer prints. Each test starts its own world. The first uses the default catalog: one good
 * type, wheat at unit value 1, and an emerald worth 1. The second replaces the default currency
 * table through a data pack. The third checks only the command tree and permission levels.
 */
package net.solnomex.realmsofreverie.feature.market;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.mojang.brigadier.tree.CommandNode;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import net.minecraft.commands.CommandSourceStack;
import standin.StandInGame;
import standin.TestWorld;

/** {@code /ror market} and {@code /ror admin}, typed at the console. */
class MarketCommandTest {
    /**
     * Brigadier echoes a parse error as up to ten characters before the failing argument after
     * "...", then the argument and this marker; for "ror market value minecraft:nope" that gives
     * "...ket value minecraft:nope" plus the marker.
     */
    private static final String HERE = "<--[HERE]";

    /**
     * Leaves a plain world running after this class, because the payout test finishes on a world
     * whose currency table is empty.
     */
    @AfterAll
    static void startAPlainWorld() {
        StandInGame.load().startServer(TestWorld.newWorld());
    }

    @Test
    void marketCommandsAnswerFromTheLoadedCatalog() {
        StandInGame game = StandInGame.load();
        game.startServer(TestWorld.newWorld());

        // A leading slash is accepted; 64 wheat at unit value 1 total 64, and an emerald worth 1
        // pays that total as 64 emeralds.
        assertEquals(List.of("64x minecraft:wheat -> Crops, total value 64\n  pays 64x minecraft:emerald"),
                game.runCommand("/ror market value minecraft:wheat 64"));
        // Without a count the amount is 1, and a bare item path resolves in the minecraft
        // namespace.
        assertEquals(List.of("1x minecraft:wheat -> Crops, total value 1\n  pays 1x minecraft:emerald"),
                game.runCommand("ror market value wheat"));
        assertEquals(List.of("minecraft:stone is not sellable"), game.runCommand("ror market value stone 3"));
        assertEquals(List.of("Good types (1):", "  realmsofreverie:crops = Crops", "Sellables (1):",
                "  realmsofreverie:wheat: minecraft:wheat -> realmsofreverie:crops, unit_value 1"), game.runCommand("ror market list"));
        assertEquals(List.of("Currency realmsofreverie:default (1 denominations, in conversion order):", "  minecraft:emerald = 1"),
                game.runCommand("ror market currency"));
        assertEquals(List.of("Unknown item 'minecraft:nope'", "...ket value minecraft:nope" + HERE),
                game.runCommand("ror market value minecraft:nope"));
        // The count argument is capped at 65536, so 65537 fails while parsing, before any
        // valuation.
        assertEquals(List.of("Integer must not be more than 65536, found 65537", "...lue wheat 65537" + HERE),
                game.runCommand("ror market value wheat 65537"));
    }

    @Test
    void payoutsReportRemaindersAndAMissingTable() {
        StandInGame game = StandInGame.load();
        game.startServer(TestWorld.worldWithDatapack("realmsofreverie/market/currency_table/default.json",
                "{\"denominations\": [{\"item\": \"minecraft:emerald\", \"value\": 5}]}"));
        // With an emerald worth 5, a total of 7 pays one emerald and the 2 left over are reported
        // as discarded.
        assertEquals(List.of("7x minecraft:wheat -> Crops, total value 7\n  pays 1x minecraft:emerald (2 value discarded)"),
                game.runCommand("ror market value wheat 7"));
        assertEquals(List.of("3x minecraft:wheat -> Crops, total value 3\n  pays nothing (worth less than the smallest denomination)"),
                game.runCommand("ror market value wheat 3"));

        // An empty denominations list is answered as no table loaded, both by the currency listing
        // and in payouts.
        game.startServer(TestWorld.worldWithDatapack("realmsofreverie/market/currency_table/default.json", "{\"denominations\": []}"));
        assertEquals(List.of("No currency table loaded at realmsofreverie:default"), game.runCommand("ror market currency"));
        assertEquals(List.of("2x minecraft:wheat -> Crops, total value 2\n  pays nothing (no currency table loaded)"),
                game.runCommand("ror market value wheat 2"));
    }

    @Test
    void marketAndAdminShareTheRootAndNeedPermissionTwo() {
        StandInGame game = TestWorld.game();
        CommandNode<CommandSourceStack> root = game.server().getCommands().getDispatcher().getRoot().getChild("ror");
        assertNotNull(root.getChild("market"));
        assertNotNull(root.getChild("admin"));
        assertEquals(List.of("Unknown or incomplete command, see below for error", "ror admin" + HERE), game.runCommand("ror admin"));
        // The second argument is the permission level; below 2 the subcommand literal is not
        // accepted, so parsing fails at it.
        assertEquals(List.of("Incorrect argument for command", "ror admin" + HERE), game.runCommand("ror admin", 0));
        assertEquals(List.of("Incorrect argument for command", "ror market list" + HERE), game.runCommand("ror market list", 1));
    }
}
