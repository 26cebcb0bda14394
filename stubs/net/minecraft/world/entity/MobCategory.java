// Stand-in for Minecraft's MobCategory: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

/** Which spawning group a kind of entity belongs to; MISC for those that never spawn naturally. */
public enum MobCategory {
    MISC
}
