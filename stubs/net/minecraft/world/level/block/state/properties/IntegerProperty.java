// Stand-in for Minecraft's IntegerProperty: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level.block.state.properties;

import java.util.stream.IntStream;

/** A property whose values are the whole numbers of a range, the lowest first. */
public class IntegerProperty extends Property<Integer> {
    protected IntegerProperty(String name, int min, int max) {
        super(name, IntStream.rangeClosed(min, max).boxed().toList());
    }

    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty(name, min, max);
    }
}
