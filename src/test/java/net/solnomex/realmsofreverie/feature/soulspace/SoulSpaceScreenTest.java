/*
 * Opens a level 1 soul space holding an emerald in slot 6 and renders the screen with the mouse
 * over single slots, checking which tooltip and item name text is drawn.
 */
package net.solnomex.realmsofreverie.feature.soulspace;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.solnomex.player_abilities.api.AbilityAPI;
import net.solnomex.realmsofreverie.feature.soulspace.client.SoulSpaceScreen;
import net.solnomex.realmsofreverie.registry.AttachmentRegistry;
import net.solnomex.realmsofreverie.registry.PlayerAbilityRegistry;

import standin.StandInGame;
import standin.TestWorld;

/** The soul space's screen, hovered over its slots. */
class SoulSpaceScreenTest {
    private static List<String> hovering(SoulSpaceScreen screen, Slot slot) {
        // The panel is centred: 176 wide and 209 high on the client's window.
        int left = (screen.width - 176) / 2;
        int top = (screen.height - 209) / 2;
        GuiGraphics graphics = new GuiGraphics();
        // One pixel in from a slot's corner puts the mouse inside it.
        screen.render(graphics, left + slot.x + 1, top + slot.y + 1, 0F);
        // Only tooltip and item name keys are kept, dropping the rest of the screen's text.
        return graphics.drawnText().stream().filter(text -> text.startsWith("tooltip") || text.startsWith("item")).toList();
    }

    @Test
    void lockedSlotsSayTheLevelTheyNeedOnTheirOwnOrUnderTheItemsTooltip() {
        StandInGame game = StandInGame.load();
        game.startServer(TestWorld.newWorld());
        AbilityAPI.setLevel(game.player(), PlayerAbilityRegistry.SOUL_SPACE.get(), 1);
        game.player().getData(AttachmentRegistry.SOUL_SPACE).setItem(6, new ItemStack(Items.EMERALD));
        SoulSpaceService.open(game.player());
        game.tick(1);
        SoulSpaceScreen screen = (SoulSpaceScreen) Minecraft.getInstance().screen;
        List<Slot> slots = screen.getMenu().slots;
        // Empty, locked slot 7 shows only the level it needs, 3; slot 6 shows the emerald's name
        // with the lock line under it; unlocked, empty slot 0 shows nothing.
        assertEquals(List.of("tooltip.realmsofreverie.soul_slot_locked[3]"), hovering(screen, slots.get(7)));
        assertEquals(List.of("item.minecraft.emerald", "tooltip.realmsofreverie.soul_slot_locked[3]"), hovering(screen, slots.get(6)));
        assertEquals(List.of(), hovering(screen, slots.get(0)));
    }
}
