// Stand-in for Minecraft's BlockEntityRenderer: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Draws a kind of block entity each frame, beyond its block's model. */
public interface BlockEntityRenderer<T extends BlockEntity> {
    void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay);

    /** How far away, in blocks, it is still drawn. */
    default int getViewDistance() {
        return 64;
    }
}
