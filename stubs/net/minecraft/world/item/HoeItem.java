// Stand-in for Minecraft's HoeItem: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/** A hoe of a tier. */
public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_HOE, properties);
    }
}
