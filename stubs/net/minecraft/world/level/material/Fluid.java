// Stand-in for Minecraft's Fluid: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;

/** A kind of fluid. */
public abstract class Fluid {
    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.FLUID.getKey(this));
    }
}
