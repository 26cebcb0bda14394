/*
 * Checks which of the mod's items appear in three vanilla creative tabs, in display order and with
 * their stack sizes. It also checks that juice bottles can be drunk at full hunger, add their
 * saturation, and leave glass bottles behind.
 */
package net.solnomex.realmsofreverie.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import standin.StandInGame;
import standin.TestWorld;

/** The smelter's items in the vanilla tabs, and juice bottles drunk. */
class ItemRegistryTest {
    /**
     * Renders each display item as "path/maxStackSize", for example sap with a stack of 64 as
     * "sap/64". Comparison is by List.equals, so order and duplicates both count, and the
     * namespace is dropped.
     */
    private static List<String> tab(ResourceKey<CreativeModeTab> key) {
        return BuiltInRegistries.CREATIVE_MODE_TAB.get(key.location()).getDisplayItems().stream()
                .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath() + "/" + stack.getMaxStackSize()).toList();
    }

    @Test
    void upgradesIngredientsAndJuicesGoToTheirVanillaTabs() {
        StandInGame.load();
        assertEquals(List.of("xp_filter/1", "efficiency_upgrade/1", "speed_upgrade/1"), tab(CreativeModeTabs.FUNCTIONAL_BLOCKS));
        assertEquals(List.of("sap/64", "rubber/64"), tab(CreativeModeTabs.INGREDIENTS));
        // Expected bottles follow FluidRegistry.JUICES order, each named after its juice plus
        // "_bottle" and stacking to 16.
        assertEquals(FluidRegistry.JUICES.stream().map(juice -> juice.name() + "_bottle/16").toList(), tab(CreativeModeTabs.FOOD_AND_DRINKS));
    }

    @Test
    void aJuiceIsDrunkEvenWhenFullFeedsLikeFoodAndLeavesAGlassBottle() {
        StandInGame game = StandInGame.load();
        game.startServer(TestWorld.newWorld());
        ServerPlayer player = game.player();
        Item orangeJuice = ItemRegistry.JUICE_BOTTLES.get(1).item().get();
        // Saturation starts at zero while food stays full, so the end values show what two bottles
        // added: 8 each, or 16 in all.
        player.getFoodData().setSaturation(0F);
        // The first use holds two bottles, so one juice stays in hand and the empty glass bottle
        // goes to the inventory. The second use holds one, so the bottle replaces it in hand.
        // Ticking 32 lets each use finish before the next.
        for (int count : List.of(2, 1)) {
            ItemStack juice = new ItemStack(orangeJuice, count);
            player.setItemInHand(InteractionHand.MAIN_HAND, juice);
            player.gameMode.useItem(player, game.level(), juice, InteractionHand.MAIN_HAND);
            game.tick(32);
        }
        assertEquals(20, player.getFoodData().getFoodLevel());
        assertEquals(16F, player.getFoodData().getSaturationLevel(), "4 x 1.0 x 2 a bottle");
        assertEquals("1 minecraft:glass_bottle", player.getItemInHand(InteractionHand.MAIN_HAND).toString());
        // Inventory items include the selected hotbar slot, so the count of 2 is the bottle in
        // hand plus the one from the first drink.
        assertEquals(2, player.getInventory().items.stream().filter(stack -> stack.is(Items.GLASS_BOTTLE)).count(),
                "the first bottle went to the inventory, the juice staying in hand");
    }
}
