// Stand-in for Minecraft's KeyMapping: only the members Realms of Reverie and the launcher call.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.client.settings.IKeyConflictContext;

/** A named action bound to a key; each press is counted until the game consumes it. */
public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext conflictContext, InputConstants.Type type, int keyCode, String category) {
        this.key = type.getOrCreate(keyCode);
        ALL.add(this);
    }

    /** A press of the key, as the keyboard handler reports it: counted by every mapping bound to it. */
    public static void click(InputConstants.Key pressed) {
        ALL.stream().filter(mapping -> mapping.key.equals(pressed)).forEach(mapping -> mapping.clickCount++);
    }

    /** Takes one counted press; false when none is left. */
    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
