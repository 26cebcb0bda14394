/*
 * Plays the forging minigame through the anvil's menu. Pressing forge uses one ingot from each
 * grid slot at once and fixes the strikes required, the sweep ticks and the zone width. Each later
 * button press carries a marker position: a press outside the zone counts as a miss, and a press
 * inside it lands. After the last strike the piece appears with a quality, its crafter's name and
 * smithing XP. Abandoning the forging or closing the menu mid-forge loses the piece and wears the
 * hammer, while closing after completion gives the piece to the smith.
 */
package net.solnomex.realmsofreverie.feature.smithing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import harmonised.pmmo.api.APIUtils;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.solnomex.quality_api.QualityAPI;
import net.solnomex.quality_api.api.Qualities;
import net.solnomex.realmsofreverie.core.quality.LevelCurve;

import standin.StandInGame;

/** The forging minigame as a smith plays it through the anvil's menu. */
class SmithingForgeTest {
    /**
     * Two heated ingots each go in slots 0 and 3, a column that matches the iron sword blade or,
     * for copper, the test long blade.
     */
    private static SmithingAnvilMenu openWithTwo(StandInGame game, String heatedIngot) {
        ItemStack ingots = new ItemStack(SmithingAnvils.item(heatedIngot), 2);
        return SmithingAnvils.openWith(game, ingots, 3, ingots.copy());
    }

    private static ItemStack result(SmithingAnvilMenu menu) {
        return menu.getSlot(SmithingAnvilMenu.RESULT_MENU_SLOT).getItem();
    }

    @Test
    void forgingTakesTheStrikesAndYieldsAPieceWithQualityItsSmithAndXp() {
        StandInGame game = SmithingAnvils.worldWithAnvil();
        ServerPlayer smith = game.player();
        SmithingAnvilMenu menu = openWithTwo(game, "heated_iron_ingot");
        SmithingAnvilBlockEntity anvil = SmithingAnvils.anvil(game);
        // Forge returns true and takes one ingot from each slot at once, so slot 0 drops from 2 to
        // 1.
        assertTrue(menu.clickMenuButton(smith, SmithingAnvilMenu.FORGE_BUTTON_ID));
        assertEquals(SmithingAnvilMenu.STATE_FORGING, menu.state());
        assertEquals(1, anvil.grid().getItem(0).getCount());
        // The zone width of 184 is 160 × 1.15 for a white-hot ingot.
        assertEquals(List.of(3, 50, 184), List.of(menu.get(SmithingAnvilMenu.DATA_STRIKES_REQUIRED),
                menu.get(SmithingAnvilMenu.DATA_SWEEP_TICKS), menu.get(SmithingAnvilMenu.DATA_ZONE_WIDTH)), "160 x 1.15 white-hot");

        // The button id is a position on a 0 to 999 track. Adding 500 modulo 1000 gives the point
        // opposite the zone start, which lies outside the 184-wide zone and counts as one miss.
        menu.clickMenuButton(smith, (menu.get(SmithingAnvilMenu.DATA_ZONE_START) + 500) % 1000);
        assertEquals(1, menu.get(SmithingAnvilMenu.DATA_MISSES));
        SmithingAnvils.strikeInZone(game, menu);
        // One landed strike takes the width from 184 to 180.
        assertEquals(180, menu.get(SmithingAnvilMenu.DATA_ZONE_WIDTH), "a landed strike shrinks the zone");
        // 90 is half the new 180 width. After the strike, the zone's centre lies at least 259 away
        // from the marker.
        int centre = menu.get(SmithingAnvilMenu.DATA_ZONE_START) + 90;
        assertTrue(Math.abs(centre - menu.currentMarkerPosition(0F)) >= 260 - 1, "the new zone is rolled away from the marker");
        SmithingAnvils.strikeInZone(game, menu);
        SmithingAnvils.strikeInZone(game, menu);

        assertEquals(SmithingAnvilMenu.STATE_COMPLETE, menu.state());
        // The hammer wears once for the whole forging, not once for each strike.
        assertEquals(1, anvil.hammer().getItem(0).getDamageValue());
        ItemStack piece = result(menu);
        assertTrue(Qualities.getId(piece).isPresent());
        assertEquals("Player", piece.get(QualityAPI.CRAFTER.get()));
        // The XP is 10 from the sword blade's data pack entry times the level curve value times
        // the band bonus. For example, a bandPosition of 0.5 gives a bonus of 1.15.
        double bonus = 1 + menu.bandPosition() * 0.3;
        assertEquals(Math.round(10 * LevelCurve.valueAt(SmithingConfigs.DEFAULT_XP_MULTIPLIERS, Qualities.level(piece)) * bonus),
                APIUtils.getRawXpMap(smith).get("smithing").getXp());

        // Taking the piece leaves one ingot in slots 0 and 3, and they match the recipe again.
        menu.clicked(SmithingAnvilMenu.RESULT_MENU_SLOT, 0, ClickType.PICKUP, smith);
        assertEquals(SmithingAnvilMenu.STATE_READY, menu.state(), "the leftovers match again");
    }

    @Test
    void extraStrikesSlowTheSweepAndTheZoneIsCapped() {
        StandInGame game = SmithingAnvils.worldWithAnvil();
        SmithingAnvilMenu menu = openWithTwo(game, "heated_copper_ingot");
        // The long blade's five strikes turn its 20-tick sweep into 30 ticks, and its 1000-wide
        // zone stays at 1000.
        menu.clickMenuButton(game.player(), SmithingAnvilMenu.FORGE_BUTTON_ID);
        assertEquals(List.of(5, 30, 1000), List.of(menu.get(SmithingAnvilMenu.DATA_STRIKES_REQUIRED),
                menu.get(SmithingAnvilMenu.DATA_SWEEP_TICKS), menu.get(SmithingAnvilMenu.DATA_ZONE_WIDTH)));
    }

    @Test
    void abandoningOrLeavingLosesThePieceAndWearsTheHammerWhileAFinishedPieceGoesToTheSmith() {
        StandInGame game = SmithingAnvils.worldWithAnvil();
        ServerPlayer smith = game.player();
        SmithingAnvilBlockEntity anvil = SmithingAnvils.anvil(game);
        SmithingAnvilMenu menu = openWithTwo(game, "heated_iron_ingot");
        // With no forging running, abandon returns false.
        assertFalse(menu.clickMenuButton(smith, SmithingAnvilMenu.ABANDON_BUTTON_ID), "nothing to abandon");
        menu.clickMenuButton(smith, SmithingAnvilMenu.FORGE_BUTTON_ID);
        // Abandoning costs one wear and keeps the ingot already used, so slot 0 holds 1 and the
        // leftovers are ready again.
        assertTrue(menu.clickMenuButton(smith, SmithingAnvilMenu.ABANDON_BUTTON_ID));
        assertEquals(1, anvil.hammer().getItem(0).getDamageValue());
        assertEquals(1, anvil.grid().getItem(0).getCount());
        assertEquals(SmithingAnvilMenu.STATE_READY, menu.state());

        // This forging uses the last ingot. Closing mid-forge wears the hammer a second time and
        // returns nothing to the inventory.
        menu.clickMenuButton(smith, SmithingAnvilMenu.FORGE_BUTTON_ID);
        smith.closeContainer();
        assertEquals(2, anvil.hammer().getItem(0).getDamageValue());
        assertTrue(anvil.grid().getItem(0).isEmpty());
        assertTrue(smith.getInventory().items.stream().allMatch(ItemStack::isEmpty));

        menu = openWithTwo(game, "heated_iron_ingot");
        menu.clickMenuButton(smith, SmithingAnvilMenu.FORGE_BUTTON_ID);
        for (int strike = 0; strike < 3; strike++) {
            SmithingAnvils.strikeInZone(game, menu);
        }
        // Closing after all three strikes puts the finished blade into the smith's inventory.
        smith.closeContainer();
        assertTrue(smith.getInventory().items.stream().anyMatch(stack -> stack.is(SmithingAnvils.item("iron_sword_blade"))));
    }
}
