// Stand-in for Slag's FluidRenderHelper: only the members Realms of Reverie calls.
package dev.lopyluna.slag.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.neoforged.neoforge.fluids.FluidStack;

/** Draws fluids in the world and in GUIs; nothing is drawn here. */
public final class FluidRenderHelper {
    private FluidRenderHelper() {
    }

    /** The buffer that fluid faces go to. */
    public static VertexConsumer getFluidBuilder(MultiBufferSource buffer) {
        return buffer.getBuffer(RenderType.cutout());
    }

    /** A box of {@code fluid} between the two corners, in block units, at the pose. */
    public static void renderFluidBox(FluidStack fluid, float xMin, float yMin, float zMin, float xMax, float yMax, float zMax,
                                      MultiBufferSource buffer, PoseStack poseStack, int light, boolean renderBottom,
                                      boolean invertGasses) {
    }

    /**
     * One face of a box, facing {@code side}: the rectangle from (left, bottom) to (right, top)
     * in the face's plane at {@code depth}, tiled with {@code sprite} and tinted {@code color}.
     */
    public static void renderStillTiledFace(Direction side, float left, float bottom, float right, float top, float depth,
                                            VertexConsumer builder, PoseStack poseStack, int light, int color,
                                            TextureAtlasSprite sprite) {
    }

    /** {@code fluid}'s sprite filling a {@code width} by {@code height} GUI box at (x, y). */
    public static void drawFluidBox(GuiGraphics graphics, int x, int y, int width, int height, FluidStack fluid) {
    }
}
