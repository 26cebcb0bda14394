/*
 * Checks the gemcutter's table as a placed block and as registered content. This covers its
 * registry entries, chisel durabilities, recipe and creative tab order, and a config value
 * reaching the menu. It also covers the block facing its placer and being open to only one player
 * at a time. Storage is checked by saving and loading the block entity, reading the client's copy
 * and dropping the contents when the block is removed. The last test checks what closing the menu
 * hands to the player, depending on whether a result is only previewed, mid-cut or finished.
 */
package net.solnomex.realmsofreverie.feature.gemcutting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import standin.StandInGame;

/** The table as registered and placed: registries, config, opening and claiming, storage, closing. */
class GemcuttersTableTest {
    /**
     * Builds an id in the mod's own namespace for the registry lookups below.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("realmsofreverie", path);
    }

    @Test
    void everythingIsRegisteredAndTheTabListsTheItemsInOrder() {
        StandInGame game = GemcuttingTables.worldWithTable();
        assertSame(GemcuttingBlocks.GEMCUTTERS_TABLE.get(), BuiltInRegistries.BLOCK.get(id("gemcutters_table")));
        // assertSame checks that each registry entry is the very object the mod holds, not just an
        // equal one.
        assertSame(GemcuttingBlockEntities.GEMCUTTERS_TABLE.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("gemcutters_table")));
        assertSame(GemcuttingMenus.GEMCUTTER.get(), BuiltInRegistries.MENU.get(id("gemcutter")));
        assertSame(GemcuttingRecipes.GEMCUTTING_TYPE.get(), BuiltInRegistries.RECIPE_TYPE.get(id("gemcutting")));
        assertSame(GemcuttingRecipes.GEMCUTTING_SERIALIZER.get(), BuiltInRegistries.RECIPE_SERIALIZER.get(id("gemcutting")));
        // Maximum durability of the iron, steel and diamond chisels, in that order.
        assertEquals(List.of(180, 560, 1400), List.of(GemcuttingItems.IRON_GEMCUTTERS_CHISEL.get().getMaxDamage(),
                GemcuttingItems.STEEL_GEMCUTTERS_CHISEL.get().getMaxDamage(), GemcuttingItems.DIAMOND_GEMCUTTERS_CHISEL.get().getMaxDamage()));
        assertTrue(game.server().getRecipeManager().getRecipes().stream().anyMatch(recipe -> recipe.id().equals(id("cut_diamond"))));

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("gemcutting"));
        assertEquals(List.of("gemcutters_table", "iron_gemcutters_chisel", "steel_gemcutters_chisel", "diamond_gemcutters_chisel",
                        "cut_diamond", "raw_diamond", "diamond_dust", "raw_emerald", "emerald_dust", "raw_quartz", "quartz_dust",
                        "raw_amethyst", "amethyst_dust", "raw_lapis_lazuli", "lapis_lazuli_dust"),
                tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList());
        assertSame(GemcuttingItems.GEMCUTTERS_TABLE.get(), tab.getIconItem().getItem());
    }

    @Test
    void theWorldsConfigFileIsWhatTheMenuUses() {
        for (String low : List.of("0.8", "0.5")) {
            // An empty config string leaves the default in place. The loop checks that the default
            // gives 0.8 and a written 0.5 overrides it.
            StandInGame game = GemcuttingTables.worldWithTable(low.equals("0.8") ? "" : "gemcuttingSafeBandLow = " + low);
            GemcutterMenu menu = GemcuttingTables.openWith(game, new ItemStack(GemcuttingTables.item("raw_diamond")));
            // The band is read once a cut has been started.
            menu.clickMenuButton(game.player(), GemcutterMenu.HOLD_BUTTON_ID);
            // The band is scaled to the 1000-size stone: 0.8 → 800 and 0.5 → 500.
            assertEquals(Math.round(1000 * Double.parseDouble(low)), menu.safeBandLow());
        }
    }

    @Test
    void thePlacedTableFacesThePlacerAndOpensForOnePlayerAtATime() {
        StandInGame game = GemcuttingTables.worldWithTable();
        assertEquals(game.player().getDirection().getOpposite(),
                game.level().getBlockState(GemcuttingTables.TABLE).getValue(BlockStateProperties.HORIZONTAL_FACING));

        ServerPlayer second = game.joinPlayer("Second");
        GemcutterMenu menu = GemcuttingTables.openWith(game, ItemStack.EMPTY);
        // The client's open menu has the same container id as the server's, so the screen opened
        // for this exact menu.
        assertEquals(menu.containerId, Minecraft.getInstance().player.containerMenu.containerId);
        assertInstanceOf(GemcutterMenu.class, Minecraft.getInstance().player.containerMenu);
        // While the first player holds the table, the second player's use opens nothing and leaves
        // them in their own inventory menu.
        GemcuttingTables.use(second, ItemStack.EMPTY, GemcuttingTables.TABLE);
        assertSame(second.inventoryMenu, second.containerMenu);

        game.player().closeContainer();
        GemcuttingTables.use(second, ItemStack.EMPTY, GemcuttingTables.TABLE);
        assertInstanceOf(GemcutterMenu.class, second.containerMenu);
    }

    @Test
    void theGridAndChiselAreSavedSyncedAndDroppedAndTheChiselSlotTakesOneChisel() {
        StandInGame game = GemcuttingTables.worldWithTable();
        GemcutterMenu menu = GemcuttingTables.openWith(game, ItemStack.EMPTY);
        GemcuttersTableBlockEntity table = GemcuttingTables.table(game);
        table.chisel().getItem(0).setDamageValue(7);
        menu.setCarried(new ItemStack(GemcuttingTables.item("raw_diamond"), 3));
        // Slot 4 of the menu is slot 4 of the table's input, as the reads below show.
        menu.clicked(4, 0, ClickType.PICKUP, game.player());

        BlockEntity loaded = GemcuttingBlockEntities.GEMCUTTERS_TABLE.get().create(GemcuttingTables.TABLE, table.getBlockState());
        // A new block entity loaded from the saved tag must keep both the grid count and the
        // chisel's wear.
        loaded.loadWithComponents(table.saveWithoutMetadata(game.level().registryAccess()), game.level().registryAccess());
        assertEquals(3, ((GemcuttersTableBlockEntity) loaded).input().getItem(4).getCount());
        assertEquals(7, ((GemcuttersTableBlockEntity) loaded).chisel().getItem(0).getDamageValue());
        // The client level's block entity already holds the same three stones, so the change was
        // synced.
        GemcuttersTableBlockEntity client = (GemcuttersTableBlockEntity) Minecraft.getInstance().level.getBlockEntity(GemcuttingTables.TABLE);
        assertEquals(3, client.input().getItem(4).getCount());

        menu.clicked(GemcutterMenu.CHISEL_MENU_SLOT, 0, ClickType.PICKUP, game.player());
        ItemStack chisel = menu.getCarried();
        menu.setCarried(new ItemStack(GemcuttingTables.item("raw_diamond"), 2));
        // Raw diamonds are refused by the chisel slot, which stays empty.
        menu.clicked(GemcutterMenu.CHISEL_MENU_SLOT, 0, ClickType.PICKUP, game.player());
        assertTrue(table.chisel().getItem(0).isEmpty());
        menu.setCarried(chisel);
        // Only a chisel is accepted back into the slot.
        menu.clicked(GemcutterMenu.CHISEL_MENU_SLOT, 0, ClickType.PICKUP, game.player());
        assertSame(GemcuttingItems.IRON_GEMCUTTERS_CHISEL.get(), table.chisel().getItem(0).getItem());

        game.player().closeContainer();
        game.level().removeBlock(GemcuttingTables.TABLE, false);
        // Removing the block drops the grid's contents and then the chisel as separate item
        // entities, in that order.
        assertEquals(List.of("3 realmsofreverie:raw_diamond", "1 realmsofreverie:iron_gemcutters_chisel"),
                game.level().getEntities().stream().map(entity -> ((ItemEntity) entity).getItem().toString()).toList());
    }

    @Test
    void closingReleasesTheTableAndHandsOverWhatIsWaitingButNotAPreview() {
        StandInGame game = GemcuttingTables.worldWithTable();
        ServerPlayer player = game.player();
        GemcutterMenu menu = GemcuttingTables.openWith(game, new ItemStack(GemcuttingTables.item("raw_diamond"), 2));
        // The result slot shows one cut diamond as a preview before any cutting.
        assertEquals(1, menu.getSlot(GemcutterMenu.RESULT_MENU_SLOT).getItem().getCount());
        player.closeContainer();
        assertTrue(player.getInventory().items.stream().allMatch(ItemStack::isEmpty), "a preview is not handed over");

        menu = GemcuttingTables.openWith(game, new ItemStack(GemcuttingTables.item("raw_diamond"), 2));
        menu.clickMenuButton(player, GemcutterMenu.HOLD_BUTTON_ID);
        player.closeContainer();
        // The hold used one of the two stones, and closing mid-cut gives nothing back for it.
        assertEquals(1, GemcuttingTables.table(game).input().getItem(0).getCount(), "leaving mid-cut destroys the stone");
        assertTrue(player.getInventory().items.stream().allMatch(ItemStack::isEmpty), "and gives nothing");

        menu = GemcuttingTables.openWith(game, new ItemStack(GemcuttingTables.item("raw_lapis_lazuli")));
        // Two perfect cuts on one raw lapis finish a stone, so a result and a byproduct are
        // waiting when the menu closes.
        GemcuttingTables.cutAfter(game, menu, 34);
        GemcuttingTables.cutAfter(game, menu, 29);
        player.closeContainer();
        assertEquals(List.of("1 realmsofreverie:cut_diamond", "1 realmsofreverie:raw_quartz"),
                player.getInventory().items.stream().filter(stack -> !stack.isEmpty()).map(ItemStack::toString).toList());

        GemcuttingTables.use(game.joinPlayer("Second"), ItemStack.EMPTY, GemcuttingTables.TABLE);
        // Index 1 is the second player, who joined last. Their menu opening shows the first
        // player's close freed the table.
        assertInstanceOf(GemcutterMenu.class, game.server().getPlayers().get(1).containerMenu, "the claim was released");
    }
}
