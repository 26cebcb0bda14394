/*
 * Casts Canopy Leap, Excavate, Transmute, Escape Shaft, Caisson and Verdant Cascade, and tests
 * their helpers: CanopyScanner, ExcavateVolume, TransmuteRecipes and SphereOffsets. The world
 * comes from HarvestCasts.treeWorld, whose data pack tags oak logs and leaves and holds two
 * rotten-flesh Transmute recipes (level 1 to leather, level 2 to emerald). Each test builds blocks
 * around the player at the origin, who faces south, then advances ticks and checks blocks, drops,
 * inventory, effects and cooldowns. Several casts lock their target on the first tick, and the
 * tests turn the player afterwards to show the lock holds.
 */
package net.solnomex.realmsofreverie.spells;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static net.solnomex.realmsofreverie.spells.HarvestCasts.assertRefused;
import static net.solnomex.realmsofreverie.spells.HarvestCasts.column;
import static net.solnomex.realmsofreverie.spells.HarvestCasts.magic;
import static net.solnomex.realmsofreverie.spells.HarvestCasts.set;
import static net.solnomex.realmsofreverie.spells.HarvestCasts.transmute;
import static net.solnomex.realmsofreverie.spells.HarvestCasts.treeWorld;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.magic.MagicData;

import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.solnomex.realmsofreverie.blocks.DryAirBlock;
import net.solnomex.realmsofreverie.entities.EscapeShaftRiseEntity;
import net.solnomex.realmsofreverie.registry.BlockRegistry;
import net.solnomex.realmsofreverie.registry.EntityTypeRegistry;
import net.solnomex.realmsofreverie.spells.harvest.caisson.CaissonSpell;
import net.solnomex.realmsofreverie.spells.harvest.canopy_leap.CanopyLeapSpell;
import net.solnomex.realmsofreverie.spells.harvest.canopy_leap.CanopyScanner;
import net.solnomex.realmsofreverie.spells.harvest.escape_shaft.EscapeShaftSpell;
import net.solnomex.realmsofreverie.spells.harvest.excavate.ExcavateSpell;
import net.solnomex.realmsofreverie.spells.harvest.excavate.ExcavateVolume;
import net.solnomex.realmsofreverie.spells.harvest.transmute.TransmuteRecipe;
import net.solnomex.realmsofreverie.spells.harvest.transmute.TransmuteRecipes;
import net.solnomex.realmsofreverie.spells.harvest.transmute.TransmuteSpell;
import net.solnomex.realmsofreverie.spells.harvest.verdant_cascade.VerdantCascadeSpell;
import net.solnomex.realmsofreverie.utils.SphereOffsets;

import standin.StandInGame;
import standin.TestWorld;

/** Canopy Leap, Excavate, Transmute, Escape Shaft, Caisson and Verdant Cascade cast by the player. */
class HarvestSpellsIITest {
    /**
     * Default block states shared as shorthand by the layouts in these tests.
     */
    private static final BlockState STONE = Blocks.STONE.defaultBlockState();
    private static final BlockState LOG = Blocks.OAK_LOG.defaultBlockState();
    private static final BlockState LEAVES = Blocks.OAK_LEAVES.defaultBlockState();

    private static BlockState at(StandInGame game, int x, int y, int z) {
        return game.level().getBlockState(new BlockPos(x, y, z));
    }

    /**
     * Compares the three coordinates as one "x y z" string, so a failure shows all of them. Values
     * must match exactly as doubles; integer arguments widen, so 0 reads "0.0".
     */
    private static void assertAt(double x, double y, double z, Entity entity) {
        assertEquals(x + " " + y + " " + z, entity.getX() + " " + entity.getY() + " " + entity.getZ());
    }

    @Test
    void canopyLeapLandsAboveTheLockedTreeWithSlowFallingAndNoFall() {
        StandInGame game = treeWorld();
        ServerPlayer player = game.player();
        // A tree at x 0, z 3, south of the player: logs at y 0 to 4 and leaves at y 5 and 6. Fall
        // distance is set first so the test can show the landing clears it.
        column(game, 0, 3, 0, 4, LOG);
        column(game, 0, 3, 5, 6, LEAVES);
        player.fallDistance = 5F;
        assertTrue(magic(game).startCast(new CanopyLeapSpell(), 1));
        game.tick(1);
        // Turning the player around after the first tick does not change the landing, because the
        // tree was locked when the cast began.
        player.setYRot(180F);
        game.tick(39);
        // The player lands on the centre of the tree's column at y 9, above the top leaves at y 6,
        // with 60 ticks of slow falling and fall distance reset to 0.
        assertAt(0.5, 9.0, 3.5, player);
        assertEquals(60, player.getEffect(MobEffects.SLOW_FALLING).getDuration());
        assertEquals(0F, player.fallDistance);
    }

    @Test
    void canopyLeapRefusesWithOneMessageForEachFailure() {
        // Each step changes one thing and expects its own message. First there is no tree. Then
        // the leaves are persistent, which counts as not living. Then logs reach y 70 under leaves
        // at y 71, which is too tall. Then the tree is restored and stone sits at y 9 in the
        // landing spot. Last, stone at x 0, y 1, z 2 stands between the player and the tree.
        StandInGame game = treeWorld();
        assertRefused(game, new CanopyLeapSpell(), 1, "ui.realmsofreverie.canopy_leap_no_tree");
        column(game, 0, 3, 0, 4, LOG);
        column(game, 0, 3, 5, 5, LEAVES.setValue(LeavesBlock.PERSISTENT, true));
        assertRefused(game, new CanopyLeapSpell(), 1, "ui.realmsofreverie.canopy_leap_not_living");
        column(game, 0, 3, 5, 70, LOG);
        column(game, 0, 3, 71, 71, LEAVES);
        assertRefused(game, new CanopyLeapSpell(), 1, "ui.realmsofreverie.canopy_leap_too_tall");
        column(game, 0, 3, 6, 71, Blocks.AIR.defaultBlockState());
        column(game, 0, 3, 5, 5, LEAVES);
        set(game, 0, 9, 3, STONE);
        assertRefused(game, new CanopyLeapSpell(), 1, "ui.realmsofreverie.canopy_leap_no_landing");
        set(game, 0, 1, 2, STONE);
        assertRefused(game, new CanopyLeapSpell(), 1, "ui.realmsofreverie.canopy_leap_no_tree");
    }

    @Test
    void canopyScannerClimbsAtMostTheCapAndNeedsLivingLeavesOnTheWay() {
        StandInGame game = treeWorld();
        // The climb starts from the hit at y 0, a leaf block, with logs at y 1 to 4. A cap of 4
        // reaches the top log at y 4, a cap of 3 falls short, and once the leaf is replaced by a
        // log no living leaves remain on the way.
        BlockPos hit = new BlockPos(0, 0, 3);
        column(game, 0, 3, 0, 0, LEAVES);
        column(game, 0, 3, 1, 4, LOG);
        assertEquals(new CanopyScanner.CanopyTop(CanopyScanner.Result.FOUND, new BlockPos(0, 4, 3)),
                CanopyScanner.findCanopyTop(game.level(), hit, 4), "living leaves at the hit count");
        assertEquals(CanopyScanner.Result.OUT_OF_REACH, CanopyScanner.findCanopyTop(game.level(), hit, 3).result());
        set(game, 0, 0, 3, LOG);
        assertEquals(CanopyScanner.Result.NOT_A_TREE, CanopyScanner.findCanopyTop(game.level(), hit, 4).result());
    }

    @Test
    void excavateDigsTheTooltipsBoxOverTicksDroppingAtTheBlocksAndSparesAVetoedBlock() {
        StandInGame game = treeWorld();
        // A stone block at x −1 to 1, z 1 to 4 and y 0 to 2, which is 36 blocks, with a listener
        // that cancels the break of one block at 1 2 3.
        for (int x = -1; x <= 1; x++) {
            for (int z = 1; z <= 4; z++) {
                column(game, x, z, 0, 2, STONE);
            }
        }
        BlockPos vetoed = new BlockPos(1, 2, 3);
        Consumer<BlockEvent.BreakEvent> veto = event -> event.setCanceled(event.getPos().equals(vetoed));
        NeoForge.EVENT_BUS.addListener(veto);
        try {
            // At level 1 the tooltip's first line carries the box size as three arguments, each 3.
            MutableComponent area = new ExcavateSpell().getUniqueInfo(1, game.player()).getFirst();
            assertArrayEquals(new Object[] {3, 3, 3}, area.translationArgs());
            assertTrue(magic(game).startCast(new ExcavateSpell(), 1));
            // Digging four blocks a tick gives eight drops after 41 ticks. The finally block
            // unregisters the listener whether or not these checks pass.
            game.tick(41);
            assertEquals(8, game.level().getEntities().size(), "four a tick");
            game.tick(6);
        } finally {
            NeoForge.EVENT_BUS.unregister(veto);
        }
        List<Entity> drops = game.level().getEntities();
        // The 3 × 3 × 3 box holds 27 blocks; with the vetoed one spared, 26 stone drops remain.
        // The first drop sits at the centre of block 0 0 1, the row at z 4 lies past the depth of
        // 3, and the vetoed block stays.
        assertEquals(26, drops.size());
        assertTrue(drops.stream().allMatch(drop -> ((ItemEntity) drop).getItem().is(Items.STONE)));
        assertAt(0.5, 0.5, 1.5, drops.getFirst());
        assertTrue(at(game, 1, 2, 3).is(Blocks.STONE));
        assertTrue(at(game, 0, 0, 4).is(Blocks.STONE), "beyond the depth of 3");
        assertTrue(at(game, 0, 1, 2).isAir());
    }

    @Test
    void excavateAtLevelThreeSendsTheDropsToTheInventoryAndRefusesFacingAir() {
        StandInGame game = treeWorld();
        // Facing only air, level 3 is refused. Then stone goes at x 0, z 7, y 0 to 4, at x 2, z 1,
        // y 0, and at x 0, z 8, y 0.
        assertRefused(game, new ExcavateSpell(), 3, "ui.realmsofreverie.excavate_nothing");
        column(game, 0, 7, 0, 4, STONE);
        column(game, 2, 1, 0, 0, STONE);
        column(game, 0, 8, 0, 0, STONE);
        assertTrue(magic(game).startCast(new ExcavateSpell(), 3));
        game.tick(42);
        // At level 3 the six dug stones stack in slot 0 and leave no drop entities; the stone at z
        // 8 is not dug.
        assertEquals(6, game.player().getInventory().items.getFirst().getCount());
        assertTrue(game.level().getEntities().isEmpty());
        assertTrue(at(game, 0, 0, 8).is(Blocks.STONE));
    }

    @Test
    void excavateVolumeGrowsWithLevelAndWithEachWholeSpellPowerPastOne() {
        // The bonus counts whole spell power past one and never goes below zero: 0.5 and 1.9 give
        // 0, and 3.2 gives 2.
        assertEquals(List.of(0, 0, 2), List.of(ExcavateVolume.bonusForSpellPower(0.5F), ExcavateVolume.bonusForSpellPower(1.9F),
                ExcavateVolume.bonusForSpellPower(3.2F)));
        // Level 2 with no bonus gives depth 7, half-width 2 and height 5. Level 1 with a bonus of
        // 1 gives depth 6, half-width 2 and height 4, so a bonus point is not the same as a level.
        assertEquals(List.of(7, 2, 5), List.of(ExcavateVolume.depthFor(2, 0), ExcavateVolume.halfWidthFor(2, 0), ExcavateVolume.heightFor(2, 0)));
        assertEquals(List.of(6, 2, 4), List.of(ExcavateVolume.depthFor(1, 1), ExcavateVolume.halfWidthFor(1, 1), ExcavateVolume.heightFor(1, 1)));
    }

    @Test
    void transmuteConvertsUpToTheRecipesCapAndCoolsDownForItsSecondsExceptInCreative() {
        StandInGame game = treeWorld();
        ServerPlayer player = game.player();
        MagicData magic = magic(game);
        // With 13 flesh, the level-1 recipe (4 flesh to 1 leather, at most 2 conversions) leaves
        // 13 − 8 = 5 flesh and 2 leather in slot 1.
        player.getInventory().items.set(0, new ItemStack(Items.ROTTEN_FLESH, 13));
        assertTrue(magic.startCast(new TransmuteSpell(), 1));
        game.tick(200);
        assertEquals(5, player.getInventory().items.get(0).getCount());
        assertTrue(player.getInventory().items.get(1).is(Items.LEATHER));
        assertEquals(2, player.getInventory().items.get(1).getCount());
        // The recipe's 3-second cooldown is 60 ticks: still active at tick 59 and gone at tick 60.
        game.tick(59);
        assertTrue(magic.getPlayerCooldowns().isOnCooldown(new TransmuteSpell()), "3 s of cooldown");
        game.tick(1);
        assertFalse(magic.getPlayerCooldowns().isOnCooldown(new TransmuteSpell()));
        // In creative the 5 flesh allow one more conversion, leaving 1, and no cooldown starts.
        player.setGameMode(GameType.CREATIVE);
        assertTrue(magic.startCast(new TransmuteSpell(), 1));
        game.tick(200);
        assertEquals(1, player.getInventory().items.get(0).getCount());
        assertFalse(magic.getPlayerCooldowns().isOnCooldown(new TransmuteSpell()), "none in creative");
    }

    @Test
    void transmuteRefusesAnEmptyHandAnUnknownItemOrTooFewAndUsesNothingWhenHurt() {
        StandInGame game = treeWorld();
        ServerPlayer player = game.player();
        // The refusals in order: an empty hand, an item with no recipe, and 3 flesh, below the
        // recipe's input count of 4.
        assertRefused(game, new TransmuteSpell(), 1, "ui.realmsofreverie.transmute_empty_hand");
        player.getInventory().items.set(0, new ItemStack(Items.STONE, 13));
        assertRefused(game, new TransmuteSpell(), 1, "ui.realmsofreverie.transmute_no_recipe");
        player.getInventory().items.set(0, new ItemStack(Items.ROTTEN_FLESH, 3));
        assertRefused(game, new TransmuteSpell(), 1, "ui.realmsofreverie.transmute_insufficient");
        player.getInventory().items.set(0, new ItemStack(Items.ROTTEN_FLESH, 13));
        assertTrue(magic(game).startCast(new TransmuteSpell(), 2));
        game.tick(100);
        // Taking damage halfway through the 200-tick cast stops it: all 13 flesh remain and slot 1
        // stays empty.
        player.hurt(game.level().damageSources().generic(), 1F);
        game.tick(100);
        assertEquals(13, player.getInventory().items.get(0).getCount());
        assertTrue(player.getInventory().items.get(1).isEmpty());
    }

    @Test
    void transmuteFindsTheHighestLevelRecipeTheSpellAllowsTheFirstOnTies() {
        StandInGame game = treeWorld();
        ItemStack flesh = new ItemStack(Items.ROTTEN_FLESH, 4);
        // Level 1 allows only the level-1 leather recipe, level 3 picks the highest level it
        // allows (the level-2 emerald), and level 0 or an item with no recipe gives null.
        assertTrue(TransmuteRecipes.findBest(game.level(), flesh, 1).result().is(Items.LEATHER));
        assertTrue(TransmuteRecipes.findBest(game.level(), flesh, 3).result().is(Items.EMERALD));
        assertNull(TransmuteRecipes.findBest(game.level(), flesh, 0));
        assertNull(TransmuteRecipes.findBest(game.level(), new ItemStack(Items.STONE), 3));
        // Restarts with a pack holding only two level-2 recipes. findBest must return the very
        // first level-2 recipe in the recipe manager's list order.
        game.startServer(TestWorld.worldWithDatapack(
                "realmsofreverie/recipe/transmute/a.json", transmute(2, "emerald", 1, 0),
                "realmsofreverie/recipe/transmute/b.json", transmute(2, "diamond", 1, 0)));
        List<RecipeHolder<TransmuteRecipe>> recipes = game.level().getRecipeManager().getAllRecipesFor(TransmuteRecipes.TRANSMUTE_TYPE.get());
        TransmuteRecipe firstOfLevelTwo = recipes.stream().map(RecipeHolder::value).filter(recipe -> recipe.level() == 2).findFirst().orElseThrow();
        assertSame(firstOfLevelTwo, TransmuteRecipes.findBest(game.level(), flesh, 3));
    }

    @Test
    void escapeShaftLiftsAStillCasterUpThroughThirtyBlocksOntoTheColumn() {
        StandInGame game = treeWorld();
        ServerPlayer player = game.player();
        assertNotNull(game.entityRenderer(EntityTypeRegistry.ESCAPE_SHAFT_RISE.get()));
        // Stone at x 0, z 0, y 2 to 31 above the player. After the 60-tick cast the player rides
        // the lift, which rises 5 blocks in the next 10 ticks.
        column(game, 0, 0, 2, 31, STONE);
        assertTrue(magic(game).startCast(new EscapeShaftSpell(), 1));
        game.tick(60);
        assertTrue(player.getVehicle() instanceof EscapeShaftRiseEntity);
        game.tick(10);
        assertEquals(5.0, player.getY());
        game.tick(60);
        // After 60 more ticks the player stands on top of the column at y 32, since the highest
        // stone is at 31, and the lift entity is gone.
        assertNull(player.getVehicle());
        assertAt(0, 32, 0, player);
        assertTrue(game.level().getEntities().isEmpty(), "the lift is gone");

        // A lift added without a rider removes itself after one tick.
        EscapeShaftRiseEntity riderless = new EscapeShaftRiseEntity(EntityTypeRegistry.ESCAPE_SHAFT_RISE.get(), game.level());
        game.level().addFreshEntity(riderless);
        game.tick(1);
        assertTrue(riderless.isRemoved());
    }

    @Test
    void movingDuringEscapeShaftsChannelCancelsIt() {
        StandInGame game = treeWorld();
        ServerPlayer player = game.player();
        assertTrue(magic(game).startCast(new EscapeShaftSpell(), 1));
        game.tick(10);
        // A move of 0.4 blocks keeps the channel going. At 0.6 it is cancelled, no lift is
        // mounted, and mana still reads 100.
        player.setPos(0.4, 0, 0);
        game.tick(1);
        assertTrue(magic(game).isCasting(), "within half a block");
        player.setPos(0.6, 0, 0);
        game.tick(60);
        assertFalse(magic(game).isCasting());
        assertNull(player.getVehicle());
        assertEquals(100F, magic(game).getMana());
    }

    @Test
    void caissonDriesADomeThatOverlapsAnotherAndFloodsBackPartByPartAsEachEnds() {
        StandInGame game = treeWorld();
        // Water fills x and z from −5 to 5 and y from −1 to 5. A custom block with a waterlogged
        // property sits waterlogged at −3 0 0, kelp at 0 1 1, seagrass at 1 0 0, and a second
        // player stands at 2 0 0.
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                column(game, x, z, -1, 5, Blocks.WATER.defaultBlockState());
            }
        }
        Block slab = new Block(BlockBehaviour.Properties.of()) {
            @Override
            protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
                builder.add(BlockStateProperties.WATERLOGGED);
            }
        };
        BlockState wet = slab.defaultBlockState().setValue(BlockStateProperties.WATERLOGGED, true);
        set(game, 0, 1, 1, Blocks.KELP.defaultBlockState());
        set(game, 1, 0, 0, Blocks.SEAGRASS.defaultBlockState());
        set(game, -3, 0, 0, wet);
        ServerPlayer other = game.joinPlayer("Other");
        other.setPos(2, 0, 0);
        assertTrue(magic(game).startCast(new CaissonSpell(), 1));
        game.tick(40);
        BlockState dry = BlockRegistry.DRY_AIR.get().defaultBlockState();
        // The level-1 dome dries the origin, the kelp and seagrass cells and 0 3 0, but not 0 4 0,
        // giving radius 3 upward, and nothing below the caster. The slab three blocks away loses
        // its water.
        for (BlockPos pos : List.of(new BlockPos(0, 0, 0), new BlockPos(0, 1, 1), new BlockPos(1, 0, 0), new BlockPos(0, 3, 0))) {
            assertEquals(dry, at(game, pos.getX(), pos.getY(), pos.getZ()), pos.toString());
        }
        assertTrue(at(game, 0, 4, 0).is(Blocks.WATER));
        assertTrue(at(game, 0, -1, 0).is(Blocks.WATER), "a dome, not a ball");
        assertFalse(at(game, -3, 0, 0).getValue(BlockStateProperties.WATERLOGGED));
        game.tick(60);
        // The second player casts 100 ticks after the first. Cell 1 0 0 lies in both domes, so its
        // ward count becomes 2.
        assertTrue(MagicData.getPlayerMagicData(other).startCast(new CaissonSpell(), 1));
        game.tick(40);
        assertEquals(2, at(game, 1, 0, 0).getValue(DryAirBlock.WARD_COUNT));

        // At tick 1240 the first dome, made at tick 40, has ended: its cells flood back, the slab
        // is waterlogged again, and the shared cell drops to count 1. The second dome, made at
        // tick 140, holds until it ends by tick 1340. So a dome lasts more than 1100 ticks and at
        // most 1200.
        game.tick(1100);
        assertEquals(1, at(game, 1, 0, 0).getValue(DryAirBlock.WARD_COUNT), "held by the second dome");
        assertTrue(at(game, -2, 0, 0).is(Blocks.WATER));
        assertTrue(at(game, -3, 0, 0).getValue(BlockStateProperties.WATERLOGGED), "re-waterlogged beside water");
        game.tick(100);
        assertTrue(at(game, 1, 0, 0).is(Blocks.WATER));
        assertTrue(at(game, 0, 3, 0).is(Blocks.WATER));
    }

    @Test
    void domeOffsetsAreTheUpperHalfBallNearestFirstAndKept() {
        // For radius 2, the upper half ball (y ≥ 0, x² + y² + z² ≤ 4) has 13 cells at y 0, 9 at y
        // 1 and 1 at y 2, 23 in all. 2 1 0 is left out because 4 + 1 = 5 > 4.
        List<Vec3i> dome = SphereOffsets.sortedDomeOffsetsForRadius(2);
        assertEquals(new Vec3i(0, 0, 0), dome.getFirst());
        assertEquals(23, dome.size());
        assertTrue(dome.contains(new Vec3i(0, 2, 0)));
        assertFalse(dome.contains(new Vec3i(0, -1, 0)));
        assertFalse(dome.contains(new Vec3i(2, 1, 0)));
        // Offsets must never get farther from the centre as the index grows. The assertSame check
        // shows repeated calls for a radius return the same list instance.
        for (int index = 1; index < dome.size(); index++) {
            assertTrue(lengthSqr(dome.get(index - 1)) <= lengthSqr(dome.get(index)));
        }
        assertSame(dome, SphereOffsets.sortedDomeOffsetsForRadius(2));
    }

    /**
     * Squared length in integers, so the order check involves no rounding.
     */
    private static int lengthSqr(Vec3i offset) {
        return offset.getX() * offset.getX() + offset.getY() * offset.getY() + offset.getZ() * offset.getZ();
    }

    @Test
    void verdantCascadeGrowsTheCropsAroundTheLockedTargetAndNoOthers() {
        StandInGame game = treeWorld();
        ServerPlayer player = game.player();
        // With no crop in view, the cast is refused. Then young wheat stands over stone at x 0, z
        // 1 to 4, and fully grown wheat (age 7) at 2 0 1.
        assertRefused(game, new VerdantCascadeSpell(), 1, "ui.realmsofreverie.verdant_cascade_no_target");
        CropBlock wheat = new CropBlock(BlockBehaviour.Properties.of());
        for (int z = 1; z <= 4; z++) {
            set(game, 0, -1, z, STONE);
            set(game, 0, 0, z, wheat.defaultBlockState());
        }
        set(game, 2, 0, 1, wheat.defaultBlockState().setValue(CropBlock.AGE, 7));
        // Looking 45° down at the first tick locks the crop at z 1. Looking level afterwards does
        // not move the target.
        player.setXRot(45F);
        assertTrue(magic(game).startCast(new VerdantCascadeSpell(), 1));
        game.tick(1);
        player.setXRot(0F);
        game.tick(39);
        // Crops within 2 blocks of the target (z 1 to 3) grow to at least age 2. The one at z 4
        // stays at 0, and the grown crop stays at 7.
        for (int z = 1; z <= 3; z++) {
            assertTrue(at(game, 0, 0, z).getValue(CropBlock.AGE) >= 2, "within 2 of the crop at z 1");
        }
        assertEquals(0, at(game, 0, 0, 4).getValue(CropBlock.AGE));
        assertEquals(7, at(game, 2, 0, 1).getValue(CropBlock.AGE));
    }
}
