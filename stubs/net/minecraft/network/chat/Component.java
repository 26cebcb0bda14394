// Stand-in for Minecraft's Component: only the members Realms of Reverie and the launcher call.
package net.minecraft.network.chat;

/** A piece of chat text: its own contents followed by its siblings. */
public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** Text looked up by key in the language; arguments fill its placeholders. */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /**
     * The whole text as shown, siblings included. No language file is loaded, so a translatable
     * shows its key, followed by its arguments in brackets.
     */
    String getString();

    Style getStyle();

    MutableComponent copy();
}
