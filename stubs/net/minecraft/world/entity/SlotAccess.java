// Stand-in for Minecraft's SlotAccess: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

/** A place holding one stack, such as a menu's cursor. */
public interface SlotAccess {
}
