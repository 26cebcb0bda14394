/*
 * Runs the smelter's client side inside a started game. The first test places a smelter holding
 * 1000 mB of molten ironwood, opens its screen with an empty-handed right click, and reads the
 * text drawn at points inside and above the fluid. The second checks what client setup bound, then
 * renders a filled smelter fitted with an XP filter, using the client's copy of the block entity.
 * Both tests call game.tick so that server changes reach the client level before it is read.
 */
package net.solnomex.realmsofreverie.blocks.smelter.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.solnomex.realmsofreverie.blocks.smelter.SmelterBlockEntity;
import net.solnomex.realmsofreverie.registry.BlockEntityRegistry;
import net.solnomex.realmsofreverie.registry.BlockRegistry;
import net.solnomex.realmsofreverie.registry.FluidRegistry;
import net.solnomex.realmsofreverie.registry.ItemRegistry;
import standin.StandInGame;
import standin.TestWorld;

/** The smelter on the client: its screen's tank tooltip, and what client setup binds for it. */
class SmelterClientTest {
    /**
     * The tooltip's first line is expected to be this translation key, drawn as text.
     */
    private static final String IRONWOOD_NAME = "fluid_type.realmsofreverie.molten_ironwood";
    /**
     * Appears as a third tooltip line only while advanced item tooltips are on.
     */
    private static final String IRONWOOD_ID = "realmsofreverie:molten_ironwood";
    /** The panel sits at (125, 37) in the 427 by 240 window: the tank box at (237..260, 56..104), a quarter full to row 92. */
    private static final int TANK_X = 248;
    /**
     * The box is 48 rows tall (56..104), and a quarter of that is 12 rows, so the fluid fills rows
     * 92..104; row 98 falls inside the fluid.
     */
    private static final int IN_FLUID_Y = 98;
    /**
     * Row 80 is inside the tank box but above the fill line at 92, so an empty tooltip shows that
     * the hover area is the fluid and not the whole box.
     */
    private static final int ABOVE_FLUID_Y = 80;

    @Test
    void theTankTooltipShowsTheFluidAndItsAmountOverTheFluidOnly() {
        StandInGame game = StandInGame.load();
        game.startServer(TestWorld.newWorld());
        BlockPos pos = new BlockPos(40, 64, 40);
        placeSmelterWithIronwood(game, pos);
        // An empty-handed right click opens the screen on the client; the cast expects that screen
        // to be a SmelterScreen.
        use(game.player(), pos, ItemStack.EMPTY);
        SmelterScreen screen = (SmelterScreen) Minecraft.getInstance().screen;

        assertEquals(List.of(IRONWOOD_NAME, "1 B (1000 mB)"), tooltipOf(screen, TANK_X, IN_FLUID_Y));
        Minecraft.getInstance().options.advancedItemTooltips = true;
        List<String> advanced = tooltipOf(screen, TANK_X, IN_FLUID_Y);
        // The option is turned off again before any assertion runs, so a failure cannot leave it
        // on for later tests.
        Minecraft.getInstance().options.advancedItemTooltips = false;
        assertEquals(List.of(IRONWOOD_NAME, "1 B (1000 mB)", IRONWOOD_ID), advanced);
        assertEquals(List.of(), tooltipOf(screen, TANK_X, ABOVE_FLUID_Y));
        // Closes the screen so that it does not stay open after this test.
        screen.onClose();
    }

    @Test
    void clientSetupBindsTheRendererLayerAndModelsAndTheRendererDrawsAFilledSmelter() {
        StandInGame game = StandInGame.load();
        game.startServer(TestWorld.newWorld());
        assertSame(RenderType.cutout(), ItemBlockRenderTypes.renderLayer(BlockRegistry.SMELTER.get()));
        assertTrue(game.additionalModels().containsAll(List.of(SmelterRenderer.XP_FILTER_MODEL,
                SmelterRenderer.EFFICIENCY_UPGRADE_MODEL, SmelterRenderer.SPEED_UPGRADE_MODEL)));

        BlockPos pos = new BlockPos(44, 64, 40);
        SmelterBlockEntity smelter = placeSmelterWithIronwood(game, pos);
        smelter.setItem(SmelterBlockEntity.UPGRADE_SLOT, new ItemStack(ItemRegistry.XP_FILTER.get()));
        smelter.setItem(SmelterBlockEntity.XP_CAPTURE_SLOT, new ItemStack(Items.EXPERIENCE_BOTTLE, 64));
        smelter.setItem(SmelterBlockEntity.INPUT_SLOT, new ItemStack(Items.IRON_INGOT, 32));
        // Ten ticks carry the new slot contents to the client's block entity, which the next lines
        // read.
        game.tick(10);

        SmelterBlockEntity onClient = (SmelterBlockEntity) Minecraft.getInstance().level.getBlockEntity(pos);
        assertTrue(onClient.hasXpFilterInstalled());
        // No assertion follows: the check is that the renderer draws the client copy, at partial
        // tick 0.5 with light and overlay 0, without throwing.
        game.blockEntityRenderer(BlockEntityRegistry.SMELTER.get()).render(onClient, 0.5F, new PoseStack(), new MultiBufferSource() {
        }, 0, 0);
    }

    /** Places a smelter at {@code pos} as the player, a quarter full of molten ironwood, and lets the client hear of it. */
    private static SmelterBlockEntity placeSmelterWithIronwood(StandInGame game, BlockPos pos) {
        ServerPlayer player = game.player();
        ItemStack smelterItem = new ItemStack(BlockRegistry.SMELTER_ITEM.get());
        // useItemOn is handed the same stack, so the main hand and the call agree on what is held.
        player.getInventory().setItem(player.getInventory().selected, smelterItem);
        use(player, pos, smelterItem);
        SmelterBlockEntity smelter = (SmelterBlockEntity) game.level().getBlockEntity(pos);
        // EXECUTE fills the tank; SIMULATE would only report the amount it could take.
        smelter.getTank().fill(new FluidStack(FluidRegistry.IRONWOOD.source().get(), 1000), IFluidHandler.FluidAction.EXECUTE);
        // These ticks let the client level learn of the placed block and its tank before the
        // caller opens or renders it.
        game.tick(10);
        return smelter;
    }

    /** A right click on the block at {@code pos} with {@code held} in the main hand. */
    private static void use(ServerPlayer player, BlockPos pos, ItemStack held) {
        // Unlike Smelters.use, this leaves the inventory as it is, so the caller must already have
        // put held into the hand.
        player.gameMode.useItemOn(player, player.level(), held, InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
    }

    /** The text a frame of the screen draws with the mouse at {@code mouseX}, {@code mouseY}, after its two labels. */
    private static List<String> tooltipOf(SmelterScreen screen, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, mouseX, mouseY, 0F);
        // The first two drawn strings are the screen's labels and are skipped, so only tooltip
        // lines remain; fewer than two drawn strings would make subList throw.
        return graphics.drawnText().subList(2, graphics.drawnText().size());
    }
}
