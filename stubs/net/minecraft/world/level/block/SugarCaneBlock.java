// Stand-in for Minecraft's SugarCaneBlock: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level.block;

/** Sugar cane, which stands in columns of itself. */
public class SugarCaneBlock extends Block {
    public SugarCaneBlock(Properties properties) {
        super(properties);
    }
}
