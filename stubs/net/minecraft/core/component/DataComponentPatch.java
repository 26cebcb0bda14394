// Stand-in for Minecraft's DataComponentPatch: only the members Realms of Reverie and the launcher call.
package net.minecraft.core.component;

import java.util.Map;

/** The components a stack carries beyond its item's defaults. */
public final class DataComponentPatch {
    private final Map<DataComponentType<?>, Object> changes;

    public DataComponentPatch(Map<DataComponentType<?>, Object> changes) {
        this.changes = Map.copyOf(changes);
    }

    public boolean isEmpty() {
        return changes.isEmpty();
    }
}
