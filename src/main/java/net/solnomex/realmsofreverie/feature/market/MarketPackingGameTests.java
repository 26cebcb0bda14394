/*
 * Game tests that drive the packing recipe through a mock player's real inventory menu. Each test
 * fills grid slots, then reads or clicks the result slot and checks the carried crate's
 * CrateContents and what is left in the grid. They cover a full stack and a partial stack, goods
 * with no sellable entry, two goods stacks, goods carrying a quality, and packability after the
 * server catalog has been round-tripped through the sync payload. The tests expect the loaded
 * catalog to list wheat as sellable and stone as not.
 */
package net.solnomex.realmsofreverie.feature.market;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Optional;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.solnomex.quality_api.api.Qualities;

/**
 * Packing recipe tests run through the live 2x2 grid of the real inventory menu, not a
 * synthetic {@code CraftingInput}.
 * Inventory-menu slot indices: 0 result, 1-4 grid.
 */
@GameTestHolder("realmsofreverie")
@PrefixGameTestTemplate(false)
public class MarketPackingGameTests {
    private static final int RESULT_SLOT = 0;
    private static final int FIRST_GRID_SLOT = 1;
    private static final int SECOND_GRID_SLOT = 2;
    private static final int THIRD_GRID_SLOT = 3;
    /**
     * Button 0 combined with ClickType.PICKUP is a left click, which takes the result onto the
     * cursor.
     */
    private static final int LEFT_CLICK = 0;

    /**
     * Starts with four empty crates and 64 wheat. After one pickup the cursor should hold a crate
     * of 64 wheat, the wheat slot should be empty and the crates should drop from 4 to 3. With no
     * goods left, the result slot should then be empty.
     */
    @GameTest(template = "empty")
    public static void craftingPacksTheWholeStack(GameTestHelper helper) {
        ServerPlayer player = helper.makeMockServerPlayerInLevel();
        AbstractContainerMenu menu = player.inventoryMenu;

        menu.getSlot(FIRST_GRID_SLOT).set(new ItemStack(MarketItems.EMPTY_CRATE.get(), 4));
        menu.getSlot(SECOND_GRID_SLOT).set(new ItemStack(Items.WHEAT, 64));

        // The result slot shows a crate while the grid still holds its goods.
        ItemStack preview = menu.getSlot(RESULT_SLOT).getItem();
        // The test expects the result preview to be computed as soon as the grid slots are set,
        // before any click happens.
        if (!preview.is(MarketItems.CRATE.get())) {
            helper.fail("result slot shows " + preview + " instead of a crate");
        }

        // The pick-up click packs the whole wheat stack and consumes ONE empty crate.
        menu.clicked(RESULT_SLOT, LEFT_CLICK, ClickType.PICKUP, player);

        // A pickup puts the crafted result on the menu's carried stack, not into an inventory
        // slot.
        ItemStack carried = menu.getCarried();
        CrateContents contents = carried.get(MarketComponents.CRATE_CONTENTS.get());
        if (contents == null || contents.item() != Items.WHEAT || contents.count() != 64) {
            helper.fail("crafted crate contents were " + contents);
        }
        if (!menu.getSlot(SECOND_GRID_SLOT).getItem().isEmpty()) {
            helper.fail("wheat was not fully consumed: " + menu.getSlot(SECOND_GRID_SLOT).getItem());
        }
        if (menu.getSlot(FIRST_GRID_SLOT).getItem().getCount() != 3) {
            helper.fail("empty crates after craft: " + menu.getSlot(FIRST_GRID_SLOT).getItem());
        }

        // No goods left → the recipe outputs nothing.
        if (!menu.getSlot(RESULT_SLOT).getItem().isEmpty()) {
            helper.fail("recipe still offers a result with no goods left: " + menu.getSlot(RESULT_SLOT).getItem());
        }
        helper.succeed();
    }

    /**
     * A 7-item stack should pack as a count of 7, so the crate takes the stack's actual count
     * rather than a fixed amount.
     */
    @GameTest(template = "empty")
    public static void craftingPacksAPartialStack(GameTestHelper helper) {
        ServerPlayer player = helper.makeMockServerPlayerInLevel();
        AbstractContainerMenu menu = player.inventoryMenu;

        menu.getSlot(FIRST_GRID_SLOT).set(new ItemStack(MarketItems.EMPTY_CRATE.get()));
        menu.getSlot(SECOND_GRID_SLOT).set(new ItemStack(Items.WHEAT, 7));
        menu.clicked(RESULT_SLOT, LEFT_CLICK, ClickType.PICKUP, player);

        CrateContents contents = menu.getCarried().get(MarketComponents.CRATE_CONTENTS.get());
        if (contents == null || contents.count() != 7) {
            helper.fail("partial-stack crate contents were " + contents);
        }
        helper.succeed();
    }

    @GameTest(template = "empty")
    public static void unsellableGoodsDoNotMatchTheRecipe(GameTestHelper helper) {
        ServerPlayer player = helper.makeMockServerPlayerInLevel();
        AbstractContainerMenu menu = player.inventoryMenu;

        // Sellability is the discriminator: stone has no Sellable entry.
        menu.getSlot(FIRST_GRID_SLOT).set(new ItemStack(MarketItems.EMPTY_CRATE.get(), 4));
        menu.getSlot(SECOND_GRID_SLOT).set(new ItemStack(Items.STONE, 64));
        if (!menu.getSlot(RESULT_SLOT).getItem().isEmpty()) {
            helper.fail("stone produced a result: " + menu.getSlot(RESULT_SLOT).getItem());
        }
        helper.succeed();
    }

    /**
     * The goods are split as 32 plus 32 in two slots, and this layout must produce no result at
     * all.
     */
    @GameTest(template = "empty")
    public static void twoGoodsStacksDoNotMatchTheRecipe(GameTestHelper helper) {
        ServerPlayer player = helper.makeMockServerPlayerInLevel();
        AbstractContainerMenu menu = player.inventoryMenu;

        // Only a single goods stack packs; two wheat stacks must not match.
        menu.getSlot(FIRST_GRID_SLOT).set(new ItemStack(MarketItems.EMPTY_CRATE.get()));
        menu.getSlot(SECOND_GRID_SLOT).set(new ItemStack(Items.WHEAT, 32));
        menu.getSlot(THIRD_GRID_SLOT).set(new ItemStack(Items.WHEAT, 32));
        if (!menu.getSlot(RESULT_SLOT).getItem().isEmpty()) {
            helper.fail("two goods stacks produced a result: " + menu.getSlot(RESULT_SLOT).getItem());
        }
        helper.succeed();
    }

    /**
     * The test passes without checking anything when there are no quality tiers or when the last
     * id from idsByLevel cannot be applied to wheat. It therefore asserts only when the quality
     * system accepts wheat.
     */
    @GameTest(template = "empty")
    public static void qualityGoodsPackAndTheCrateKeepsTheQuality(GameTestHelper helper) {
        ItemStack wheat = new ItemStack(Items.WHEAT, 64);
        List<ResourceLocation> tiers = Qualities.idsByLevel();
        if (tiers.isEmpty() || !Qualities.apply(wheat, tiers.getLast())) {
            helper.succeed();
            return;
        }

        ServerPlayer player = helper.makeMockServerPlayerInLevel();
        AbstractContainerMenu menu = player.inventoryMenu;
        menu.getSlot(FIRST_GRID_SLOT).set(new ItemStack(MarketItems.EMPTY_CRATE.get()));
        menu.getSlot(SECOND_GRID_SLOT).set(wheat);
        menu.clicked(RESULT_SLOT, LEFT_CLICK, ClickType.PICKUP, player);

        // The best tier applied to the goods; the crate keeps that quality.
        CrateContents contents = menu.getCarried().get(MarketComponents.CRATE_CONTENTS.get());
        if (contents == null || !contents.quality().equals(Optional.of(tiers.getLast()))) {
            helper.fail("quality wheat crate contents were " + contents);
        }
        helper.succeed();
    }

    @GameTest(template = "empty")
    public static void packingStillWorksAfterAClientCatalogSync(GameTestHelper helper) {
        // Round-trip the server catalog through the sync payload's wire format, then apply
        // it the way the client would.
        RegistryFriendlyByteBuf buf =
                new RegistryFriendlyByteBuf(Unpooled.buffer(), helper.getLevel().registryAccess());
        // Encoding and then decoding the same buffer means the client path sees only what the wire
        // format carries. handle is given a null context because this test has no network
        // connection.
        CatalogSyncPayload.STREAM_CODEC.encode(buf, CatalogSyncPayload.of(MarketCatalog.server()));
        CatalogSyncPayload received = CatalogSyncPayload.STREAM_CODEC.decode(buf);
        CatalogSyncPayload.handle(received, null);

        // This compares only the sellable counts on the two sides, not the entries themselves.
        if (MarketCatalog.client().sellables().size() != MarketCatalog.server().sellables().size()) {
            helper.fail("client catalog diverged after sync: "
                    + MarketCatalog.client().sellables().size()
                    + " vs server " + MarketCatalog.server().sellables().size());
        }
        // The client-side packability check reads the synced client catalog.
        if (!PackingRecipe.isPackable(new ItemStack(Items.WHEAT, 64), true)) {
            helper.fail("client-side packability refused after sync; client catalog has "
                    + MarketCatalog.client().sellables().size() + " sellables");
        }
        helper.succeed();
    }
}
