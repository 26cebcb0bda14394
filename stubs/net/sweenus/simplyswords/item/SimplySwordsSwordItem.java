// Stand-in for Simply Swords' SimplySwordsSwordItem: only the members Realms of Reverie calls.
package net.sweenus.simplyswords.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;

/** A Simply Swords weapon: a sword whose tooltip subclasses extend through a hook. */
public class SimplySwordsSwordItem extends SwordItem {
    public SimplySwordsSwordItem(Tier tier, Properties properties) {
        super(tier, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        generateDynamicTooltip(stack, context, tooltip, flag);
    }

    /** Adds the weapon's own tooltip lines; none by default. */
    protected void generateDynamicTooltip(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }
}
