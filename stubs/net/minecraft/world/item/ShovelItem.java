// Stand-in for Minecraft's ShovelItem: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/** A shovel of a tier. */
public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_SHOVEL, properties);
    }
}
