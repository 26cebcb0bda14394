// Stand-in for Minecraft's Button: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/**
 * A button: a click inside it, while it shows and is active, runs its action. Its label is only
 * drawn, so it is not kept.
 */
public class Button implements GuiEventListener {
    private final OnPress onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    /** Whether it shows; a hidden button takes no clicks. */
    public boolean visible = true;
    /** Whether it takes clicks; an inactive button still shows. */
    public boolean active = true;

    private Button(OnPress onPress, int x, int y, int width, int height) {
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(onPress);
    }

    /** A new label; it is only drawn, so it is not kept. */
    public void setMessage(Component message) {
    }

    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!visible || !active || mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) {
            return false;
        }
        onPress();
        return true;
    }

    /** What a press does. */
    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    /** Builds a button from its action and bounds. */
    public static class Builder {
        private final OnPress onPress;
        private int x;
        private int y;
        private int width;
        private int height;

        private Builder(OnPress onPress) {
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(onPress, x, y, width, height);
        }
    }
}
