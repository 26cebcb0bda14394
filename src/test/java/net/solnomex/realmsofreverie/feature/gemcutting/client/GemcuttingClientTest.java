/*
 * Drives the gemcutter's screen the way a player would, by pressing and releasing keys, and reads
 * each frame's drawn text to check the hints, the Abandon button and the cut results. A second
 * test checks that the table renderer can draw the client's synced copy of the grid. Both tests
 * run in the shared game from TestWorld.game(), each placing its own table at a separate position.
 * textOf renders a single frame into a fresh GuiGraphics and returns what it drew: translation
 * keys, with their arguments in brackets.
 */
package net.solnomex.realmsofreverie.feature.gemcutting.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.solnomex.realmsofreverie.feature.gemcutting.CutOutcome;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcutterMenu;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttersTableBlockEntity;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingBlockEntities;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingItems;
import standin.StandInGame;
import standin.TestWorld;

/** The gemcutter's table on the client: its screen driving a cut, and the items drawn on its top. */
class GemcuttingClientTest {
    /**
     * Prefix of every translation key the screen draws.
     */
    private static final String KEY = "screen.realmsofreverie.gemcutters_table.";
    /**
     * GLFW key code for the space bar.
     */
    private static final int SPACE = 32;
    /**
     * GLFW key code for Escape.
     */
    private static final int ESCAPE = 256;

    @Test
    void theScreenCutsOnSpaceAtTheDrawnSizeAndShowsTheTablesHints() {
        StandInGame game = TestWorld.game();
        BlockPos pos = new BlockPos(20, 64, 20);
        GemcuttersTableBlockEntity table = placeTable(game, pos);
        use(game, pos);
        GemcutterMenu menu = (GemcutterMenu) game.player().containerMenu;
        GemcutterScreen screen = (GemcutterScreen) Minecraft.getInstance().screen;
        // The screen's first child is the Abandon button.
        Button abandon = (Button) screen.children().getFirst();

        // Two raw diamonds, so a second stone remains after the first is shattered.
        table.input().setItem(0, new ItemStack(rawDiamond(), 2));
        // A tick lets the server's slot change reach the menu before the frame is read.
        game.tick(1);
        // With a stone but no chisel, the screen asks for a chisel.
        assertTrue(textOf(screen).contains(KEY + "needs_chisel"));

        table.chisel().setItem(0, new ItemStack(GemcuttingItems.IRON_GEMCUTTERS_CHISEL.get()));
        game.tick(1);
        List<String> ready = textOf(screen);
        assertTrue(ready.contains(KEY + "hold_to_cut"));
        // The level hint's first argument is the PMMO skill key. Its remaining arguments are not
        // pinned.
        assertTrue(ready.stream().anyMatch(text -> text.startsWith(KEY + "level[pmmo.gemcutting, ")));
        // Abandon stays hidden until a cut is under way.
        assertFalse(abandon.visible);

        // Space starts the cut and shows Abandon; Abandon shatters the stone.
        screen.keyPressed(SPACE, 0, 0);
        // The state is read after a tick, once the press has been handled.
        game.tick(1);
        assertEquals(GemcutterMenu.STATE_CUTTING, menu.state());
        assertTrue(abandon.visible);
        // Pressing Abandon while Space is still held shatters the current stone, and the frame
        // after the next tick shows the failure text.
        abandon.onPress();
        screen.keyReleased(SPACE, 0, 0);
        game.tick(1);
        assertFalse(abandon.visible);
        assertTrue(textOf(screen).contains(KEY + "failure"));

        // Once the notice has run out the second stone is ready; each release cuts at the size
        // drawn on the last frame, here the centre of the safe band.
        game.tick(50);
        // Four releases on the second stone, each checked straight after its release without a
        // tick in between.
        for (int cut = 1; cut <= 4; cut++) {
            screen.keyPressed(SPACE, 0, 0);
            // Ticks for the guide to reach the safe band's centre, taking the guide to cross the
            // stone's size linearly in travelTicks. For example, a centre of 300 with travelTicks
            // 40 and a stone of 600 gives 300 × 40 / 600 = 20 ticks.
            game.tick(Math.round((float) menu.safeBandCentre() * menu.travelTicks() / menu.stoneSize()));
            // Renders a frame only to record the drawn size, which the release then cuts at.
            textOf(screen);
            screen.keyReleased(SPACE, 0, 0);
            // DATA_CUTS counts the cuts made on the current stone.
            assertEquals(cut, menu.get(GemcutterMenu.DATA_CUTS));
            // Only the first cut's rating is pinned.
            if (cut == 1) {
                assertEquals(CutOutcome.PERFECT, CutOutcome.byOrdinal(menu.get(GemcutterMenu.DATA_LAST_OUTCOME)));
            }
            game.tick(1);
        }
        // After the last cut the screen shows the success text, whose argument is a cut grade key.
        assertTrue(textOf(screen).stream().anyMatch(text -> text.startsWith(KEY + "success[" + KEY + "cut.")));

        // Escape closes the screen in the shared game.
        screen.keyPressed(ESCAPE, 0, 0);
    }

    @Test
    void theTablesRendererDrawsTheClientsCopyOfItsGrid() {
        StandInGame game = TestWorld.game();
        BlockPos pos = new BlockPos(24, 64, 20);
        // Slot 4 is the middle cell of the nine-slot grid.
        placeTable(game, pos).input().setItem(4, new ItemStack(rawDiamond()));
        // One tick lets the server send the block entity's grid to the client level.
        game.tick(1);

        // The client's copy, not the server's, is what the renderer draws from.
        GemcuttersTableBlockEntity onClient = (GemcuttersTableBlockEntity) Minecraft.getInstance().level.getBlockEntity(pos);
        assertTrue(onClient.input().getItem(4).is(rawDiamond()));
        BlockEntityRenderer<GemcuttersTableBlockEntity> renderer = game.blockEntityRenderer(GemcuttingBlockEntities.GEMCUTTERS_TABLE.get());
        assertNotNull(renderer);
        // The test passes if rendering completes without throwing.
        renderer.render(onClient, 0F, new PoseStack(), new MultiBufferSource() {
        }, 0, 0);
    }

    /** Places a table at {@code pos} from the player's hand, as the player does. */
    private static GemcuttersTableBlockEntity placeTable(StandInGame game, BlockPos pos) {
        ServerPlayer player = game.player();
        // Writes straight into the selected hotbar slot, replacing whatever was there.
        player.getInventory().items.set(player.getInventory().selected, new ItemStack(GemcuttingItems.GEMCUTTERS_TABLE.get()));
        use(game, pos);
        return (GemcuttersTableBlockEntity) game.level().getBlockEntity(pos);
    }

    /** A right click on the block at {@code pos} with what the player holds. */
    private static void use(StandInGame game, BlockPos pos) {
        ServerPlayer player = game.player();
        // Uses whatever is in the main hand, so with an empty hand the click opens the table
        // instead of placing anything.
        player.gameMode.useItemOn(player, game.level(), player.getItemInHand(InteractionHand.MAIN_HAND),
                InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
    }

    /** Looked up once the game is loaded. */
    private static Item rawDiamond() {
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("realmsofreverie", "raw_diamond"));
    }

    /** The text a frame of the screen draws. */
    private static List<String> textOf(GemcutterScreen screen) {
        // A new GuiGraphics for each frame, so only this frame's text is returned.
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0F);
        return graphics.drawnText();
    }
}
