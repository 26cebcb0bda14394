// Stand-in for Minecraft's FluidState: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

/** The fluid a block holds: none, a source, or a flow. */
public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) {
        this.type = type;
    }

    /** Whether the block holds no fluid. */
    public boolean isEmpty() {
        return type == Fluids.EMPTY;
    }

    public boolean isSource() {
        return type.isSource(this);
    }

    /** Whether the fluid is in the tag, as the data packs last bound it. */
    public boolean is(TagKey<Fluid> tag) {
        for (Holder<Fluid> holder : BuiltInRegistries.FLUID.getTagOrEmpty(tag)) {
            if (holder.value() == type) {
                return true;
            }
        }
        return false;
    }
}
