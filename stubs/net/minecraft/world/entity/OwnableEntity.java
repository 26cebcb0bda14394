// Stand-in for Minecraft's OwnableEntity: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

/** An entity that can belong to another, as a tamed pet to its player. */
public interface OwnableEntity {
    /** The owner, when it is in the level; null otherwise. */
    Entity getOwner();
}
