// Stand-in for Simply Swords' SimplySwordsThrowableItem: only the members Realms of Reverie calls.
package net.sweenus.simplyswords.item;

import net.minecraft.world.item.Tier;

/** A Simply Swords weapon that can be thrown; {@code tooltipLines} are its extra tooltip keys. */
public class SimplySwordsThrowableItem extends SimplySwordsSwordItem {
    public SimplySwordsThrowableItem(Tier tier, Properties properties, String... tooltipLines) {
        super(tier, properties);
    }
}
