/*
 * Checks the market's registrations (both crate items, the crate contents component and the
 * creative tab) and the recipe that packs a sellable stack into a crate. The recipe is driven
 * through the player's own 2x2 inventory crafting grid. resultOf fills grid slots 1 to 4 and reads
 * the result slot. clearTheGrid empties the grid after every test, so stacks left by one test
 * cannot change the result seen by the next.
 */
package net.solnomex.realmsofreverie.feature.market;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import standin.TestWorld;

class MarketItemsAndPackingTest {
    /**
     * In the player's inventory menu, slot 0 is the crafting result and slots 1 to 4 are the 2x2
     * grid.
     */
    private static final int RESULT_SLOT = 0;

    @AfterEach
    void clearTheGrid() {
        AbstractContainerMenu menu = TestWorld.game().player().inventoryMenu;
        for (int slot = 1; slot <= 4; slot++) {
            menu.getSlot(slot).set(ItemStack.EMPTY);
        }
    }

    @Test
    void theCratesTheirComponentAndTheTabAreRegistered() {
        // Called only for its effect, so that a game is loaded before the registries are read.
        TestWorld.game();
        assertInstanceOf(EmptyCrateItem.class, BuiltInRegistries.ITEM.get(id("empty_crate")));
        assertInstanceOf(CrateItem.class, BuiltInRegistries.ITEM.get(id("crate")));
        // A filled crate does not stack; empty crates stack to 64.
        assertEquals(1, new ItemStack(MarketItems.CRATE.get()).getMaxStackSize());
        assertEquals(64, new ItemStack(MarketItems.EMPTY_CRATE.get()).getMaxStackSize());
        assertEquals(MarketComponents.CRATE_CONTENTS.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("crate_contents")));
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("market"));
        assertEquals("creativetab.realmsofreverie.market", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(MarketItems.EMPTY_CRATE.get()));
        assertEquals(List.of(MarketItems.EMPTY_CRATE.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void onlyOneCrateStackBesideOnePlainSellableStackPacks() {
        ItemStack filledCrate = new ItemStack(MarketItems.CRATE.get());
        filledCrate.set(MarketComponents.CRATE_CONTENTS.get(), new CrateContents(Items.WHEAT, 5, Optional.empty()));
        ItemStack labelledWheat = new ItemStack(Items.WHEAT, 5);
        // Plain wheat carrying crate contents no longer counts as a plain sellable stack, so it
        // must not pack.
        labelledWheat.set(MarketComponents.CRATE_CONTENTS.get(), new CrateContents(Items.WHEAT, 1, Optional.empty()));

        assertEquals(ItemStack.EMPTY, resultOf(new ItemStack(MarketItems.EMPTY_CRATE.get()), filledCrate));
        assertEquals(ItemStack.EMPTY, resultOf(new ItemStack(MarketItems.EMPTY_CRATE.get()), labelledWheat));
        assertEquals(ItemStack.EMPTY, resultOf(new ItemStack(MarketItems.EMPTY_CRATE.get()), new ItemStack(MarketItems.EMPTY_CRATE.get())));
        // Wheat alone yields nothing; only the pair in the next line, wheat beside one empty
        // crate, yields a crate.
        assertEquals(ItemStack.EMPTY, resultOf(new ItemStack(Items.WHEAT, 5)));
        assertTrue(resultOf(new ItemStack(Items.WHEAT, 5), new ItemStack(MarketItems.EMPTY_CRATE.get())).is(MarketItems.CRATE.get()));
    }

    /** What the player's crafting grid offers with the stacks put in its slots from the first. */
    private static ItemStack resultOf(ItemStack... grid) {
        AbstractContainerMenu menu = TestWorld.game().player().inventoryMenu;
        for (int slot = 0; slot < 4; slot++) {
            // Every grid slot is written, with the slots past the given stacks emptied, so nothing
            // from an earlier call stays in the grid.
            menu.getSlot(slot + 1).set(slot < grid.length ? grid[slot] : ItemStack.EMPTY);
        }
        ItemStack result = menu.getSlot(RESULT_SLOT).getItem();
        // ItemStack does not override equals, so an empty result is swapped for the EMPTY constant
        // to let assertEquals(ItemStack.EMPTY, ...) match.
        return result.isEmpty() ? ItemStack.EMPTY : result;
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("realmsofreverie", path);
    }
}
