// Stand-in for Minecraft's EnumProperty: only the members Realms of Reverie and the stand-ins call.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A property whose values are an enum's constants. */
public class EnumProperty<T extends Enum<T>> extends Property<T> {
    protected EnumProperty(String name, List<T> values) {
        super(name, values);
    }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type) {
        return new EnumProperty<>(name, List.of(type.getEnumConstants()));
    }
}
