// Stand-in for Minecraft's AxeItem: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/** A axe of a tier. */
public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_AXE, properties);
    }
}
