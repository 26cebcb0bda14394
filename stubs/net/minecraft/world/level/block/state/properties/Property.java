// Stand-in for Minecraft's block state Property: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A named block state property and the values it can take, the first being the default. */
public class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
