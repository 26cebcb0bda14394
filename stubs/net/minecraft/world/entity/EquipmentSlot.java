// Stand-in for Minecraft's EquipmentSlot: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

/** Where an entity holds or wears an item. */
public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
