// Stand-in for Minecraft's PickaxeItem: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/** A pickaxe of a tier. */
public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_PICKAXE, properties);
    }
}
