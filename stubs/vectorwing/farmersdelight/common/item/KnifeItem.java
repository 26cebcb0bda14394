// Stand-in for Farmer's Delight's KnifeItem: only the members Realms of Reverie calls.
package vectorwing.farmersdelight.common.item;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;

/** A kitchen knife of a tier. */
public class KnifeItem extends TieredItem {
    public KnifeItem(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
