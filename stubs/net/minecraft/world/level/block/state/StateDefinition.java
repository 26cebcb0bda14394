// Stand-in for Minecraft's StateDefinition: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

/** The properties of a block's states. */
public final class StateDefinition<O, S> {
    private final BlockState any;

    private StateDefinition(BlockState any) {
        this.any = any;
    }

    /** A state with every property at its first value. */
    @SuppressWarnings("unchecked")
    public S any() {
        return (S) any;
    }

    /** Collects the properties a block declares. */
    public static final class Builder<O, S> {
        private final O owner;
        private final Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... properties) {
            for (Property<?> property : properties) {
                values.put(property, (Comparable<?>) property.getPossibleValues().get(0));
            }
            return this;
        }

        public StateDefinition<O, S> create() {
            return new StateDefinition<>(new BlockState((net.minecraft.world.level.block.Block) owner, values));
        }
    }
}
