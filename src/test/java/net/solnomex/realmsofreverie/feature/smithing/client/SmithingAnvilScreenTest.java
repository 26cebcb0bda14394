package net.solnomex.realmsofreverie.feature.smithing.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import harmonised.pmmo.core.Core;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.LogicalSide;
import net.solnomex.realmsofreverie.feature.smithing.SmithingAnvilBlockEntity;
import net.solnomex.realmsofreverie.feature.smithing.SmithingAnvilMenu;
import net.solnomex.realmsofreverie.feature.smithing.SmithingAttributes;
import net.solnomex.realmsofreverie.feature.smithing.SmithingItems;
import standin.StandInGame;
import standin.TestWorld;

/** The smithing anvil's screen driving a forge of the iron sword blade (three strikes). */
class SmithingAnvilScreenTest {
    private static final String KEY = "screen.realmsofreverie.smithing_anvil.";
    private static final int ENTER = 257;
    /**
     * The 176 by 186 panel is centred on the 427 by 240 window, so the strike bar's middle, where
     * the level label sits, is at (213, 104), and the Forge button at (225..293, 83..97).
     */
    private static final int BAR_X = 213;
    private static final int BAR_Y = 104;
    private static final int FORGE_X = 240;
    private static final int FORGE_Y = 90;

    @Test
    void theScreenShowsTheLevelForgesOnItsButtonAndStrikesAtTheDrawnMarker() {
        StandInGame game = TestWorld.game();
        ServerPlayer player = game.player();
        BlockPos pos = new BlockPos(30, 64, 30);
        ItemStack anvilItem = new ItemStack(SmithingItems.SMITHING_ANVIL.get());
        player.getInventory().setItem(player.getInventory().selected, anvilItem);
        use(player, pos, anvilItem);
        SmithingAnvilBlockEntity anvil = (SmithingAnvilBlockEntity) game.level().getBlockEntity(pos);
        use(player, pos, ItemStack.EMPTY);
        SmithingAnvilMenu menu = (SmithingAnvilMenu) player.containerMenu;
        SmithingAnvilScreen screen = (SmithingAnvilScreen) Minecraft.getInstance().screen;

        // 12.5 levels of smithing plus the server player's 1.25 forge quality; hovering the total lists both.
        Core.get(LogicalSide.SERVER).awardXP(List.of(player), Map.of("smithing", 1250L));
        AttributeInstance forgeQuality = player.getAttribute(SmithingAttributes.FORGE_QUALITY);
        forgeQuality.setBaseValue(1.25);
        game.tick(1);
        List<String> idle = textOf(screen, BAR_X, BAR_Y);
        forgeQuality.setBaseValue(0);
        assertTrue(idle.contains(KEY + "level[pmmo.smithing, 13.75]"));
        assertTrue(idle.contains(KEY + "level[pmmo.smithing, 12.50]"));
        assertTrue(idle.contains(KEY + "level_from_forge_quality[1.25]"));

        anvil.grid().setItem(0, new ItemStack(SmithingItems.HEATED_IRON_INGOT.get()));
        anvil.grid().setItem(3, new ItemStack(SmithingItems.HEATED_IRON_INGOT.get()));
        game.tick(1);
        assertTrue(textOf(screen, 0, 0).contains(KEY + "needs_hammer"));

        anvil.hammer().setItem(0, new ItemStack(SmithingItems.IRON_SMITHING_HAMMER.get()));
        game.tick(1);
        screen.mouseClicked(FORGE_X, FORGE_Y, 0);
        assertEquals(SmithingAnvilMenu.STATE_FORGING, menu.state());

        // The marker starts far from the zone: Enter strikes there at once and misses, nine times.
        for (int miss = 1; miss <= 9; miss++) {
            textOf(screen, 0, 0);
            screen.keyPressed(ENTER, 0, 0);
            screen.keyReleased(ENTER, 0, 0);
            game.tick(1);
            if (miss == 1) {
                assertEquals(1, menu.get(SmithingAnvilMenu.DATA_MISSES));
                List<String> missed = textOf(screen, 0, 0);
                assertTrue(missed.contains(KEY + "strike.miss"));
                assertTrue(missed.contains(KEY + "misses[1]"));
            }
        }
        // Three clicks on the bar while the drawn marker crosses the zone land all three.
        for (int landed = 1; landed <= 3; landed++) {
            waitForTheMarkerInTheZone(game, menu);
            textOf(screen, 0, 0);
            screen.mouseClicked(BAR_X, BAR_Y, 0);
            game.tick(1);
        }
        assertEquals(9, menu.get(SmithingAnvilMenu.DATA_MISSES));
        assertEquals(SmithingAnvilMenu.STATE_COMPLETE, menu.state());
        assertTrue(textOf(screen, 0, 0).contains(KEY + "rating.bad"));
        screen.onClose();
    }

    /** Ticks until the marker is inside the zone all through the coming tick. */
    private static void waitForTheMarkerInTheZone(StandInGame game, SmithingAnvilMenu menu) {
        for (int tick = 0; tick < 200; tick++) {
            int half = menu.get(SmithingAnvilMenu.DATA_ZONE_WIDTH) / 2;
            int centre = menu.get(SmithingAnvilMenu.DATA_ZONE_START) + half;
            if (Math.abs(menu.currentMarkerPosition(0F) - centre) <= half
                    && Math.abs(menu.currentMarkerPosition(1F) - centre) <= half) {
                return;
            }
            game.tick(1);
        }
    }

    /** A right click on the block at {@code pos} with {@code held} in the main hand. */
    private static void use(ServerPlayer player, BlockPos pos, ItemStack held) {
        player.gameMode.useItemOn(player, player.level(), held, InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
    }

    /** The text a frame of the screen draws with the mouse at {@code mouseX}, {@code mouseY}. */
    private static List<String> textOf(SmithingAnvilScreen screen, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, mouseX, mouseY, 0F);
        return graphics.drawnText();
    }
}
