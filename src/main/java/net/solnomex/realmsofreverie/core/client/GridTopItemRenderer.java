package net.solnomex.realmsofreverie.core.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.NotNull;

/**
 * Renders a grid of container slots as items, laid flat on the top face of the block.
 *
 * <p>Rendered with {@link ItemDisplayContext#FIXED} at one uniform scale - every item
 * is drawn the same size.
 *
 * <p>The grid is read through {@link Function} - the caller re-reads the live container each
 * frame, so an insert or removal shows on the next repaint with no invalidation to manage.
 *
 * <p>Coordinates are block-local: the renderer is translated to the block's centre, just
 * above its top face.
 *
 * @param <T> the block entity type
 */
public class GridTopItemRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {

    /** The face lifted above y, in block units, so the items do not intersect the block model's top. */
    private static final float FACE_HEIGHT = 1.00125F;

    /** Centre-to-centre distance between cells, in block units. */
    private static final float CELL_SPACING = 0.25F;

    /** Item scale against a full block, in renderer-local units. */
    private static final float ITEM_SCALE = 0.24F;

    /** Viewing range, in blocks. */
    private static final int RENDER_DISTANCE_BLOCKS = 24;

    private static final float DEGREES_PER_QUARTER_TURN = 90.0F;

    private final Function<T, Container> grid;
    private final int gridWidth;
    private final int quarterTurnsCounterClockwise;
    private final boolean mirrorColumns;

    /**
     * @param grid                          reads the container this renderer draws - re-read every frame
     * @param gridWidth                     slots per row; the row count is the container size divided by it
     * @param quarterTurnsCounterClockwise  rotates the grid to match a model authored for another facing
     * @param mirrorColumns                 reverses columns; a model authored the other way round needs it
     */
    public GridTopItemRenderer(Function<T, Container> grid, int gridWidth, int quarterTurnsCounterClockwise,
                               boolean mirrorColumns) {
        this.grid = grid;
        this.gridWidth = gridWidth;
        this.quarterTurnsCounterClockwise = quarterTurnsCounterClockwise;
        this.mirrorColumns = mirrorColumns;
    }

    @Override
    public int getViewDistance() {
        return RENDER_DISTANCE_BLOCKS;
    }

    @Override
    public void render(@NotNull T blockEntity, float partialTick, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource buffers, int packedLight, int packedOverlay) {
        Container items = grid.apply(blockEntity);
        // An empty container returns before any pose is pushed, so nothing needs popping.
        if (items.isEmpty()) {
            return;
        }

        Direction facing = blockEntity.getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING);
        // The block must have HORIZONTAL_FACING or getValue throws. gridWidth must be positive,
        // and slots past the last full row are not drawn: a 10-slot container at width 3 draws 3
        // rows of 3.
        int gridHeight = items.getContainerSize() / gridWidth;
        // Centres are halfway across the grid, so a width of 3 gives 1.0 and offsets of -1, 0 and
        // 1 cells, and a width of 4 gives 1.5 and offsets from -1.5 to 1.5.
        float columnCentre = (gridWidth - 1) / 2.0F;
        float rowCentre = (gridHeight - 1) / 2.0F;

        // Paired with the final popPose so none of these transforms carry over to whatever renders
        // after this block.
        poseStack.pushPose();

        // Block-local space: origin at the block centre, lifted to the face.
        poseStack.translate(0.5D, FACE_HEIGHT, 0.5D);

        // Align the grid to the block's facing. The model is authored for one facing and the
        // grid faces another, so the grid is rotated to match.
        poseStack.mulPose(Axis.YP.rotationDegrees(-facing.toYRot()
                + (DEGREES_PER_QUARTER_TURN * quarterTurnsCounterClockwise)));

        // FIXED items are drawn upright; turn them to lie on the face.
        poseStack.mulPose(Axis.XP.rotationDegrees(DEGREES_PER_QUARTER_TURN));

        for (int row = 0; row < gridHeight; row++) {
            for (int column = 0; column < gridWidth; column++) {
                // Slots are read row-major: slot index = column + row * gridWidth.
                ItemStack stack = items.getItem(column + (row * gridWidth));
                if (stack.isEmpty()) {
                    continue;
                }

                // Centre the grid on the block.
                float columnOffset = mirrorColumns ? columnCentre - column : column - columnCentre;
                // Each cell gets its own push and pop, so its translate and scale start from the
                // grid origin instead of piling onto the previous cell's.
                poseStack.pushPose();
                // After the X quarter-turn, local y runs across the face, so rows spread over the
                // top instead of stacking upward.
                poseStack.translate(columnOffset * CELL_SPACING, (rowCentre - row) * CELL_SPACING, 0.0D);
                poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);

                Minecraft.getInstance().getItemRenderer().renderStatic(stack, ItemDisplayContext.FIXED,
                        packedLight, packedOverlay, poseStack, buffers, blockEntity.getLevel(), 0);

                poseStack.popPose();
            }
        }

        poseStack.popPose();
    }

}
