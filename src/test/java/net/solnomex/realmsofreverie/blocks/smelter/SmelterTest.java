/*
 * Tests of the smelter block, each on a fresh world from Smelters.world(), with a smelter already
 * placed at Smelters.SMELTER. Time passes through game.tick(n). The block entity is driven both
 * directly through its slots and tank and through the menu and the level's capabilities. The
 * numbers asserted pin down melt times, fluid amounts, burn rates, XP sums and menu scaling.
 */
package net.solnomex.realmsofreverie.blocks.smelter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import harmonised.pmmo.api.APIUtils;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;
import net.solnomex.realmsofreverie.registry.BlockEntityRegistry;
import net.solnomex.realmsofreverie.registry.FluidRegistry;
import net.solnomex.realmsofreverie.registry.ItemRegistry;

import standin.StandInGame;

/** The smelter as placed and used: menu and slots, melting, draining, upgrades, XP and capabilities. */
class SmelterTest {
    /**
     * Rubber is the fuel in every test below.
     */
    private static ItemStack rubber(int count) {
        return new ItemStack(ItemRegistry.RUBBER.get(), count);
    }

    private static ItemStack rawQuartz(int count) {
        // Looked up in the item registry by id, so the test depends only on the registered name.
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("realmsofreverie", "raw_quartz")), count);
    }

    @Test
    void thePlacedSmelterFacesThePlayerUnlitOpensItsMenuOnBothSidesAndDropsItsSlots() {
        StandInGame game = Smelters.world();
        ServerPlayer player = game.player();
        // The smelter faces back toward the player who placed it.
        assertEquals(player.getDirection().getOpposite(), game.level().getBlockState(Smelters.SMELTER).getValue(SmelterBlock.FACING));
        assertFalse(game.level().getBlockState(Smelters.SMELTER).getValue(SmelterBlock.LIT));

        Smelters.use(player, ItemStack.EMPTY, Smelters.SMELTER);
        SmelterMenu menu = assertInstanceOf(SmelterMenu.class, player.containerMenu);
        // 4 smelter slots, 27 main inventory slots and 9 hotbar slots.
        assertEquals(40, menu.slots.size());
        // The client player's menu must be a smelter menu that reports the tank capacity.
        SmelterMenu client = assertInstanceOf(SmelterMenu.class, Minecraft.getInstance().player.containerMenu);
        assertEquals(SmelterBlockEntity.TANK_CAPACITY, client.getCapacity(), "the client's copy found the block entity by its position");

        Smelters.smelter(game).setItem(SmelterBlockEntity.INPUT_SLOT, new ItemStack(Items.EMERALD, 2));
        player.closeContainer();
        game.level().removeBlock(Smelters.SMELTER, false);
        // The two emeralds in the input are the only entity left after the block is removed.
        assertEquals(List.of("2 minecraft:emerald"), game.level().getEntities().stream()
                .map(entity -> ((ItemEntity) entity).getItem().toString()).toList());
    }

    @Test
    void slotsTakeOnlyWhatTheyAreForAndShiftClicksSortItems() {
        StandInGame game = Smelters.world();
        ServerPlayer player = game.player();
        Smelters.use(player, ItemStack.EMPTY, Smelters.SMELTER);
        SmelterMenu menu = (SmelterMenu) player.containerMenu;
        // Slot 1 takes only fuel, slot 2 holds one upgrade and refuses fuel, and slot 3 takes no
        // bottles and stays inactive until an XP filter is fitted.
        assertFalse(menu.getSlot(1).mayPlace(new ItemStack(Items.EMERALD)));
        assertTrue(menu.getSlot(1).mayPlace(rubber(1)));
        assertFalse(menu.getSlot(2).mayPlace(rubber(1)));
        assertEquals(1, menu.getSlot(2).getMaxStackSize());
        assertFalse(menu.getSlot(3).mayPlace(new ItemStack(Items.EXPERIENCE_BOTTLE)));
        assertFalse(menu.getSlot(3).isActive());
        Smelters.smelter(game).setItem(SmelterBlockEntity.UPGRADE_SLOT, new ItemStack(ItemRegistry.XP_FILTER.get()));
        assertTrue(menu.getSlot(3).isActive());

        // Player slots: 4..30 the main rows (inventory 9..35), 31..39 the hotbar (inventory 0..8).
        player.getInventory().setItem(9, new ItemStack(Items.EMERALD, 3));
        player.getInventory().setItem(10, rubber(2));
        player.getInventory().setItem(11, new ItemStack(ItemRegistry.SPEED_UPGRADE.get()));
        player.getInventory().setItem(12, new ItemStack(Items.WHEAT));
        // Menu slots 4..7 are inventory slots 9..12, holding emerald, rubber, speed upgrade and
        // wheat.
        for (int slot = 4; slot < 8; slot++) {
            menu.clicked(slot, 0, ClickType.QUICK_MOVE, player);
        }
        SmelterBlockEntity smelter = Smelters.smelter(game);
        // Each item lands in the smelter slot it belongs to; the XP filter was already in slot 2
        // before the clicks.
        assertEquals(List.of("3 minecraft:emerald", "2 realmsofreverie:rubber", "1 realmsofreverie:xp_filter"),
                List.of(smelter.getItem(0).toString(), smelter.getItem(1).toString(), smelter.getItem(2).toString()));
        assertEquals("1 realmsofreverie:speed_upgrade", player.getInventory().getItem(11).toString(), "the upgrade slot is taken");
        assertEquals("1 minecraft:wheat", player.getInventory().getItem(0).toString(), "anything else goes to the hotbar");
    }

    @Test
    void aMeltableItemWithFuelLightsBurnsOneFuelAndMeltsIntoTheTankWhichSurvivesSaving() {
        StandInGame game = Smelters.world();
        SmelterBlockEntity smelter = Smelters.smelter(game);
        smelter.setItem(SmelterBlockEntity.INPUT_SLOT, new ItemStack(Items.EMERALD, 2));
        smelter.setItem(SmelterBlockEntity.FUEL_SLOT, rubber(2));
        // One tick lights the smelter, takes one rubber and starts a 150-tick melt at progress 1.
        game.tick(1);
        assertTrue(game.level().getBlockState(Smelters.SMELTER).getValue(SmelterBlock.LIT));
        assertEquals(1, smelter.getItem(SmelterBlockEntity.FUEL_SLOT).getCount());
        assertEquals(List.of(1, 150), List.of(smelter.meltingProgress, smelter.meltingTarget));
        // 149 more ticks reach 150: one emerald becomes 72 mB and the input drops from 2 to 1.
        game.tick(149);
        assertEquals("72 mB realmsofreverie:molten_ironwood", smelter.getTank().getFluid().toString());
        assertEquals(1, smelter.getItem(SmelterBlockEntity.INPUT_SLOT).getCount());

        // Save-and-load round trip through a new block entity at the same position.
        BlockEntity loaded = BlockEntityRegistry.SMELTER.get().create(Smelters.SMELTER, smelter.getBlockState());
        loaded.loadWithComponents(smelter.saveWithoutMetadata(game.level().registryAccess()), game.level().registryAccess());
        assertEquals(72, ((SmelterBlockEntity) loaded).getTank().getFluidAmount());
        assertEquals(smelter.getLitTime(), ((SmelterBlockEntity) loaded).getLitTime());

        smelter.setItem(SmelterBlockEntity.INPUT_SLOT, new ItemStack(Items.IRON_INGOT));
        game.tick(1);
        // An iron ingot gets target 256 instead of 150.
        assertEquals(256, smelter.meltingTarget, "648 mB or more takes the block melt time");
        assertEquals(0, smelter.meltingProgress, "another fluid does not fit the tank");
    }

    @Test
    void aMeltThatDoesNotFitStartsNothingAndProgressDecaysWhenStalled() {
        StandInGame game = Smelters.world();
        SmelterBlockEntity smelter = Smelters.smelter(game);
        // The tank already holds 100 mB of another fluid, so the emerald melt cannot start, and
        // the fuel is neither burnt nor lit.
        smelter.getTank().fill(new FluidStack(FluidRegistry.FIERY.source().get(), 100), IFluidHandler.FluidAction.EXECUTE);
        smelter.setItem(SmelterBlockEntity.INPUT_SLOT, new ItemStack(Items.EMERALD, 20));
        smelter.setItem(SmelterBlockEntity.FUEL_SLOT, rubber(1));
        game.tick(5);
        assertFalse(smelter.isLit());
        assertEquals(1, smelter.getItem(SmelterBlockEntity.FUEL_SLOT).getCount());

        smelter.getTank().drain(100, IFluidHandler.FluidAction.EXECUTE);
        // One tick to light plus 1600 to burn down, which matches the speed test: 1580 left after
        // ten ticks at two per tick.
        game.tick(1601);
        assertFalse(smelter.isLit(), "the fuel burnt out");
        int progress = smelter.meltingProgress;
        game.tick(10);
        // Unlit, progress falls by one per tick, so 10 ticks take 10 off.
        assertEquals(progress - 10, smelter.meltingProgress);
    }

    @Test
    void theTankDrainsTenAMilliBucketTickIntoTheHandlerBelowBehindIt() {
        StandInGame game = Smelters.world();
        SmelterBlockEntity smelter = Smelters.smelter(game);
        Direction facing = game.level().getBlockState(Smelters.SMELTER).getValue(SmelterBlock.FACING);
        // The receiver is one block behind the smelter, toward its back, and one block down.
        BlockPos below = Smelters.SMELTER.relative(facing.getOpposite()).below();
        Smelters.place(game.player(), below);
        smelter.getTank().fill(new FluidStack(FluidRegistry.IRONWOOD.source().get(), 25), IFluidHandler.FluidAction.EXECUTE);
        game.tick(2);
        SmelterBlockEntity receiver = (SmelterBlockEntity) game.level().getBlockEntity(below);
        // Two ticks at 10 mB move 20 mB, leaving 5 of the 25.
        assertEquals(List.of(5, 20), List.of(smelter.getTank().getFluidAmount(), receiver.getTank().getFluidAmount()));
    }

    @Test
    void theSpeedUpgradeMeltsAndBurnsTwiceAsFastAndTheEfficiencyUpgradeBurnsEverySecondTick() {
        StandInGame game = Smelters.world();
        SmelterBlockEntity smelter = Smelters.smelter(game);
        smelter.setItem(SmelterBlockEntity.UPGRADE_SLOT, new ItemStack(ItemRegistry.SPEED_UPGRADE.get()));
        smelter.setItem(SmelterBlockEntity.INPUT_SLOT, new ItemStack(Items.EMERALD, 5));
        smelter.setItem(SmelterBlockEntity.FUEL_SLOT, rubber(1));
        game.tick(11);
        // Progress 22 is two per tick over all 11 ticks; lit time falls by two per tick from 1600
        // after the lighting tick.
        assertEquals(List.of(22, 1580), List.of(smelter.meltingProgress, smelter.getLitTime()));

        smelter.setItem(SmelterBlockEntity.UPGRADE_SLOT, new ItemStack(ItemRegistry.EFFICIENCY_UPGRADE.get()));
        int litTime = smelter.getLitTime();
        game.tick(10);
        // The efficiency upgrade burns one lit tick every second tick: 10 ticks cost 5.
        assertEquals(litTime - 5, smelter.getLitTime());
    }

    @Test
    void meltingARawOreGivesItsSmeltingXpAsOrbsAtTheVentOrAsBottlesWithTheFilter() {
        StandInGame game = Smelters.world();
        SmelterBlockEntity smelter = Smelters.smelter(game);
        smelter.setItem(SmelterBlockEntity.INPUT_SLOT, rawQuartz(4));
        smelter.setItem(SmelterBlockEntity.FUEL_SLOT, rubber(4));
        // One quartz melts in 150 ticks and drops its XP as an orb.
        game.tick(150);
        ExperienceOrb orb = (ExperienceOrb) game.level().getEntities().getFirst();
        assertEquals(3, orb.getValue(), "3.5 XP: 3 now, the half carried");
        Direction facing = game.level().getBlockState(Smelters.SMELTER).getValue(SmelterBlock.FACING);
        // The orb appears 0.75 blocks in front of the block's centre, on the side it faces.
        assertEquals(Smelters.SMELTER.getZ() + 0.5 + facing.getStepZ() * 0.75, orb.getZ(), 1e-9, "at the vent");

        smelter.setItem(SmelterBlockEntity.UPGRADE_SLOT, new ItemStack(ItemRegistry.XP_FILTER.get()));
        game.tick(150);
        // With the filter, the carried 0.5 plus 3.5 gives 4 XP, and no orb is dropped: the world
        // still holds one entity.
        assertTrue(smelter.getItem(SmelterBlockEntity.XP_CAPTURE_SLOT).isEmpty(), "4 XP: short of a bottle's 7");
        assertEquals(1, game.level().getEntities().size());
        game.tick(1);
        smelter.setItem(SmelterBlockEntity.XP_CAPTURE_SLOT, new ItemStack(Items.EXPERIENCE_BOTTLE, 64));
        // With the capture slot full, the third melt waits at 150, and the input stays at 2 of the
        // first 4.
        game.tick(149);
        assertEquals(List.of(2, 150), List.of(smelter.getItem(SmelterBlockEntity.INPUT_SLOT).getCount(), smelter.meltingProgress),
                "a full slot holds the finished melt");
        smelter.setItem(SmelterBlockEntity.XP_CAPTURE_SLOT, ItemStack.EMPTY);
        game.tick(1);
        // Once the slot is empty, the waiting melt finishes and its 7.5 XP makes one bottle.
        assertEquals("1 minecraft:experience_bottle", smelter.getItem(SmelterBlockEntity.XP_CAPTURE_SLOT).toString());

        smelter.setItem(SmelterBlockEntity.UPGRADE_SLOT, ItemStack.EMPTY);
        game.tick(1);
        ItemEntity dropped = (ItemEntity) game.level().getEntities().getLast();
        assertEquals("1 minecraft:experience_bottle", dropped.getItem().toString());
        // Without the filter, the captured bottle is dropped as an item on top of the block.
        assertEquals(Smelters.SMELTER.getY() + 1.0, dropped.getY(), 1e-9);
    }

    @Test
    void rawOrePlacedOrShiftClickedThroughTheMenuPaysSmeltXpPerItemAddedAndNothingForOtherItems() {
        // Runs once with the default config and once with smelterAwardSmeltXp turned off in the
        // TOML section.
        for (String config : List.of("", "[\"Realms of Reverie - Smelter Settings\"]\nsmelterAwardSmeltXp = false")) {
            StandInGame game = Smelters.world(config);
            ServerPlayer player = game.player();
            Smelters.use(player, ItemStack.EMPTY, Smelters.SMELTER);
            SmelterMenu menu = (SmelterMenu) player.containerMenu;
            menu.setCarried(rawQuartz(3));
            // Two pickup clicks put 3 and then 2 quartz into input slot 0; the shift-click moves 4
            // more from menu slot 4.
            menu.clicked(0, 0, ClickType.PICKUP, player);
            menu.setCarried(rawQuartz(2));
            menu.clicked(0, 0, ClickType.PICKUP, player);
            player.getInventory().setItem(9, rawQuartz(4));
            menu.clicked(4, 0, ClickType.QUICK_MOVE, player);
            menu.setCarried(new ItemStack(Items.EMERALD));
            // An emerald pays no smithing XP.
            menu.clicked(0, 0, ClickType.PICKUP, player);
            var smithing = APIUtils.getRawXpMap(player).get("smithing");
            // 5 XP per quartz added: 5 × 9 = 45 by default, or 0 with the setting off; a missing
            // smithing entry counts as 0.
            assertEquals(config.isEmpty() ? 5 * (3 + 2 + 4) : 0, smithing == null ? 0 : smithing.getXp(), config);
        }
    }

    @Test
    void theFlameAndArrowScaleAndGuardAgainstZero() {
        StandInGame game = Smelters.world();
        SimpleContainerData data = new SimpleContainerData(4);
        // A menu over plain containers, so the scaling is tested without a block entity.
        SmelterMenu menu = new SmelterMenu(7, game.player().getInventory(), new SimpleContainer(4), data);
        // With every value zero, both bars are 0.
        assertEquals(List.of(0, 0), List.of(menu.getLitTimeScaled(14), menu.getMeltingProgressScaled(24)));
        data.set(SmelterBlockEntity.DATA_LIT_TIME, 100);
        data.set(SmelterBlockEntity.DATA_MELTING_PROGRESS, 2);
        // Lit 100 × 14 / 200 = 7, and progress 2 × 24 / 1 = 48.
        assertEquals(List.of(7, 48), List.of(menu.getLitTimeScaled(14), menu.getMeltingProgressScaled(24)), "as if 200 and 1");
        data.set(SmelterBlockEntity.DATA_LIT_DURATION, 400);
        data.set(SmelterBlockEntity.DATA_MELTING_TARGET, 150);
        // 100 × 14 / 400 = 3.5 rounds down to 3, and 2 × 24 / 150 rounds down to 0.
        assertEquals(List.of(3, 0), List.of(menu.getLitTimeScaled(14), menu.getMeltingProgressScaled(24)));
    }

    @Test
    void onAnySideTheFluidHandlerIsTheTankAndTheItemHandlerTheSlotsButNotTheXpSlot() {
        StandInGame game = Smelters.world();
        SmelterBlockEntity smelter = Smelters.smelter(game);
        for (Direction side : List.of(Direction.UP, Direction.NORTH)) {
            // Every side exposes the very same tank object.
            assertSame(smelter.getTank(), game.level().getCapability(Capabilities.FluidHandler.BLOCK, Smelters.SMELTER, side));
        }
        IItemHandler items = game.level().getCapability(Capabilities.ItemHandler.BLOCK, Smelters.SMELTER, null);
        // The item handler, asked with no side, shows all 4 slots.
        assertEquals(4, items.getSlots());
        assertTrue(items.insertItem(SmelterBlockEntity.INPUT_SLOT, new ItemStack(Items.EMERALD), false).isEmpty());
        // The XP capture slot returns the bottle untouched, so it can't be filled from outside.
        assertEquals(1, items.insertItem(SmelterBlockEntity.XP_CAPTURE_SLOT, new ItemStack(Items.EXPERIENCE_BOTTLE), false).getCount());
        // The block above, which has no smelter, exposes no item handler.
        assertNull(game.level().getCapability(Capabilities.ItemHandler.BLOCK, Smelters.SMELTER.above(), null));
    }
}
