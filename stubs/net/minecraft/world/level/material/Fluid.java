// Stand-in for Minecraft's Fluid: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

/** A kind of fluid. */
public abstract class Fluid {
    /** Whether the fluid is in the tag; water's tag is the game's own, the others come from the data packs. */
    public boolean is(TagKey<Fluid> tag) {
        if (tag.equals(FluidTags.WATER)) {
            return this == Fluids.WATER || this == Fluids.FLOWING_WATER;
        }
        for (var holder : BuiltInRegistries.FLUID.getTagOrEmpty(tag)) {
            if (holder.value() == this) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.FLUID.getKey(this));
    }
}
