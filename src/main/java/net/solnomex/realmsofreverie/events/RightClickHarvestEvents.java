/*
 * Handles main-hand right-clicks on blocks: with a hoe it harvests a mature crop, nether wart,
 * cocoa pod, or the upper part of a sugar cane or cactus column, and with shears it turns a grass
 * block into the mod's mowed grass. The hoe path checks maturity with isHarvestable and cancels
 * the click on both sides. Then, on the server only, it runs harvestPlant on the clicked block and
 * harvestAdditionalPlants on nearby blocks. Every break is first posted as a BlockEvent.BreakEvent
 * so other handlers can refuse it, and hoe durability is charged once for every two plants,
 * counted across the whole click.
 */
package net.solnomex.realmsofreverie.events;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.solnomex.realmsofreverie.registry.AttributeRegistry;
import net.solnomex.realmsofreverie.registry.BlockRegistry;
import net.solnomex.realmsofreverie.utils.HarvestSearchOffsets;

@EventBusSubscriber(modid = "realmsofreverie")
public final class RightClickHarvestEvents {
    /**
     * Harvest threshold for nether wart; 3 is the top value of its AGE property, so only fully
     * grown wart qualifies.
     */
    private static final int NETHER_WART_MATURE_AGE = 3;
    /**
     * Same threshold for cocoa, whose AGE property tops out at 2.
     */
    private static final int COCOA_MATURE_AGE = 2;

    private RightClickHarvestEvents() {}


    // Right-click (not crouching) with a hoe harvests the mature target plant, then rolls
    // the HARVEST_AMOUNT attribute for extra plants harvested nearby.

    @SubscribeEvent
    public static void harvestOnRightClick(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        // The event can fire once per hand; acting only on the main hand keeps one click from
        // harvesting twice and matches the main-hand item read below.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        if (player.isSpectator() || player.isCrouching()) {
            return;
        }
        ItemStack hoe = player.getMainHandItem();
        if (!hoe.is(ItemTags.HOES)) {
            return;
        }

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        // Immature or unsupported blocks return before cancellation, so the click keeps its usual
        // behavior, such as a hoe tilling dirt.
        if (!isHarvestable(level, pos)) {
            return;
        }

        // Canceling happens on both client and server so both sides treat the click as consumed;
        // the harvest itself runs only on the server below.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (level.isClientSide()) {
            return;
        }

        // A harvest refused by a BreakEvent handler charges nothing and skips the neighbors.
        if (!harvestPlant(level, pos, player, hoe)) {
            return;
        }

        // Plant number 1 is odd, so the clicked plant always costs one durability.
        chargeHoeForPlant(hoe, player, 1);
        harvestAdditionalPlants(level, pos, player, hoe);
    }

    // Right-click (not crouching) with shears on a grass block turns it into mowed grass.

    @SubscribeEvent
    public static void mowGrassOnRightClick(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        if (player.isSpectator() || player.isCrouching()) {
            return;
        }
        ItemStack shears = player.getMainHandItem();
        if (!shears.is(Items.SHEARS)) {
            return;
        }

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        // Only the plain grass block qualifies; any other block falls through without
        // cancellation.
        if (!level.getBlockState(pos).is(Blocks.GRASS_BLOCK)) {
            return;
        }

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (level.isClientSide()) {
            return;
        }

        level.setBlock(pos, BlockRegistry.MOWED_GRASS.get().defaultBlockState(), Block.UPDATE_ALL);
        shears.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        level.playSound(null, pos, SoundEvents.SHEEP_SHEAR, SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    /**
     * Spends the player's HARVEST_AMOUNT roll on plants around origin. The roll counts the clicked
     * plant, so a roll of 3 tries for two more. Offsets are visited in array order, each as an x,z
     * shift on origin's own y level; immature or refused plants are skipped without using up the
     * count.
     */
    private static void harvestAdditionalPlants(Level level, BlockPos origin, Player player, ItemStack hoe) {
        int plantsToHarvest = AttributeRegistry.rollFortuneLevel(
                player.getAttributeValue(AttributeRegistry.HARVEST_AMOUNT), player.getRandom());
        // The base plant is always harvested; extra rolls target surrounding plants.
        int remainingPlants = plantsToHarvest - 1;
        if (remainingPlants <= 0) {
            return;
        }

        // Starts at 1 because the clicked plant was already charged as plant 1, keeping the
        // every-other-plant charging continuous.
        int plantNumber = 1;
        for (int[] offset : HarvestSearchOffsets.BY_ASCENDING_DISTANCE) {
            // Stops once the hoe has broken, since hurtAndBreak leaves the stack empty when
            // durability runs out.
            if (remainingPlants <= 0 || hoe.isEmpty()) {
                break;
            }
            BlockPos target = origin.offset(offset[0], 0, offset[1]);
            if (isHarvestable(level, target) && harvestPlant(level, target, player, hoe)) {
                plantNumber++;
                chargeHoeForPlant(hoe, player, plantNumber);
                remainingPlants--;
            }
        }
    }

    // Maturity checks and harvest handling per supported plant type.

    private static boolean isHarvestable(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();
        // Crops report their own max age, so CropBlock subclasses with other age ranges work as
        // well.
        if (block instanceof CropBlock crop) return crop.isMaxAge(state);
        if (block instanceof NetherWartBlock) return state.getValue(NetherWartBlock.AGE) >= NETHER_WART_MATURE_AGE;
        if (block instanceof CocoaBlock) return state.getValue(CocoaBlock.AGE) >= COCOA_MATURE_AGE;
        // Columns count as ripe only when at least two blocks tall, because harvesting keeps the
        // bottom block.
        if (block instanceof SugarCaneBlock || block instanceof CactusBlock) {
            return hasColumnSegmentAboveBottom(level, pos, block);
        }
        return false;
    }

    /**
     * Repeats the maturity checks of isHarvestable before breaking anything and returns true only
     * when something was dropped. The ServerLevel cast relies on every caller having already
     * returned on the client side.
     */
    private static boolean harvestPlant(Level level, BlockPos pos, Player player, ItemStack tool) {
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();
        ServerLevel serverLevel = (ServerLevel) level;

        if (block instanceof CropBlock crop) {
            if (!crop.isMaxAge(state)) return false;
            // Replants the same crop at age 0 in place, so no seed placement step is needed.
            return dropAndReplant(serverLevel, pos, state, player, tool, crop.getStateForAge(0));
        }
        if (block instanceof NetherWartBlock) {
            if (state.getValue(NetherWartBlock.AGE) < NETHER_WART_MATURE_AGE) return false;
            return dropAndReplant(serverLevel, pos, state, player, tool,
                    state.setValue(NetherWartBlock.AGE, 0));
        }
        if (block instanceof CocoaBlock) {
            if (state.getValue(CocoaBlock.AGE) < COCOA_MATURE_AGE) return false;
            // setValue on the current state keeps the pod's other properties, such as its facing,
            // while resetting growth.
            return dropAndReplant(serverLevel, pos, state, player, tool,
                    state.setValue(CocoaBlock.AGE, 0));
        }
        if (block instanceof SugarCaneBlock || block instanceof CactusBlock) {
            return harvestColumn(serverLevel, pos, player, tool, block);
        }
        return false;
    }

    private static boolean dropAndReplant(ServerLevel level, BlockPos pos, BlockState state,
                                          Player player, ItemStack tool, BlockState replantState) {
        // On a refused break nothing drops and the plant stays as it is.
        if (isBreakDeniedByEvent(level, pos, state, player)) return false;
        // Drops are computed with the player and the hoe, so the tool's enchantments can affect
        // the loot; the null is the absent block entity.
        Block.dropResources(state, level, pos, null, player, tool);
        level.setBlock(pos, replantState, Block.UPDATE_ALL);
        playHarvestSound(level, pos);
        return true;
    }

    /**
     * Walks down to the lowest block of the same plant, then breaks each segment above it going
     * upward, leaving the bottom one to regrow. For a 3-tall cane, the two upper blocks are
     * dropped and removed. A refused segment stops the climb, so blocks above it stay. The sound
     * plays once at the clicked position, only if something broke.
     */
    private static boolean harvestColumn(ServerLevel level, BlockPos pos, Player player,
                                         ItemStack tool, Block plant) {
        BlockPos bottom = pos;
        while (level.getBlockState(bottom.below()).is(plant)) {
            bottom = bottom.below();
        }
        boolean harvestedAny = false;
        BlockPos cursor = bottom.above();
        while (level.getBlockState(cursor).is(plant)) {
            BlockState segment = level.getBlockState(cursor);
            if (isBreakDeniedByEvent(level, cursor, segment, player)) break;
            Block.dropResources(segment, level, cursor, null, player, tool);
            level.removeBlock(cursor, false);
            harvestedAny = true;
            cursor = cursor.above();
        }
        if (harvestedAny) {
            playHarvestSound(level, pos);
        }
        return harvestedAny;
    }

    private static boolean hasColumnSegmentAboveBottom(Level level, BlockPos pos, Block plant) {
        BlockPos bottom = pos;
        while (level.getBlockState(bottom.below()).is(plant)) {
            bottom = bottom.below();
        }
        // True when the block right above the bottom is the same plant, so the column is two or
        // more tall.
        return level.getBlockState(bottom.above()).is(plant);
    }

    private static boolean isBreakDeniedByEvent(ServerLevel level, BlockPos pos, BlockState state, Player player) {
        return NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled();
    }

    /**
     * Damages the hoe only on odd plant numbers: plants 1 to 5 cost 1, 0, 1, 0, 1, three in total.
     */
    private static void chargeHoeForPlant(ItemStack hoe, Player player, int plantNumber) {
        if (plantNumber % 2 == 1) {
            hoe.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        }
    }

    private static void playHarvestSound(Level level, BlockPos pos) {
        // The null player makes the sound reach all nearby players, the harvester included.
        level.playSound(null, pos, SoundEvents.CROP_PLANTED, SoundSource.BLOCKS, 1.0F, 1.0F);
    }
}
