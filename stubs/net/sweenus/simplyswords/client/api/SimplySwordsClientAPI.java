// Stand-in for Simply Swords' SimplySwordsClientAPI: only the members Realms of Reverie calls.
package net.sweenus.simplyswords.client.api;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** Simply Swords' client helpers. */
public final class SimplySwordsClientAPI {
    private SimplySwordsClientAPI() {
    }

    /** The guide-book links a weapon's tooltip shows (with its mod id and book pages); none are shown here. */
    public static void generateDynamicTooltip(ItemStack stack, Item.TooltipContext context, List<Component> tooltip,
                                              TooltipFlag flag, String modId, String weaponTypesPage, String uniquesPage,
                                              String powersPage, String extraPage) {
    }
}
