// Stand-in for Minecraft's Component: only the members Realms of Reverie and the launcher call.
package net.minecraft.network.chat;

/** A piece of chat text: its own contents followed by its siblings. */
public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    /** The whole text as shown, siblings included. */
    String getString();
}
