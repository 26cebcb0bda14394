package net.solnomex.realmsofreverie.feature.smithing.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.solnomex.realmsofreverie.feature.smithing.SmithingAnvilBlock;
import net.solnomex.realmsofreverie.feature.smithing.SmithingAnvilBlockEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the smithing anvil's 3×3 crafting grid as flat icons lying on top of the
 * anvil, rotated to the block's facing and placed a whisker above the top face.
 */
public class SmithingAnvilRenderer implements BlockEntityRenderer<SmithingAnvilBlockEntity> {

    /**
     * Sits 0.00125 above the anvil's top face at y = 1.0, so the icons don't z-fight with it.
     */
    private static final float FACE_HEIGHT = 1.00125F;
    /**
     * Slightly larger than ITEM_SCALE, leaving a 0.01 gap between neighbouring icons.
     */
    private static final float CELL_SPACING = 0.25F;

    /** Item render scale, so a 3×3 grid of icons fits on top of the anvil. */
    private static final float ITEM_SCALE = 0.24F;

    private static final int RENDER_DISTANCE_BLOCKS = 24;

    public SmithingAnvilRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public int getViewDistance() {
        return RENDER_DISTANCE_BLOCKS;
    }

    @Override
    public void render(@NotNull SmithingAnvilBlockEntity anvil, float partialTick,
                       @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers,
                       int packedLight, int packedOverlay) {
        // Skips all pose work when there is nothing to draw.
        if (anvil.grid().isEmpty()) return;
        Direction facing = anvil.getBlockState().getValue(SmithingAnvilBlock.FACING);

        poseStack.pushPose();
        poseStack.translate(0.5, FACE_HEIGHT, 0.5);
        // Turn the grid to the block's facing, then lay the items flat, face up.
        poseStack.mulPose(Axis.YP.rotationDegrees(-facing.toYRot()));
        poseStack.mulPose(Axis.XP.rotationDegrees(90F));

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Slots are row-major. Slot 0 is the top-left cell at offset (-0.25, 0.25), and
                // slot 4 is the centre at (0, 0).
                ItemStack stack = anvil.grid().getItem(col + row * 3);
                if (stack.isEmpty()) continue;

                poseStack.pushPose();
                // Cells are centred on the middle slot of the grid.
                poseStack.translate((col - 1) * CELL_SPACING, (1 - row) * CELL_SPACING, 0);
                poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
                Minecraft.getInstance().getItemRenderer().renderStatic(stack, ItemDisplayContext.FIXED, packedLight,
                        packedOverlay, poseStack, buffers, anvil.getLevel(), 0);
                // Popping after each cell stops offsets and scale from piling up across cells.
                poseStack.popPose();
            }
        }
        // Restores the caller's pose, so every push needs a matching pop.
        poseStack.popPose();
    }
}
