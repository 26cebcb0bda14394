// Stand-in for Minecraft's AxeItem: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

/** A axe of a tier. */
public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
