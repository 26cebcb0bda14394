/*
 * Checks the smithing anvil as SmithingAnvils.worldWithAnvil places it. The tests cover the
 * registry ids, the config read from the world, the forge-quality attribute and the smithing
 * creative tab. They also check that the anvil opens for one player at a time, keeps its grid and
 * hammer through a save and load and drops both when removed. Then come the grid's result preview,
 * the hammer-only slot and taking a recipe that has no minigame. Each test starts its own world
 * with one anvil at SmithingAnvils.ANVIL.
 */
package net.solnomex.realmsofreverie.feature.smithing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import harmonised.pmmo.api.APIUtils;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;

import standin.StandInGame;

/** The anvil as registered and placed: registries, config, claiming, storage, previews and plain forging. */
class SmithingAnvilTest {
    /**
     * Builds ids in the realmsofreverie namespace, the same ones the registries use.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("realmsofreverie", path);
    }

    @Test
    void everythingIsRegisteredAndTheConfigIsReadFromTheWorld() {
        // The value 30 written to the world's smithing file is read back by the config.
        StandInGame game = SmithingAnvils.worldWithAnvil("heatedIngotCoolSeconds = 30");
        assertSame(SmithingBlocks.SMITHING_ANVIL.get(), BuiltInRegistries.BLOCK.get(id("smithing_anvil")));
        assertSame(SmithingBlockEntities.SMITHING_ANVIL.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("smithing_anvil")));
        assertSame(SmithingMenus.SMITHING_ANVIL.get(), BuiltInRegistries.MENU.get(id("smithing_anvil")));
        assertSame(SmithingRecipes.FORGING_TYPE.get(), BuiltInRegistries.RECIPE_TYPE.get(id("forging")));
        assertSame(SmithingRecipes.FORGING_SERIALIZER.get(), BuiltInRegistries.RECIPE_SERIALIZER.get(id("forging")));
        assertSame(SmithingComponents.COOLS_AT.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("cools_at")));
        assertEquals(30, SmithingConfigs.HEATED_INGOT_COOL_SECONDS.get());

        ServerPlayer player = game.player();
        assertEquals(0.0, player.getAttributeValue(SmithingAttributes.FORGE_QUALITY));
        // A +5 modifier on a base of 0 reads back as 3, so the attribute's value is held at 3.
        player.getAttribute(SmithingAttributes.FORGE_QUALITY).addTransientModifier(
                new AttributeModifier(id("test"), 5, AttributeModifier.Operation.ADD_VALUE));
        assertEquals(3.0, player.getAttributeValue(SmithingAttributes.FORGE_QUALITY));

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("smithing"));
        // The tab holds 73 items and uses the anvil as its icon.
        assertEquals(73, tab.getDisplayItems().size());
        assertSame(SmithingItems.SMITHING_ANVIL.get(), tab.getIconItem().getItem());
        List<String> ids = tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList();
        // Among stone items the only part is the sword blade; the stone hammer is excluded by the
        // filter.
        assertEquals(List.of("stone_sword_blade"), ids.stream().filter(name -> name.startsWith("stone_") && !name.contains("hammer")).toList());
        // The fiery items other than plates are the pickaxe head and the sword blade, in that
        // order.
        assertEquals(List.of("fiery_pickaxe_head", "fiery_sword_blade"),
                ids.stream().filter(name -> name.startsWith("fiery_") && !name.endsWith("plate")).toList());
    }

    @Test
    void theAnvilOpensForOnePlayerAtATimeKeepsItsContentsAndDropsThem() {
        StandInGame game = SmithingAnvils.worldWithAnvil();
        ServerPlayer second = game.joinPlayer("Second");
        // The first player opens the anvil holding three iron ingots and a seated iron hammer.
        SmithingAnvils.openWith(game, new ItemStack(Items.IRON_INGOT, 3), 1, ItemStack.EMPTY);
        // While the first player has the anvil open, the second player's use leaves them on their
        // own inventory menu.
        SmithingAnvils.use(second, ItemStack.EMPTY, SmithingAnvils.ANVIL);
        assertSame(second.inventoryMenu, second.containerMenu);
        game.player().closeContainer();
        // Once the first player closes it, the second can open it.
        SmithingAnvils.use(second, ItemStack.EMPTY, SmithingAnvils.ANVIL);
        assertInstanceOf(SmithingAnvilMenu.class, second.containerMenu);
        second.closeContainer();

        SmithingAnvilBlockEntity anvil = SmithingAnvils.anvil(game);
        BlockEntity loaded = SmithingBlockEntities.SMITHING_ANVIL.get().create(SmithingAnvils.ANVIL, anvil.getBlockState());
        // Saving into a new block entity and loading it back keeps the three ingots and the
        // hammer.
        loaded.loadWithComponents(anvil.saveWithoutMetadata(game.level().registryAccess()), game.level().registryAccess());
        assertEquals(3, ((SmithingAnvilBlockEntity) loaded).grid().getItem(0).getCount());
        assertTrue(((SmithingAnvilBlockEntity) loaded).hammer().getItem(0).is(SmithingItems.IRON_SMITHING_HAMMER.get()));

        // Removing the block drops the grid and the hammer as item entities. The mapping expects
        // these two to be the only entities in the level.
        game.level().removeBlock(SmithingAnvils.ANVIL, false);
        assertEquals(List.of("3 minecraft:iron_ingot", "1 realmsofreverie:iron_smithing_hammer"),
                game.level().getEntities().stream().map(entity -> ((ItemEntity) entity).getItem().toString()).toList());
    }

    @Test
    void theGridPreviewsItsRecipeAndTheHammerSlotTakesOneHammer() {
        StandInGame game = SmithingAnvils.worldWithAnvil();
        ItemStack heated = new ItemStack(SmithingAnvils.item("heated_iron_ingot"));
        // A heated iron ingot in slots 0 and 3 previews an iron sword blade, and the menu is ready
        // to forge.
        SmithingAnvilMenu menu = SmithingAnvils.openWith(game, heated, 3, heated.copy());
        assertEquals("1 realmsofreverie:iron_sword_blade", menu.getSlot(SmithingAnvilMenu.RESULT_MENU_SLOT).getItem().toString());
        assertEquals(SmithingAnvilMenu.STATE_READY, menu.state());
        SmithingAnvilBlockEntity anvil = SmithingAnvils.anvil(game);
        // Emptying slot 3 clears the preview. Two cold ingots in slots 0 and 1 preview an iron
        // plate, and the state is idle because that recipe has no minigame.
        anvil.grid().setItem(3, ItemStack.EMPTY);
        assertTrue(menu.getSlot(SmithingAnvilMenu.RESULT_MENU_SLOT).getItem().isEmpty());
        anvil.grid().setItem(0, new ItemStack(Items.IRON_INGOT));
        anvil.grid().setItem(1, new ItemStack(Items.IRON_INGOT));
        assertEquals("1 realmsofreverie:iron_plate", menu.getSlot(SmithingAnvilMenu.RESULT_MENU_SLOT).getItem().toString());
        assertEquals(SmithingAnvilMenu.STATE_IDLE, menu.state());

        // The hammer is picked up, and an attempt to drop two iron ingots into its slot leaves it
        // empty. Putting the hammer back fills it again.
        menu.clicked(SmithingAnvilMenu.HAMMER_MENU_SLOT, 0, ClickType.PICKUP, game.player());
        ItemStack hammer = menu.getCarried();
        menu.setCarried(new ItemStack(Items.IRON_INGOT, 2));
        menu.clicked(SmithingAnvilMenu.HAMMER_MENU_SLOT, 0, ClickType.PICKUP, game.player());
        assertTrue(anvil.hammer().getItem(0).isEmpty());
        menu.setCarried(hammer);
        menu.clicked(SmithingAnvilMenu.HAMMER_MENU_SLOT, 0, ClickType.PICKUP, game.player());
        assertTrue(anvil.hammer().getItem(0).is(SmithingItems.IRON_SMITHING_HAMMER.get()));
    }

    @Test
    void aRecipeWithoutTheMinigameIsTakenWithAHammerForOneOfEachAndOneWear() {
        StandInGame game = SmithingAnvils.worldWithAnvil();
        SmithingAnvilMenu menu = SmithingAnvils.openWith(game, new ItemStack(Items.IRON_INGOT, 2), 1, new ItemStack(Items.IRON_INGOT, 2));
        SmithingAnvilBlockEntity anvil = SmithingAnvils.anvil(game);
        // With the hammer taken out, a click on the result takes nothing.
        ItemStack hammer = anvil.hammer().removeItemNoUpdate(0);
        menu.clicked(SmithingAnvilMenu.RESULT_MENU_SLOT, 0, ClickType.PICKUP, game.player());
        assertTrue(menu.getCarried().isEmpty(), "no hammer, no take");

        anvil.hammer().setItem(0, hammer);
        // With the hammer back, taking the plate uses one ingot from each slot and costs the
        // hammer one point of wear. It also pays the 4 smithing XP set in the world's data pack.
        menu.clicked(SmithingAnvilMenu.RESULT_MENU_SLOT, 0, ClickType.PICKUP, game.player());
        assertEquals("1 realmsofreverie:iron_plate", menu.getCarried().toString());
        assertEquals(List.of(1, 1), List.of(anvil.grid().getItem(0).getCount(), anvil.grid().getItem(1).getCount()));
        assertEquals(1, anvil.hammer().getItem(0).getDamageValue());
        assertEquals(4, APIUtils.getRawXpMap(game.player()).get("smithing").getXp());

        menu.setCarried(ItemStack.EMPTY);
        // Heated ingots in slots 0 and 3 make a sword blade, which needs the minigame, so a click
        // on the result takes nothing.
        anvil.grid().setItem(0, new ItemStack(SmithingAnvils.item("heated_iron_ingot")));
        anvil.grid().setItem(1, ItemStack.EMPTY);
        anvil.grid().setItem(3, new ItemStack(SmithingAnvils.item("heated_iron_ingot")));
        menu.clicked(SmithingAnvilMenu.RESULT_MENU_SLOT, 0, ClickType.PICKUP, game.player());
        assertTrue(menu.getCarried().isEmpty(), "a minigame result is not taken unforged");
    }
}
