// Stand-in for Minecraft's MutableComponent: only the members Realms of Reverie and the launcher call.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;

/** A component that can be styled and appended to: literal text, or a key with arguments. */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** The literal text, or null for a translatable. */
    public String literalText() {
        return text;
    }

    /** The translation key, or null for a literal. */
    public String translationKey() {
        return key;
    }

    public Object[] translationArgs() {
        return args.clone();
    }

    @Override
    public String getString() {
        StringBuilder shown = new StringBuilder(text != null ? text : key);
        if (text == null && args.length > 0) {
            shown.append(Arrays.stream(args)
                    .map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg))
                    .collect(Collectors.joining(", ", "[", "]")));
        }
        for (Component sibling : siblings) {
            shown.append(sibling.getString());
        }
        return shown.toString();
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.style = style;
        siblings.forEach(sibling -> copy.siblings.add(sibling.copy()));
        return copy;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        return withColor(formatting.getColor());
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    /** Restyles the component with what {@code style} sets: its colour, when it has one. */
    public MutableComponent withStyle(Style style) {
        if (style.getColor() != null) {
            this.style = this.style.withColor(style.getColor());
        }
        return this;
    }

    /** Restyles the component with {@code change}. */
    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public MutableComponent withColor(int rgb) {
        style = new Style(TextColor.fromRgb(rgb));
        return this;
    }

    @Override
    public String toString() {
        return getString();
    }
}
