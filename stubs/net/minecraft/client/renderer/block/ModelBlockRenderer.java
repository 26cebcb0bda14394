// Stand-in for Minecraft's ModelBlockRenderer: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

/** Draws block models; nothing is drawn here. */
public class ModelBlockRenderer {
    /** Draws {@code model} for {@code state} at the pose, tinted by the colour factors. */
    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model,
                            float red, float green, float blue, int packedLight, int packedOverlay) {
    }
}
