// Stand-in for Minecraft's EquipmentSlotGroup: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

/** Where an item must be worn or held for its modifiers to apply. */
public enum EquipmentSlotGroup {
    MAINHAND
}
