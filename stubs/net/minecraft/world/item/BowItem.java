// Stand-in for Minecraft's BowItem: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

/** A bow. */
public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }
}
