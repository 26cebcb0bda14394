/*
 * Shows the soul space loadout above the player's inventory and hotbar as one container menu. Menu
 * slots 0–7 match data slots 0–7 one to one, inventory rows take menu slots 8–34 and the hotbar
 * 35–43. Placing an item into a soul slot needs the player's ability level to reach that slot's
 * required level, and armor slots also need an item that fits that equipment slot. Shift-clicking
 * moves stacks out to the inventory, or into the loadout, trying a matching armor or off-hand slot
 * first.
 */
package net.solnomex.realmsofreverie.feature.soulspace;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.solnomex.realmsofreverie.registry.MenuRegistry;

import org.jetbrains.annotations.NotNull;

public class SoulSpaceMenu extends AbstractContainerMenu {

    public static final int PLAYER_INVENTORY_TOP = 127;

    private static final int ARMOR_COLUMN_X = 61;
    private static final int HANDS_COLUMN_X = 97;
    private static final int LOADOUT_TOP = 18;
    
    private static final int SPARE_ROW_Y = 94;
    private static final int SPARE_ROW_LEFT = 70;
    
    private static final int SLOT_PIXELS = 18;
    
    private static final int HOTBAR_TOP = 185;
    private static final int PLAYER_INVENTORY_LEFT = 8;
    private static final int SLOTS_PER_ROW = 9;
    private static final int PLAYER_INVENTORY_ROWS = 3;

    /**
     * These are vanilla empty-slot outlines, looked up per armor slot when the armor slots are
     * added.
     */
    private static final Map<EquipmentSlot, ResourceLocation> EMPTY_ARMOR_ICONS = Map.of(
            EquipmentSlot.HEAD,  InventoryMenu.EMPTY_ARMOR_SLOT_HELMET,
            EquipmentSlot.CHEST, InventoryMenu.EMPTY_ARMOR_SLOT_CHESTPLATE,
            EquipmentSlot.LEGS,  InventoryMenu.EMPTY_ARMOR_SLOT_LEGGINGS,
            EquipmentSlot.FEET,  InventoryMenu.EMPTY_ARMOR_SLOT_BOOTS);

    private final SoulSpaceData soulSpace;
    private final Player player;

    /**
     * The client side starts with blank data, and its slots are filled by the menu's normal slot
     * sync from the server.
     */
    public static SoulSpaceMenu forClient(int containerId, Inventory playerInventory) {
        return new SoulSpaceMenu(containerId, playerInventory, new SoulSpaceData());
    }

    public SoulSpaceMenu(int containerId, Inventory playerInventory, SoulSpaceData soulSpace) {
        super(MenuRegistry.SOUL_SPACE.get(), containerId);
        this.soulSpace = soulSpace;
        this.player = playerInventory.player;

        // The armor slots are added first and in data order, so that menu index equals data index.
        // They stack down x 61 at y 18, 36, 54 and 72.
        for (int index = 0; index < SoulSpaceData.ARMOR_TOP_TO_BOTTOM.length; index++) {
            EquipmentSlot equipmentSlot = SoulSpaceData.ARMOR_TOP_TO_BOTTOM[index];
            addSlot(new SoulArmorSlot(SoulSpaceData.FIRST_ARMOR_SLOT + index, ARMOR_COLUMN_X, LOADOUT_TOP + index * SLOT_PIXELS, equipmentSlot)
                    .setBackground(InventoryMenu.BLOCK_ATLAS, EMPTY_ARMOR_ICONS.get(equipmentSlot)));
        }

        // Main hand at (97, 18), off hand just below at (97, 36).
        addSlot(new SoulSlot(SoulSpaceData.MAIN_HAND_SLOT, HANDS_COLUMN_X, LOADOUT_TOP));
        addSlot(new SoulSlot(SoulSpaceData.OFF_HAND_SLOT, HANDS_COLUMN_X, LOADOUT_TOP + SLOT_PIXELS)
                .setBackground(InventoryMenu.BLOCK_ATLAS, InventoryMenu.EMPTY_ARMOR_SLOT_SHIELD));

        // The two spares sit side by side at (70, 94) and (88, 94), as menu slots 6 and 7.
        for (int spare = 0; spare < 2; spare++) {
            addSlot(new SoulSlot(SoulSpaceData.FIRST_SPARE_SLOT + spare, SPARE_ROW_LEFT + spare * SLOT_PIXELS, SPARE_ROW_Y));
        }

        for (int row = 0; row < PLAYER_INVENTORY_ROWS; row++) {
            for (int column = 0; column < SLOTS_PER_ROW; column++) {
                // Inventory index column + (row + 1) * 9 skips the hotbar's 0–8. For example, row
                // 1, column 2 gives 20.
                addSlot(new Slot(playerInventory, column + (row + 1) * SLOTS_PER_ROW,
                        PLAYER_INVENTORY_LEFT + column * SLOT_PIXELS,
                        PLAYER_INVENTORY_TOP + row * SLOT_PIXELS));
            }
        }
        for (int column = 0; column < SLOTS_PER_ROW; column++) {
            // Hotbar indices 0–8 become menu slots 35–43, drawn on their own row at y 185.
            addSlot(new Slot(playerInventory, column, PLAYER_INVENTORY_LEFT + column * SLOT_PIXELS, HOTBAR_TOP));
        }
    }

    public boolean isSoulSlot(int slotIndex) {
        // This holds only because the eight soul slots were added before any inventory slot.
        return slotIndex >= 0 && slotIndex < SoulSpaceData.SLOT_COUNT;
    }

    public boolean isUnlocked(int soulSlot) {
        // The required level comes from the data table and is compared with the player's current
        // ability level.
        return SoulSpaceData.requiredLevel(soulSlot) <= SoulSpaceService.levelOf(player);
    }

    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stackInSlot = slot.getItem();
        ItemStack copy = stackInSlot.copy();
        if (isSoulSlot(index)) {
            // The last argument true fills from the end of the range, so hotbar slots are tried
            // before the main inventory.
            if (!moveItemStackTo(stackInSlot, SoulSpaceData.SLOT_COUNT, slots.size(), true)) return ItemStack.EMPTY;
        } else if (!moveIntoSoulSpace(stackInSlot)) {
            return ItemStack.EMPTY;
        }
        // If the whole stack moved, the slot is emptied. Otherwise the leftover stays and the slot
        // is marked changed.
        if (stackInSlot.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return copy;
    }

    private boolean moveIntoSoulSpace(ItemStack stack) {
        int unlockedSlots = unlockedSlotCount();
        int preferredSlot = SoulSpaceData.preferredSlotFor(player.getEquipmentSlotForItem(stack));
        // The preferred slot is used only when it is unlocked. For example, at level 1 only slots
        // 0–3 are open, so a shield's off-hand slot 5 is skipped.
        if (preferredSlot >= 0 && preferredSlot < unlockedSlots
                && moveItemStackTo(stack, preferredSlot, preferredSlot + 1, false)) {
            return true;
        }
        // The fallback covers every unlocked slot, but each slot's mayPlace still applies during
        // the move. At level 1 a shield is refused by the four armor slots and is not moved.
        return moveItemStackTo(stack, 0, unlockedSlots, false);
    }

    private int unlockedSlotCount() {
        int unlockedSlots = 0;
        while (unlockedSlots < SoulSpaceData.SLOT_COUNT && isUnlocked(unlockedSlots)) unlockedSlots++;
        return unlockedSlots;
    }

    @Override
    public boolean stillValid(@NotNull Player player) { return player.isAlive(); }

    private class SoulSlot extends Slot {
        SoulSlot(int soulSlot, int x, int y) {
            super(soulSpace, soulSlot, x, y);
        }

        @Override
        public boolean mayPlace(@NotNull ItemStack stack) {
            // Any item is allowed in an unlocked slot; a locked slot accepts nothing.
            return SoulSpaceMenu.this.isUnlocked(this.getContainerSlot());
        }
    }

    private final class SoulArmorSlot extends SoulSlot {
        private final EquipmentSlot equipmentSlot;

        SoulArmorSlot(int soulSlot, int x, int y, EquipmentSlot equipmentSlot) {
            super(soulSlot, x, y);
            this.equipmentSlot = equipmentSlot;
        }

        @Override
        public boolean mayPlace(@NotNull ItemStack stack) {
            // Beyond the unlock check, the item must be equippable in this slot's armor position
            // by this player.
            return super.mayPlace(stack) && stack.canEquip(equipmentSlot, player);
        }

        @Override
        public int getMaxStackSize() { return 1; }
    }
}
