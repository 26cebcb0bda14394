/*
 * Checks that heated ingots turn back into their plain ingots over time. With
 * heatedIngotCoolSeconds = 5, a heated stack in any player slot is stamped with a COOLS_AT game
 * time rounded up to a whole hundred ticks. Once that time is reached it becomes the plain ingot,
 * and count and quality are kept. On the anvil, the grid is stamped and cooled on a twenty-tick
 * cadence and stays hot while a forging runs. The gemcutter's table cools its ingots as soon as it
 * is opened, and a heated steel ingot whose cold item is missing stays as it is.
 */
package net.solnomex.realmsofreverie.feature.smithing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.solnomex.quality_api.api.Qualities;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttersTableBlockEntity;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingItems;

import standin.StandInGame;
import standin.TestWorld;

/** Heated ingots cooling in the inventory, on the anvil and in other containers. */
class HeatedIngotTest {
    /** Five seconds: 100 ticks, one stamp bucket. */
    private static final String FAST_COOLING = "heatedIngotCoolSeconds = 5";

    @Test
    void inTheInventoryAnIngotIsStampedThenCoolsKeepingCountAndComponentsInTheOffhandAndArmourToo() {
        StandInGame game = SmithingAnvils.worldWithAnvil(FAST_COOLING);
        ServerPlayer player = game.player();
        ItemStack heated = new ItemStack(SmithingAnvils.item("heated_iron_ingot"), 3);
        // Fine quality is applied so the test can check that it survives cooling, read back as
        // level 1.
        Qualities.apply(heated, ResourceLocation.fromNamespaceAndPath("quality_api", "fine"));
        player.getInventory().setItem(4, heated);
        // The emerald in slot 0 checks that cooling touches only heated ingots.
        player.getInventory().setItem(0, new ItemStack(Items.EMERALD));
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(SmithingAnvils.item("heated_iron_ingot")));
        player.getInventory().armor.set(0, new ItemStack(SmithingAnvils.item("heated_iron_ingot")));

        game.tick(1);
        long now = game.level().getGameTime();
        // The stamp is the game time 100 ticks ahead, rounded up to a multiple of 100. For
        // example, at time 1234 it is ceilDiv(1334, 100) * 100 = 1400.
        assertEquals(Math.ceilDiv(now + 100, 100) * 100, heated.get(SmithingComponents.COOLS_AT));
        // The tooltip lines come back as translation keys with their arguments in brackets, and
        // the test matches these strings.
        List<String> tooltip = heated.getTooltipLines(Item.TooltipContext.of(game.level()), player, TooltipFlag.NORMAL)
                .stream().map(Component::getString).toList();
        assertTrue(tooltip.contains("tooltip.realmsofreverie.heat.white_hot"), tooltip.toString());
        assertTrue(tooltip.contains("tooltip.realmsofreverie.heat.zone_effect[+15]"), tooltip.toString());

        // Ticks exactly up to the stamped time.
        game.tick((int) (heated.get(SmithingComponents.COOLS_AT) - now));
        ItemStack cooled = player.getInventory().getItem(4);
        assertEquals("3 minecraft:iron_ingot", cooled.toString());
        assertEquals(1, Qualities.level(cooled));
        assertNull(cooled.get(SmithingComponents.COOLS_AT));
        assertEquals("1 minecraft:iron_ingot", player.getOffhandItem().toString());
        assertEquals("1 minecraft:iron_ingot", player.getInventory().armor.get(0).toString());
        assertEquals("1 minecraft:emerald", player.getInventory().getItem(0).toString(), "hotbar slot 0 untouched");
    }

    @Test
    void onTheAnvilIngotsAgeEveryTwentyTicksButNotWhileForging() {
        StandInGame game = SmithingAnvils.worldWithAnvil(FAST_COOLING);
        SmithingAnvilBlockEntity anvil = SmithingAnvils.anvil(game);
        anvil.grid().setItem(0, new ItemStack(SmithingAnvils.item("heated_iron_ingot")));
        // Twenty ticks are enough for the grid's ingot to be stamped.
        game.tick(20);
        assertTrue(anvil.grid().getItem(0).has(SmithingComponents.COOLS_AT.get()));
        // 240 ticks in all cover the 100-tick cool time, up to 99 ticks of rounding and a
        // twenty-tick step.
        game.tick(220);
        assertEquals("1 minecraft:iron_ingot", anvil.grid().getItem(0).toString());

        ItemStack two = new ItemStack(SmithingAnvils.item("heated_iron_ingot"), 2);
        // A heated ingot in slots 0 and 3 matches the iron sword blade recipe. Pressing forge
        // starts the minigame, and the ingot left in slot 0 is still heated after 240 ticks.
        SmithingAnvilMenu menu = SmithingAnvils.openWith(game, two, 3, two.copy());
        menu.clickMenuButton(game.player(), SmithingAnvilMenu.FORGE_BUTTON_ID);
        game.tick(240);
        assertSame(SmithingAnvils.item("heated_iron_ingot"), anvil.grid().getItem(0).getItem());
    }

    @Test
    void anotherContainerCoolsItsIngotsWhenOpenedAndSteelWithoutItsIngotStaysHot() {
        // No config is written here, and no ticks pass before the table is opened. The ingots are
        // cooled by the opening, not by the clock.
        StandInGame game = SmithingAnvils.worldWithAnvil();
        ServerPlayer player = game.player();
        SmithingAnvils.use(player, new ItemStack(GemcuttingItems.GEMCUTTERS_TABLE.get()), SmithingAnvils.ANVIL.relative(Direction.EAST));
        GemcuttersTableBlockEntity table = (GemcuttersTableBlockEntity) game.level().getBlockEntity(SmithingAnvils.ANVIL.relative(Direction.EAST));
        table.input().setItem(0, new ItemStack(SmithingAnvils.item("heated_iron_ingot"), 2));
        SmithingAnvils.use(player, ItemStack.EMPTY, SmithingAnvils.ANVIL.relative(Direction.EAST));
        assertEquals("2 minecraft:iron_ingot", table.input().getItem(0).toString());

        ItemStack steel = new ItemStack(SmithingAnvils.item("heated_steel_ingot"));
        // Two calls to cooled return the same steel stack. The log is expected to name the missing
        // cold item only once, counted as the number of split pieces minus one.
        String log = TestWorld.logOf(() -> {
            assertSame(steel, HeatedIngotItem.cooled(steel));
            HeatedIngotItem.cooled(steel);
        });
        assertEquals(1, log.split("immersiveengineering:ingot_steel", -1).length - 1, log);
    }
}
