// Stand-in for Minecraft's MutableComponent: only the members Realms of Reverie and the launcher call.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

/** A component that siblings can be appended to. */
public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        StringBuilder shown = new StringBuilder(text);
        for (Component sibling : siblings) {
            shown.append(sibling.getString());
        }
        return shown.toString();
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    @Override
    public String toString() {
        return getString();
    }
}
