/*
 * Checks right-click harvesting. With a hoe, mature wheat and nether wart are dropped and
 * replanted, sugar cane above its bottom block is cut, and harvest_amount widens the harvest to
 * nearby mature plants; shears turn grass into mowed grass. Each test starts a server whose data
 * pack puts the steel hoe in the hoes tag, places blocks at fixed positions and clicks through the
 * player's game mode. It then reads block states, item entities in the level and the held tool's
 * damage, and clicks the handler leaves alone change none of these.
 */
package net.solnomex.realmsofreverie.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.solnomex.realmsofreverie.registry.AttributeRegistry;
import net.solnomex.realmsofreverie.registry.BlockRegistry;
import standin.StandInGame;
import standin.TestWorld;

/** Right-clicking plants with a hoe, and grass with shears, through the mod as the launcher loads it. */
class RightClickHarvestTest {
    /**
     * The clicked plant's position; neighbours are placed at offsets from it.
     */
    private static final BlockPos PLANT = new BlockPos(0, 64, 0);
    private static final CropBlock WHEAT = (CropBlock) Blocks.WHEAT;

    /** A new world whose data pack makes the steel hoe a hoe, with the player holding one. */
    private static ServerPlayer playerWithHoe() {
        StandInGame game = StandInGame.load();
        game.startServer(TestWorld.worldWithDatapack("minecraft/tags/item/hoes.json", "{\"values\": [\"realmsofreverie:steel_hoe\"]}"));
        ServerPlayer player = game.player();
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("realmsofreverie", "steel_hoe"))));
        return player;
    }

    private static void place(BlockPos pos, BlockState state) {
        StandInGame.load().level().setBlock(pos, state, Block.UPDATE_ALL);
    }

    private static InteractionResult click(ServerPlayer player, BlockPos pos, InteractionHand hand) {
        // The click hits the top face of the block at pos, using the stack in the given hand.
        return player.gameMode.useItemOn(player, player.level(), player.getItemInHand(hand), hand, new BlockHitResult(pos, Direction.UP));
    }

    private static BlockState at(BlockPos pos) {
        return StandInGame.load().level().getBlockState(pos);
    }

    /**
     * Items of every item entity in the level, so a list comparison checks both what dropped and
     * how many stacks.
     */
    private static List<Item> dropped() {
        return drops().stream().map(drop -> drop.getItem().getItem()).toList();
    }

    private static List<ItemEntity> drops() {
        ServerLevel level = StandInGame.load().level();
        return level.getEntities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
    }

    @Test
    void aHoeOnMatureWheatOrNetherWartDropsItReplantsItAndCostsOneDurability() {
        ServerPlayer player = playerWithHoe();
        place(PLANT, WHEAT.getStateForAge(7));

        // Mature wheat, at age 7, drops only its seeds here and is set back to age 0, and the hoe
        // takes 1 damage.
        assertEquals(InteractionResult.SUCCESS, click(player, PLANT, InteractionHand.MAIN_HAND));
        assertEquals(WHEAT.getStateForAge(0), at(PLANT));
        assertEquals(List.of(Items.WHEAT_SEEDS), dropped());
        assertEquals(1, player.getMainHandItem().getDamageValue());

        BlockPos wart = PLANT.offset(3, 0, 0);
        place(wart, Blocks.NETHER_WART.defaultBlockState().setValue(NetherWartBlock.AGE, 3));
        assertEquals(InteractionResult.SUCCESS, click(player, wart, InteractionHand.MAIN_HAND));
        assertEquals(Blocks.NETHER_WART.defaultBlockState(), at(wart));
        // dropped() reads the whole level, so the seeds from the wheat are still listed before the
        // wart.
        assertEquals(List.of(Items.WHEAT_SEEDS, Items.NETHER_WART), dropped());
    }

    @Test
    void immatureWheatACrouchingPlayerTheOffHandOrNoHoeLeaveTheClickToVanilla() {
        ServerPlayer player = playerWithHoe();
        // The same hoe stack is later moved to the off hand, so its damage covers every click in
        // this test.
        ItemStack hoe = player.getMainHandItem();
        place(PLANT, WHEAT.getStateForAge(6));
        // Age 6 is one short of mature, so the click changes nothing.
        click(player, PLANT, InteractionHand.MAIN_HAND);
        assertEquals(WHEAT.getStateForAge(6), at(PLANT));

        place(PLANT, WHEAT.getStateForAge(7));
        // The mature wheat is then clicked while crouching, from the off hand and with stone in
        // hand; none of these harvests it, damages the hoe or drops anything.
        player.setShiftKeyDown(true);
        click(player, PLANT, InteractionHand.MAIN_HAND);
        player.setShiftKeyDown(false);
        player.setItemInHand(InteractionHand.OFF_HAND, hoe);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        click(player, PLANT, InteractionHand.OFF_HAND);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STONE));
        click(player, PLANT, InteractionHand.MAIN_HAND);

        assertEquals(WHEAT.getStateForAge(7), at(PLANT));
        assertEquals(0, hoe.getDamageValue());
        assertEquals(List.of(), drops());
    }

    @Test
    void threeTallSugarCaneLosesItsTopTwoAndALoneCaneIsLeft() {
        ServerPlayer player = playerWithHoe();
        // y - 1 runs from -1 to 1, stacking cane at PLANT and the two blocks above it; the click
        // goes to the middle block.
        for (int y = 0; y < 3; y++) {
            place(PLANT.above().offset(0, y - 1, 0), Blocks.SUGAR_CANE.defaultBlockState());
        }
        assertEquals(InteractionResult.SUCCESS, click(player, PLANT.above(), InteractionHand.MAIN_HAND));
        assertTrue(at(PLANT).is(Blocks.SUGAR_CANE));
        assertTrue(at(PLANT.above()).is(Blocks.AIR));
        assertTrue(at(PLANT.above().above()).is(Blocks.AIR));
        assertEquals(1, player.getMainHandItem().getDamageValue());
        assertEquals(List.of(Items.SUGAR_CANE, Items.SUGAR_CANE), dropped());

        // A single cane has no block above its base to cut, so the click does nothing and the hoe
        // stays at 1 damage.
        click(player, PLANT, InteractionHand.MAIN_HAND);
        assertTrue(at(PLANT).is(Blocks.SUGAR_CANE));
        assertEquals(1, player.getMainHandItem().getDamageValue());
    }

    @Test
    void harvestAmountThreeTakesTheTwoNearestMaturePlantsAtThatHeightForTwoDurability() {
        ServerPlayer player = playerWithHoe();
        player.getAttribute(AttributeRegistry.HARVEST_AMOUNT).setBaseValue(3);
        // Around the clicked wheat sit an immature plant at (0,0,1), mature plants at (1,0,0),
        // (-1,0,-1) and the farther (2,0,0), and one at (1,1,0), a block higher.
        place(PLANT, WHEAT.getStateForAge(7));
        place(PLANT.offset(0, 0, 1), WHEAT.getStateForAge(6));
        place(PLANT.offset(1, 0, 0), WHEAT.getStateForAge(7));
        place(PLANT.offset(1, 1, 0), WHEAT.getStateForAge(7));
        place(PLANT.offset(-1, 0, -1), WHEAT.getStateForAge(7));
        place(PLANT.offset(2, 0, 0), WHEAT.getStateForAge(7));

        // Amount 3 means the clicked plant plus the two nearest mature ones at its height, (1,0,0)
        // and (-1,0,-1). The higher plant, the immature one and (2,0,0) stay, and the hoe takes 2
        // damage for the three.
        click(player, PLANT, InteractionHand.MAIN_HAND);

        assertEquals(WHEAT.getStateForAge(0), at(PLANT));
        assertEquals(WHEAT.getStateForAge(6), at(PLANT.offset(0, 0, 1)));
        assertEquals(WHEAT.getStateForAge(0), at(PLANT.offset(1, 0, 0)));
        assertEquals(WHEAT.getStateForAge(7), at(PLANT.offset(1, 1, 0)));
        assertEquals(WHEAT.getStateForAge(0), at(PLANT.offset(-1, 0, -1)));
        assertEquals(WHEAT.getStateForAge(7), at(PLANT.offset(2, 0, 0)));
        assertEquals(2, player.getMainHandItem().getDamageValue());
    }

    @Test
    void aVetoedBreakIsNeitherHarvestedNorCharged() {
        ServerPlayer player = playerWithHoe();
        place(PLANT, WHEAT.getStateForAge(7));
        // Cancelling every BreakEvent refuses the harvest's break, and the handler must then leave
        // the crop, the hoe and the drops untouched.
        Consumer<BlockEvent.BreakEvent> veto = event -> event.setCanceled(true);
        NeoForge.EVENT_BUS.addListener(veto);
        // try/finally removes the listener even if the click throws, so the veto never reaches
        // later tests on the shared event bus.
        try {
            click(player, PLANT, InteractionHand.MAIN_HAND);
        } finally {
            NeoForge.EVENT_BUS.unregister(veto);
        }
        assertEquals(WHEAT.getStateForAge(7), at(PLANT));
        assertEquals(0, player.getMainHandItem().getDamageValue());
        assertEquals(List.of(), drops());
    }

    @Test
    void shearsTurnGrassIntoMowedGrassForOneDurability() {
        ServerPlayer player = playerWithHoe();
        // The hoe is swapped for shears; the hoe world serves only as a ready server and player.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        place(PLANT, Blocks.GRASS_BLOCK.defaultBlockState());

        assertEquals(InteractionResult.SUCCESS, click(player, PLANT, InteractionHand.MAIN_HAND));
        assertTrue(at(PLANT).is(BlockRegistry.MOWED_GRASS.get()));
        assertEquals(1, player.getMainHandItem().getDamageValue());
    }
}
