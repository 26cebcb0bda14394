// Stand-in for Minecraft's GuiGraphics: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/** Draws a screen. Nothing is drawn; the text it was asked to draw is kept, so it can be read. */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> drawnText = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    /** The text drawn so far, oldest first; clear it to start over. */
    public List<String> drawnText() {
        return drawnText;
    }

    public void drawString(Font font, Component text, int x, int y, int colour, boolean dropShadow) {
        drawnText.add(text.getString());
    }

    public void drawString(Font font, FormattedCharSequence text, int x, int y, int colour, boolean dropShadow) {
        drawnText.add(text.text());
    }

    public void drawCenteredString(Font font, Component text, int centreX, int y, int colour) {
        drawnText.add(text.getString());
    }

    /** A tooltip of the lines at the mouse; its lines are kept as drawn text, in order. */
    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        lines.forEach(line -> drawnText.add(line.getString()));
    }

    /**
     * A tooltip of the lines at the mouse, with an optional image below them; its lines are kept
     * as drawn text, in order.
     */
    public void renderTooltip(Font font, List<Component> lines, Optional<?> image, int mouseX, int mouseY) {
        lines.forEach(line -> drawnText.add(line.getString()));
    }

    /** A one-line tooltip at the mouse; kept as drawn text. */
    public void renderTooltip(Font font, Component line, int mouseX, int mouseY) {
        drawnText.add(line.getString());
    }

    /** A part of a texture, stretched to {@code width} by {@code height} at (x, y). */
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight,
                     int textureWidth, int textureHeight) {
    }

    /** A {@code width} by {@code height} part of a texture, from its pixel (u, v), at (x, y). */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }

    /** The window's width in GUI pixels. */
    public int guiWidth() {
        return 427;
    }

    public int guiHeight() {
        return 240;
    }

    /** A filled rectangle from the min corner to the max corner. */
    public void fill(int minX, int minY, int maxX, int maxY, int colour) {
    }

    public void renderItem(ItemStack stack, int x, int y) {
    }
}
