// Stand-in for Minecraft's LiquidBlock: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluid;

/** A block of fluid: a source, or flowing. */
public class LiquidBlock extends Block {
    private final Fluid fluid;

    public LiquidBlock(Fluid fluid, Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    public Fluid fluid() {
        return fluid;
    }
}
