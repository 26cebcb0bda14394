package net.solnomex.realmsofreverie.blocks.smelter.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.lopyluna.slag.client.FluidRenderHelper;
import dev.lopyluna.slag.content.blocks.multiblock.LerpedFloat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.solnomex.realmsofreverie.blocks.smelter.SmelterBlock;
import net.solnomex.realmsofreverie.blocks.smelter.SmelterBlockEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the smelter's contents each frame: basin and port fluid, any installed filter or upgrade
 * overlays with their live bars, then up to twelve spinning copies of the slot 0 item. All
 * geometry is in block units, 1/16 per pixel, laid out for a NORTH-facing block.
 */
public class SmelterRenderer implements BlockEntityRenderer<SmelterBlockEntity> {

    // Internal basin footprint: 3 px off each horizontal wall, from y=4 up to y=15.
    private static final float BASIN_X_MIN = 3f / 16f;
    private static final float BASIN_X_MAX = 13f / 16f;
    private static final float BASIN_Z_MIN = 3f / 16f;
    private static final float BASIN_Z_MAX = 13f / 16f;
    private static final float BASIN_Y_MIN = 4f / 16f;
    private static final float BASIN_Y_MAX = 15f / 16f;

    // Port windows: 1x2px openings at y-rows 3-4, 7-8 and 11-12 on both sides.
    private static final float[] PORT_X_MINS = {4f / 16f, 11f / 16f};
    private static final float PORT_WIDTH = 1f / 16f;
    private static final float[] PORT_Y_MINS = {3f / 16f, 7f / 16f, 11f / 16f};
    private static final float PORT_HEIGHT = 2f / 16f;

    // Port fluid starts a hair outside the wall plane and reaches just under one pixel deep.
    private static final float PORT_Z_MIN = -0.000625f;
    private static final float PORT_Z_MAX = 0.061875f;

    // Item rendering.
    private static final float ITEM_BASE_HEIGHT = 4.8f / 16f;
    private static final float ITEM_MAX_SPREAD_HEIGHT = 8f / 16f;
    private static final float ITEM_FLUID_LIFT = 0.26f;
    private static final float ITEM_TOP_LIMIT = 13.5f / 16f;

    // Overlay models for the installed XP filter and upgrades, plus the sprite used for their fill bars.
    public static final ModelResourceLocation XP_FILTER_MODEL = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "block/smelter_xp_filter"));
    public static final ModelResourceLocation EFFICIENCY_UPGRADE_MODEL = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "block/smelter_efficiency_upgrade"));
    public static final ModelResourceLocation SPEED_UPGRADE_MODEL = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "block/smelter_speed_upgrade"));
    private static final ResourceLocation UPGRADE_BAR_FILL_SPRITE =
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "block/smelter_upgrade_bar_fill");
    private static final float PIXEL = 1f / 16f;
    /**
     * The XP bar rises from y=3/16 by one pixel per lit breakpoint, so ten lit reach y=13/16.
     */
    private static final int FILL_BREAKPOINT_COUNT = 10;
    // Small offset that pushes the bar faces just outside the filter model's faces to avoid z-fighting.
    private static final float FILL_SURFACE_OFFSET = 0.00125f;
    // Bottom of the XP fill bar.
    private static final float FILL_BOTTOM = 3f / 16f;
    // Depth range of the bar tube in front of the wall, and its horizontal window.
    private static final float FILL_TUBE_Z_MIN = -1f / 16f;
    private static final float FILL_TUBE_Z_MAX = 0f;
    private static final float FILL_WINDOW_X_MIN = 7f / 16f;
    private static final float FILL_WINDOW_X_MAX = 9f / 16f;
    // Bounds of the overlay model's frame around the bar.
    private static final float FILTER_X_MIN = 6f / 16f;
    private static final float FILTER_X_MAX = 10f / 16f;
    private static final float FILTER_Y_MIN = 2f / 16f;
    private static final float FILTER_Y_MAX = 14f / 16f;
    private static final float FILTER_Z_MIN = -2f / 16f;

    // Green glow colours the XP bar cycles through.
    private static final int[] XP_NUGGET_GLOW_PALETTE = {
            0xFFA0FF99,
            0xFFB8E45A,
            0xFF94D94A,
            0xFF64AF3C,
            0xFF479050
    };
    // Ticks to blend from one palette stop to the next.
    private static final float GLOW_COLOR_SHIFT_TICKS = 100f;
    // Gentle sine brightness swell: hues unchanged, only brightness varies.
    private static final float GLOW_PULSE_TICKS = 80f;
    private static final float GLOW_PULSE_MIN_BRIGHTNESS = 0.85f;

    // Upgrade fill bars: six breakpoints, one pixel each, starting just above the window bottom.
    private static final float UPGRADE_WINDOW_Y_MIN = 6f / 16f;
    private static final float UPGRADE_FILL_BOTTOM = 7f / 16f;
    // Per-breakpoint gradient: each lit breakpoint fades bottom → top between these stops.
    private static final int UPGRADE_FILL_BREAKPOINT_COUNT = 6;
    private static final int EFFICIENCY_BOTTOM_COLOR = 0xFF1B4F8C;
    private static final int EFFICIENCY_TOP_COLOR = 0xFF7EC8FF;
    // Speed: after each completed smelt the bar plays a short "energy zap" — a lit base pixel,
    // a quick zip up to the top, a hold at full, then a stepped fall back to empty.
    private static final int SPEED_BOTTOM_COLOR = 0xFF4A0000;
    private static final int SPEED_TOP_COLOR = 0xFFFF5A3C;
    /**
     * Zap timeline in ticks since the last smelt: 0-3 one pixel lit, 3-5 zip to all six, 5-25
     * full, 25-30 fall through SPEED_ZAP_FALL_LEVELS at one entry per tick.
     */
    private static final int SPEED_ZAP_SLOW_RISE_TICKS = 3;
    private static final int SPEED_ZAP_SLOW_RISE_LEVEL = 1;
    private static final float SPEED_ZAP_ZIP_DURATION_TICKS = 2f;
    private static final float SPEED_ZAP_RISE_DURATION_TICKS = 5f;
    private static final float SPEED_ZAP_PEAK_HOLD_TICKS = 20f;
    private static final float SPEED_ZAP_FALL_START_TICKS = 25f;
    private static final int[] SPEED_ZAP_FALL_LEVELS = {3, 2, 1, 0, 0};
    /**
     * Derived from the fall table, so lengthening the table extends the animation and keeps the
     * fall index in range.
     */
    private static final float SPEED_ZAP_DURATION_TICKS =
            SPEED_ZAP_FALL_START_TICKS + SPEED_ZAP_FALL_LEVELS.length;
    // Brightness flicker applied to the zap bar.
    private static final float SPEED_ZAP_FLICKER_TICKS = 2.5f;
    private static final float SPEED_ZAP_FLICKER_STRENGTH = 0.18f;

    public SmelterRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(@NotNull SmelterBlockEntity be, float partialTick, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource buffer, int light, int overlay) {
        // Nothing is drawn for a block entity that has no level.
        if (!be.hasLevel()) return;

        BlockState state = be.getBlockState();
        // Falls back to NORTH, the layout orientation, when the state lacks FACING.
        Direction facing = state.hasProperty(SmelterBlock.FACING)
                ? state.getValue(SmelterBlock.FACING)
                : Direction.NORTH;

        // Light the interior with the light level of the block above the smelter.
        Level level = be.getLevel();
        // When no level is available, the renderer's own light value is used instead.
        int interiorLight = level == null
                ? light
                : LevelRenderer.getLightColor(level, be.getBlockPos().above());
        // These run before the empty-slot check, so fluid and overlays still show with no item
        // present.
        renderFluid(be, partialTick, poseStack, buffer, interiorLight, facing);
        renderXpFilter(be, partialTick, poseStack, buffer, interiorLight, overlay, facing);
        renderEfficiencyUpgrade(be, partialTick, poseStack, buffer, interiorLight, overlay, facing);
        renderSpeedUpgrade(be, partialTick, poseStack, buffer, interiorLight, overlay, facing);

        ItemStack item = be.getItem(SmelterBlockEntity.INPUT_SLOT);
        if (item.isEmpty()) return;

        LerpedFloat fluidLevel = be.getFluidLevel();
        float fillLevel = fluidLevel == null ? 0f : fluidLevel.getValue(partialTick);
        // Advances 0.1 degree per tick, 2 degrees per second at 20 ticks per second.
        float animationTime = level == null ? 0f : (level.getGameTime() + partialTick) * 0.1f;
        Item itemType = item.getItem();
        // One copy plus up to eleven more scaled by fullness, capped at the item's max stack size.
        // With a max of 64: 1 item gives 1 copy, 32 give 6, 64 give 12. An unstackable item always
        // gives 1.
        int stackVisualCount = Math.min(item.getMaxStackSize(),
                (int) Mth.clamp(11f * ((float) item.getCount() / item.getMaxStackSize()), 0, 11) + 1);
        float stackBottomHeight = ITEM_BASE_HEIGHT + fillLevel * ITEM_FLUID_LIFT;
        // Spread shrinks as the fluid lifts the stack, so the highest possible copy (i=11, offset
        // 1) stays at or below ITEM_TOP_LIMIT. Empty tank: bottom 0.3, spread 0.5. Full tank:
        // bottom 0.56, spread 0.28375.
        float stackSpreadHeight = Math.min(ITEM_MAX_SPREAD_HEIGHT, ITEM_TOP_LIMIT - stackBottomHeight);

        for (int i = 0; i < stackVisualCount; i++) {
            // Mixing in item type and block position keeps the same item from scattering
            // identically in neighbouring smelters.
            int seed = i + itemType.hashCode() + be.getBlockPos().hashCode();
            float offset = i / 11f;
            // Copies after the first are shifted up to 0.1 block either way, while copy 0 stays
            // centred.
            double xOff = i == 0
                    ? 0
                    : deterministicJitter(seed, 1) * 0.2d - 0.1d;
            double zOff = i == 0
                    ? 0
                    : deterministicJitter(seed, 2) * 0.2d - 0.1d;
            // Each copy is turned about 49 degrees further than the last, so i=11 gives 540.
            float angleOffset = i == 0 ? 0f : 360f * offset * 1.5f;

            poseStack.pushPose();
            poseStack.translate(0.5d, stackBottomHeight + offset * stackSpreadHeight, 0.5d);
            poseStack.translate(xOff, 0d, zOff);
            poseStack.mulPose(Axis.YP.rotationDegrees(LerpedFloat.AngleHelper.horizontalAngle(facing)));
            poseStack.mulPose(Axis.YP.rotationDegrees(angleOffset));
            // Order matters: facing and spread turn the copy about the vertical axis, the X turn
            // lays it flat, then the Z turn spins it in that flat plane. The spin rate differs per
            // copy, 0.75 to 1.0 times animationTime in degrees.
            poseStack.mulPose(Axis.XP.rotationDegrees(90f));
            poseStack.mulPose(Axis.ZP.rotationDegrees(LerpedFloat.AngleHelper.wrapAngle180(
                    animationTime * (0.75f + deterministicJitter(seed, 3) * 0.25f))));
            // Applied after the rotations, so this shift follows the copy's tilted frame, not
            // world y.
            poseStack.translate(0f, -0.1f, 0f);
            renderItem(poseStack, buffer, interiorLight, overlay, item);
            poseStack.popPose();
        }
    }

    // Stable pseudo-random float in [0, 1) derived only from its integer inputs, so the item
    // scatter stays the same from frame to frame.
    private static float deterministicJitter(int seed, int salt) {
        // Int products wrap silently. Only the low 24 bits are kept and divided by 2^24, so every
        // result is exact in a float and below 1.
        int hash = seed * 0x2545f491 + salt * 0x9e3779b9;
        hash ^= hash >>> 15;
        hash *= 0x85ebca6b;
        hash ^= hash >>> 13;
        return (hash & 0xffffff) / 16777216f;
    }

    private void renderFluid(SmelterBlockEntity be, float partialTick, PoseStack poseStack,
                             MultiBufferSource buffer, int light, Direction facing) {
        LerpedFloat fluidLevel = be.getFluidLevel();
        if (fluidLevel == null) return;

        FluidStack fluidStack = be.getTank().getFluid();
        if (fluidStack.isEmpty()) return;
        // Full block light, sky light kept from the surroundings.
        int fluidLight = LightTexture.pack(15, LightTexture.sky(light));

        // Port-window fluid always fills the whole opening, regardless of the tank level.
        renderPortFluid(fluidStack, poseStack, buffer, fluidLight, facing);

        // Clamped so an overshooting interpolated level never draws past the basin.
        float fillState = Mth.clamp(fluidLevel.getValue(partialTick), 0f, 1f);

        // The pool grows up from the basin floor as the tank fills.
        float yMax = Mth.lerp(fillState, BASIN_Y_MIN, BASIN_Y_MAX);
        // An empty level gives a zero-height box, which is skipped. Half full: 4/16 + 0.5 * 11/16
        // = 9.5/16.
        if (yMax <= BASIN_Y_MIN) return;

        poseStack.pushPose();
        FluidRenderHelper.renderFluidBox(fluidStack, BASIN_X_MIN, BASIN_Y_MIN, BASIN_Z_MIN,
                BASIN_X_MAX, yMax, BASIN_Z_MAX,
                buffer, poseStack, fluidLight, true, true);
        poseStack.popPose();
    }

    private void renderPortFluid(FluidStack fluidStack, PoseStack poseStack,
                                 MultiBufferSource buffer, int light, Direction facing) {
        // Port geometry is authored on the NORTH wall; rotate the whole set around the block
        // center to match the actual facing.
        poseStack.pushPose();
        // Translating, rotating, then translating back turns the geometry about the block centre
        // rather than its corner.
        poseStack.translate(0.5d, 0.5d, 0.5d);
        poseStack.mulPose(Axis.YP.rotationDegrees(yRotationDegreesFor(facing)));
        poseStack.translate(-0.5d, -0.5d, -0.5d);
        // Six boxes: two columns times three rows.
        for (float portXMin : PORT_X_MINS) {
            for (float portYMin : PORT_Y_MINS) {
                FluidRenderHelper.renderFluidBox(fluidStack,
                        portXMin, portYMin, PORT_Z_MIN,
                        portXMin + PORT_WIDTH, portYMin + PORT_HEIGHT, PORT_Z_MAX,
                        buffer, poseStack, light, true, true);
            }
        }
        poseStack.popPose();
    }

    private void renderXpFilter(SmelterBlockEntity be, float partialTick, PoseStack poseStack,
                                MultiBufferSource buffer, int light, int overlay, Direction facing) {
        if (!be.hasXpFilterInstalled()) return;
        // The bar shows how full the captured stack in slot 3 is.
        int litBreakpoints = litBreakpointCount(be.getItem(SmelterBlockEntity.XP_CAPTURE_SLOT));
        // The bar is drawn inside the overlay's rotated pose, so it turns with the facing like the
        // frame.
        renderUpgradeOverlay(poseStack, buffer, be.getBlockState(), light, overlay, facing, XP_FILTER_MODEL,
                () -> {
                    if (litBreakpoints > 0) {
                        // Glowing fill tinted with the cycling XP palette.
                        renderFillBar(poseStack, buffer, litBreakpoints, xpGlowTint(be, partialTick));
                    }
                });
    }


    private void renderEfficiencyUpgrade(SmelterBlockEntity be, float partialTick, PoseStack poseStack,
                                         MultiBufferSource buffer, int light, int overlay, Direction facing) {
        if (!be.hasEfficiencyUpgradeInstalled()) return;
        // Fuel gauge: the bar tracks the remaining lit time of the current fuel.
        renderUpgradeOverlay(poseStack, buffer, be.getBlockState(), light, overlay, facing, EFFICIENCY_UPGRADE_MODEL,
                () -> {
                    int litBreakpoints = efficiencyLitBreakpoints(be);
                    if (litBreakpoints > 0) {
                        renderGradientFillBar(poseStack, buffer, litBreakpoints, UPGRADE_FILL_BREAKPOINT_COUNT,
                                EFFICIENCY_BOTTOM_COLOR, EFFICIENCY_TOP_COLOR);
                    }
                });
    }

    private static int efficiencyLitBreakpoints(SmelterBlockEntity be) {
        int litDuration = be.getLitDuration();
        // Guards the division, so no fuel or a zero duration shows an empty bar.
        if (litDuration <= 0) return 0;
        float fraction = Mth.clamp((float) be.getLitTime() / litDuration, 0f, 1f);
        // Rounded, so 150 of 400 ticks left gives 0.375 * 6 = 2.25, two lit. Under 1/12 remaining
        // shows none.
        return Math.round(fraction * UPGRADE_FILL_BREAKPOINT_COUNT);
    }

    private void renderSpeedUpgrade(SmelterBlockEntity be, float partialTick, PoseStack poseStack,
                                    MultiBufferSource buffer, int light, int overlay, Direction facing) {
        if (!be.hasSpeedUpgradeInstalled()) return;
        // Plays the zap animation after each completed smelt, with a brightness flicker.
        renderUpgradeOverlay(poseStack, buffer, be.getBlockState(), light, overlay, facing, SPEED_UPGRADE_MODEL,
                () -> {
                    int litBreakpoints = speedZapLitBreakpoints(be, partialTick);
                    if (litBreakpoints > 0) {
                        float flicker = speedZapFlicker(be, partialTick);
                        renderGradientFillBar(poseStack, buffer, litBreakpoints, UPGRADE_FILL_BREAKPOINT_COUNT,
                                scaleColorBrightness(SPEED_BOTTOM_COLOR, flicker),
                                scaleColorBrightness(SPEED_TOP_COLOR, flicker));
                    }
                });
    }

    // Each overlay (model frame + live fill bar) renders rotated to the block's facing.
    private void renderUpgradeOverlay(PoseStack poseStack, MultiBufferSource buffer, BlockState state,
                                      int light, int overlay, Direction facing,
                                      ModelResourceLocation model, Runnable renderBar) {
        poseStack.pushPose();
        poseStack.translate(0.5d, 0.5d, 0.5d);
        poseStack.mulPose(Axis.YP.rotationDegrees(yRotationDegreesFor(facing)));
        poseStack.translate(-0.5d, -0.5d, -0.5d);
        renderUpgradeModel(poseStack, buffer, state, model, light, overlay);
        renderBar.run();
        poseStack.popPose();
    }

    // The zap's lit-breakpoint script over game time since the last completed smelt: 0 = none.
    private static int speedZapLitBreakpoints(SmelterBlockEntity be, float partialTick) {
        Level level = be.getLevel();
        if (level == null) return 0;
        float elapsed = (level.getGameTime() - be.getLastSmeltCompletedGameTime()) + partialTick;
        // A negative elapsed time, from a completion time ahead of the current tick, also shows
        // nothing.
        if (elapsed < 0 || elapsed >= SPEED_ZAP_DURATION_TICKS) return 0;
        // A single lit base pixel first.
        if (elapsed < SPEED_ZAP_SLOW_RISE_TICKS) return SPEED_ZAP_SLOW_RISE_LEVEL;
        if (elapsed < SPEED_ZAP_SLOW_RISE_TICKS + SPEED_ZAP_ZIP_DURATION_TICKS) {
            // The energy zips up to the top of the bar.
            int zippedPixelCount = UPGRADE_FILL_BREAKPOINT_COUNT - SPEED_ZAP_SLOW_RISE_LEVEL;
            // Example: elapsed 4 gives progress 0.5 and round(2.5) = 3, so four pixels are lit.
            float zipProgress = (elapsed - SPEED_ZAP_SLOW_RISE_TICKS) / SPEED_ZAP_ZIP_DURATION_TICKS;
            return SPEED_ZAP_SLOW_RISE_LEVEL
                    + Math.round(Mth.clamp(zipProgress, 0f, 1f) * zippedPixelCount);
        }
        if (elapsed < SPEED_ZAP_FALL_START_TICKS) return UPGRADE_FILL_BREAKPOINT_COUNT;
        // Elapsed is in [25, 30) here, so the index runs from 0 to 4.
        return SPEED_ZAP_FALL_LEVELS[(int) (elapsed - SPEED_ZAP_FALL_START_TICKS)];
    }

    // Brightness multiplier for the speed bar: a fast sine flutter around 0.82.
    private static float speedZapFlicker(SmelterBlockEntity be, float partialTick) {
        Level level = be.getLevel();
        float time = level == null ? 0f : level.getGameTime() + partialTick;
        // Ranges from 0.64 to 1.0 with a period of 2.5 ticks, so the scaled colours never exceed
        // their channel range.
        return 0.82f + SPEED_ZAP_FLICKER_STRENGTH * Mth.sin(time * Mth.TWO_PI / SPEED_ZAP_FLICKER_TICKS);
    }

    private static int scaleColorBrightness(int color, float factor) {
        int red = Mth.clamp(Math.round(((color >> 16) & 0xff) * factor), 0, 255);
        int green = Mth.clamp(Math.round(((color >> 8) & 0xff) * factor), 0, 255);
        int blue = Mth.clamp(Math.round((color & 0xff) * factor), 0, 255);
        // Input alpha is dropped, and the result is always fully opaque.
        return 0xff000000 | (red << 16) | (green << 8) | blue;
    }

    // XP glow tint: blends smoothly between consecutive palette stops, with a gentle sine
    // brightness pulse on top.
    private static int xpGlowTint(SmelterBlockEntity be, float partialTick) {
        Level level = be.getLevel();
        float time = level == null ? 0f : level.getGameTime() + partialTick;
        // Five stops at 100 ticks each give a 500-tick loop, and the last stop blends back into
        // the first. Example: time 250 is halfway from stop 2 to stop 3.
        float cyclePosition = time / GLOW_COLOR_SHIFT_TICKS;
        int fromIndex = Mth.floor(cyclePosition) % XP_NUGGET_GLOW_PALETTE.length;
        int fromColor = XP_NUGGET_GLOW_PALETTE[fromIndex];
        int toColor = XP_NUGGET_GLOW_PALETTE[(fromIndex + 1) % XP_NUGGET_GLOW_PALETTE.length];
        float blend = cyclePosition - Mth.floor(cyclePosition);
        // Brightness swings between 0.85 and 1.0 over 80 ticks.
        float pulse = Mth.lerp((Mth.sin(time * Mth.TWO_PI / GLOW_PULSE_TICKS) + 1f) * 0.5f,
                GLOW_PULSE_MIN_BRIGHTNESS, 1f);
        // Truncating casts; with pulse at most 1, each channel stays within 0-255.
        int red = (int) (pulse * Mth.lerp(blend, (fromColor >> 16) & 0xff, (toColor >> 16) & 0xff));
        int green = (int) (pulse * Mth.lerp(blend, (fromColor >> 8) & 0xff, (toColor >> 8) & 0xff));
        int blue = (int) (pulse * Mth.lerp(blend, fromColor & 0xff, toColor & 0xff));
        return 0xff000000 | (red << 16) | (green << 8) | blue;
    }

    // Breakpoints lit by the captured stack: 1..9 while partially filled, all 10 at a full stack.
    private static int litBreakpointCount(ItemStack captured) {
        if (captured.isEmpty()) return 0;
        int count = captured.getCount();
        int maxCount = captured.getMaxStackSize();
        // Only a full stack lights all ten.
        if (count >= maxCount) return FILL_BREAKPOINT_COUNT;
        float fillFraction = (float) count / maxCount;
        // Max stack 64: 1 item gives ceil(0.14) = 1, 32 give ceil(4.5) = 5, 63 give ceil(8.86) =
        // 9. The clamp keeps any partial stack between 1 and 9.
        return Mth.clamp(Mth.ceil(fillFraction * (FILL_BREAKPOINT_COUNT - 1)), 1, FILL_BREAKPOINT_COUNT - 1);
    }

    // XP fill bar: side, front and bottom faces rising one pixel per lit breakpoint; the top
    // face is only drawn when the bar is full.
    private void renderFillBar(PoseStack poseStack, MultiBufferSource buffer, int litBreakpoints, int glowTint) {
        TextureAtlasSprite fillSprite = Minecraft.getInstance()
                .getTextureAtlas(TextureAtlas.LOCATION_BLOCKS).apply(UPGRADE_BAR_FILL_SPRITE);
        VertexConsumer fillBuilder = FluidRenderHelper.getFluidBuilder(buffer);
        float barTop = FILL_BOTTOM + litBreakpoints * PIXEL;
        // Full-bright light, so the glow doesn't dim with the surroundings.
        int light = LightTexture.FULL_BRIGHT;
        // Side faces sit just outside the frame's x bounds and the front face just in front of its
        // z bound, each nudged by FILL_SURFACE_OFFSET.
        FluidRenderHelper.renderStillTiledFace(Direction.EAST, FILL_TUBE_Z_MIN, FILL_BOTTOM, FILL_TUBE_Z_MAX, barTop,
                FILTER_X_MAX + FILL_SURFACE_OFFSET,
                fillBuilder, poseStack, light, glowTint, fillSprite);
        FluidRenderHelper.renderStillTiledFace(Direction.WEST, FILL_TUBE_Z_MIN, FILL_BOTTOM, FILL_TUBE_Z_MAX, barTop,
                FILTER_X_MIN - FILL_SURFACE_OFFSET,
                fillBuilder, poseStack, light, glowTint, fillSprite);
        FluidRenderHelper.renderStillTiledFace(Direction.NORTH, FILL_WINDOW_X_MIN, FILL_BOTTOM, FILL_WINDOW_X_MAX,
                barTop, FILTER_Z_MIN - FILL_SURFACE_OFFSET,
                fillBuilder, poseStack, light, glowTint, fillSprite);
        FluidRenderHelper.renderStillTiledFace(Direction.DOWN, FILL_WINDOW_X_MIN, FILL_TUBE_Z_MIN, FILL_WINDOW_X_MAX,
                FILL_TUBE_Z_MAX, FILTER_Y_MIN - FILL_SURFACE_OFFSET,
                fillBuilder, poseStack, light, glowTint, fillSprite);
        if (litBreakpoints == FILL_BREAKPOINT_COUNT) {
            FluidRenderHelper.renderStillTiledFace(Direction.UP, FILL_WINDOW_X_MIN, FILL_TUBE_Z_MIN,
                    FILL_WINDOW_X_MAX, FILL_TUBE_Z_MAX, FILTER_Y_MAX + FILL_SURFACE_OFFSET,
                    fillBuilder, poseStack, light, glowTint, fillSprite);
        }
    }

    // Renders a baked overlay model (XP filter or upgrade frame) with the cutout render type.
    private void renderUpgradeModel(PoseStack poseStack, MultiBufferSource buffer, BlockState state,
                                    ModelResourceLocation modelLocation, int light, int overlay) {
        Minecraft mc = Minecraft.getInstance();
        BakedModel model = mc.getModelManager().getModel(modelLocation);
        // A white tint leaves the model's own colours unchanged.
        mc.getBlockRenderer().getModelRenderer().renderModel(poseStack.last(),
                buffer.getBuffer(RenderType.cutout()), state, model, 1f, 1f, 1f, light, overlay);
    }

    // Gradient bar: each lit breakpoint row is tinted between the bottom and top colours; the
    // top face is only drawn when every breakpoint is lit.
    private void renderGradientFillBar(PoseStack poseStack, MultiBufferSource buffer, int litBreakpoints,
                                       int breakpointCount, int bottomColor, int topColor) {
        TextureAtlasSprite fillSprite = Minecraft.getInstance()
                .getTextureAtlas(TextureAtlas.LOCATION_BLOCKS).apply(UPGRADE_BAR_FILL_SPRITE);
        VertexConsumer fillBuilder = FluidRenderHelper.getFluidBuilder(buffer);
        int light = LightTexture.FULL_BRIGHT;
        // The bottom face is drawn for any lit count, always in the bottom colour.
        FluidRenderHelper.renderStillTiledFace(Direction.DOWN, FILL_WINDOW_X_MIN, FILL_TUBE_Z_MIN, FILL_WINDOW_X_MAX,
                FILL_TUBE_Z_MAX, UPGRADE_WINDOW_Y_MIN - FILL_SURFACE_OFFSET,
                fillBuilder, poseStack, light, bottomColor, fillSprite);
        for (int index = 0; index < litBreakpoints; index++) {
            // Row n spans (7+n)/16 to (8+n)/16, so six rows end at 13/16.
            float steppedBottom = UPGRADE_FILL_BOTTOM + index * PIXEL;
            float steppedTop = steppedBottom + PIXEL;
            // Row colour depends on its index, not on how many rows are lit. With six rows, row 0
            // is the bottom colour, row 2 sits 0.4 of the way, and row 5 is the top colour. The
            // guard avoids dividing by zero for a single-row bar.
            float t = breakpointCount <= 1 ? 1f : (float) index / (breakpointCount - 1);
            int tint = lerpColor(bottomColor, topColor, t);
            FluidRenderHelper.renderStillTiledFace(Direction.EAST, FILL_TUBE_Z_MIN, steppedBottom, FILL_TUBE_Z_MAX,
                    steppedTop, FILTER_X_MAX + FILL_SURFACE_OFFSET,
                    fillBuilder, poseStack, light, tint, fillSprite);
            FluidRenderHelper.renderStillTiledFace(Direction.WEST, FILL_TUBE_Z_MIN, steppedBottom, FILL_TUBE_Z_MAX,
                    steppedTop, FILTER_X_MIN - FILL_SURFACE_OFFSET,
                    fillBuilder, poseStack, light, tint, fillSprite);
            FluidRenderHelper.renderStillTiledFace(Direction.NORTH, FILL_WINDOW_X_MIN, steppedBottom,
                    FILL_WINDOW_X_MAX, steppedTop, FILTER_Z_MIN - FILL_SURFACE_OFFSET,
                    fillBuilder, poseStack, light, tint, fillSprite);
        }
        if (litBreakpoints == breakpointCount) {
            FluidRenderHelper.renderStillTiledFace(Direction.UP, FILL_WINDOW_X_MIN, FILL_TUBE_Z_MIN,
                    FILL_WINDOW_X_MAX, FILL_TUBE_Z_MAX, FILTER_Y_MAX + FILL_SURFACE_OFFSET,
                    fillBuilder, poseStack, light, topColor, fillSprite);
        }
    }

    private static int lerpColor(int fromColor, int toColor, float t) {
        int red = Mth.clamp(Math.round(Mth.lerp(t, (fromColor >> 16) & 0xff, (toColor >> 16) & 0xff)), 0, 255);
        int green = Mth.clamp(Math.round(Mth.lerp(t, (fromColor >> 8) & 0xff, (toColor >> 8) & 0xff)), 0, 255);
        int blue = Mth.clamp(Math.round(Mth.lerp(t, fromColor & 0xff, toColor & 0xff)), 0, 255);
        return 0xff000000 | (red << 16) | (green << 8) | blue;
    }

    // Block-space y rotation matching BlockState FACING for a NORTH-authored model; the block
    // faces are all horizontal, so general rotation math isn't needed.
    private static float yRotationDegreesFor(Direction facing) {
        // NORTH gets no rotation, as do UP and DOWN if passed. WEST and EAST are 90 and 270
        // because a positive turn about Y carries north toward west.
        return switch (facing) {
            case SOUTH -> 180f;
            case WEST -> 90f;
            case EAST -> 270f;
            default -> 0f;
        };
    }

    private void renderItem(PoseStack poseStack, MultiBufferSource buffer, int light, int overlay, ItemStack stack) {
        Minecraft mc = Minecraft.getInstance();
        // Seed 0 for every copy; the variety comes from the pose set up by the caller.
        mc.getItemRenderer().renderStatic(stack, ItemDisplayContext.GROUND, light, overlay,
                poseStack, buffer, mc.level, 0);
    }
}
