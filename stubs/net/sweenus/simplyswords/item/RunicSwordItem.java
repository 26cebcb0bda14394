// Stand-in for Simply Swords' RunicSwordItem: only the members Realms of Reverie calls.
package net.sweenus.simplyswords.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.sweenus.simplyswords.util.Styles;

/** The runic sword: a Simply Swords weapon with the runic-styled name. */
public class RunicSwordItem extends SimplySwordsSwordItem {
    public RunicSwordItem(Tier tier, Properties properties) {
        super(tier, properties);
    }

    @Override
    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId(stack)).setStyle(Styles.RUNIC);
    }
}
