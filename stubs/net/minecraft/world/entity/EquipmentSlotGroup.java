// Stand-in for Minecraft's EquipmentSlotGroup: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

/** Where an item must be worn or held for its modifiers to apply. */
public enum EquipmentSlotGroup {
    MAINHAND(EquipmentSlot.MAINHAND), FEET(EquipmentSlot.FEET), LEGS(EquipmentSlot.LEGS), CHEST(EquipmentSlot.CHEST),
    HEAD(EquipmentSlot.HEAD);

    private final EquipmentSlot slot;

    EquipmentSlotGroup(EquipmentSlot slot) {
        this.slot = slot;
    }

    public boolean test(EquipmentSlot other) {
        return slot == other;
    }

    public static EquipmentSlotGroup bySlot(EquipmentSlot slot) {
        for (EquipmentSlotGroup group : values()) {
            if (group.slot == slot) {
                return group;
            }
        }
        return MAINHAND;
    }
}
