// Stand-in for Minecraft's BooleanProperty: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A true-or-false block state property, false first. */
public class BooleanProperty extends Property<Boolean> {
    protected BooleanProperty(String name) {
        super(name, List.of(false, true));
    }

    public static BooleanProperty create(String name) {
        return new BooleanProperty(name);
    }
}
