// Stand-in for Minecraft's CactusBlock: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level.block;

/** A cactus, which stands in columns of itself. */
public class CactusBlock extends Block {
    public CactusBlock(Properties properties) {
        super(properties);
    }
}
