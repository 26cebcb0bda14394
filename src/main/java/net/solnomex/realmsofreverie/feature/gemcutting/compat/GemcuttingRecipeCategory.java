/*
 * Lays out one gemcutting recipe for JEI in a 148 by 80 area: a 3x3 input grid at the left, an
 * arrow, the result, and optional byproduct and fail-result output slots. setRecipe places the
 * slots, and draw adds text on top: the byproduct's chance as a rounded percentage, a label beside
 * the fail slot, and a cuts count along the bottom. The optional parts come from the recipe's
 * Optional values, so a recipe that lacks one gets neither its slot nor its text.
 */
package net.solnomex.realmsofreverie.feature.gemcutting.compat;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingBlocks;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingRecipe;

import org.jetbrains.annotations.NotNull;

public class GemcuttingRecipeCategory implements IRecipeCategory<RecipeHolder<GemcuttingRecipe>> {

    /**
     * GemcuttingJeiPlugin uses this same key for recipes, transfer and catalysts.
     */
    public static final RecipeType<RecipeHolder<GemcuttingRecipe>> TYPE =
            RecipeType.createRecipeHolderType(ResourceLocation.fromNamespaceAndPath("realmsofreverie", "gemcutting"));

    private static final int GRID_SIZE = 3;
    /**
     * With an 18-pixel pitch from GRID_X and GRID_Y of 1, the grid's columns and rows start at 1,
     * 19 and 37.
     */
    private static final int SLOT_PITCH = 18;
    private static final int GRID_X = 1;
    private static final int GRID_Y = 1;
    private static final int ARROW_X = 61;
    private static final int ARROW_Y = 19;
    private static final int RESULT_X = 95;
    private static final int RESULT_Y = 19;
    private static final int BYPRODUCT_X = 121;
    private static final int BYPRODUCT_Y = 19;
    private static final int CHANCE_Y = 40;
    private static final int FAIL_X = 121;
    private static final int FAIL_Y = 55;
    /**
     * The fail label is right-aligned so that it ends 3 pixels left of the fail slot, at x = 118.
     */
    private static final int FAIL_LABEL_RIGHT = FAIL_X - 3;
    private static final int FAIL_LABEL_Y = 60;
    private static final int CUTS_X = 1;
    private static final int CUTS_Y = 62;
    private static final int WIDTH = 148;
    private static final int HEIGHT = 80;

    /**
     * ARGB with full alpha; all three notes in draw share this colour.
     */
    private static final int NOTE_COLOUR = 0xFF404040;

    private final IDrawable icon;
    private final IDrawable arrow;

    public GemcuttingRecipeCategory(IGuiHelper guiHelper) {
        // The category icon is the table block drawn as its item stack.
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(GemcuttingBlocks.GEMCUTTERS_TABLE.get()));
        this.arrow = guiHelper.getRecipeArrow();
    }

    @Override
    public @NotNull RecipeType<RecipeHolder<GemcuttingRecipe>> getRecipeType() {
        return TYPE;
    }

    @Override
    public @NotNull Component getTitle() {
        return Component.translatable("container.realmsofreverie.gemcutters_table");
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public @NotNull IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(@NotNull IRecipeLayoutBuilder builder, RecipeHolder<GemcuttingRecipe> recipe, @NotNull IFocusGroup focuses) {
        GemcuttingRecipe value = recipe.value();
        ShapedRecipePattern pattern = value.pattern();

        // All 9 cells get a slot, even empty ones, so a small pattern still shows a full 3x3 grid
        // with backgrounds.
        for (int y = 0; y < GRID_SIZE; y++) {
            for (int x = 0; x < GRID_SIZE; x++) {
                Ingredient ingredient = ingredientAt(pattern, x, y);
                // Cell x = 2, y = 1 lands at (1 + 2 * 18, 1 + 1 * 18) = (37, 19).
                builder.addSlot(RecipeIngredientRole.INPUT, GRID_X + x * SLOT_PITCH, GRID_Y + y * SLOT_PITCH)
                        .setStandardSlotBackground()
                        .addIngredients(ingredient);
            }
        }

        builder.addSlot(RecipeIngredientRole.OUTPUT, RESULT_X, RESULT_Y)
                .setOutputSlotBackground()
                .addItemStack(value.result());

        // The byproduct slot shows only the byproduct's stack. Its chance is drawn as text in
        // draw.
        value.byproduct().ifPresent(byproduct ->
                builder.addSlot(RecipeIngredientRole.OUTPUT, BYPRODUCT_X, BYPRODUCT_Y)
                        .setOutputSlotBackground()
                        .addItemStack(byproduct.stack()));

        value.failResult().ifPresent(fail ->
                builder.addSlot(RecipeIngredientRole.OUTPUT, FAIL_X, FAIL_Y)
                        .setOutputSlotBackground()
                        .addItemStack(fail));
    }

    // Grid cells outside the pattern's own width and height are empty.
    private static Ingredient ingredientAt(ShapedRecipePattern pattern, int x, int y) {
        // Patterns are stored row by row with their own width. In a 2-wide, 1-high pattern, cell
        // (1, 0) reads index 1 + 0 * 2 = 1, and cell (2, 0) and every cell in rows 1 and 2 are
        // EMPTY.
        if (x >= pattern.width() || y >= pattern.height()) return Ingredient.EMPTY;
        return pattern.ingredients().get(x + y * pattern.width());
    }

    @Override
    public void draw(RecipeHolder<GemcuttingRecipe> recipe, @NotNull IRecipeSlotsView slots, @NotNull GuiGraphics guiGraphics, double mouseX, double mouseY) {
        arrow.draw(guiGraphics, ARROW_X, ARROW_Y);

        Font font = Minecraft.getInstance().font;
        GemcuttingRecipe value = recipe.value();

        value.byproduct().ifPresent(byproduct -> {
            // The chance is a fraction: 0.255 gives 25.5, which Math.round turns into 26.
            int percent = Math.round(byproduct.chance() * 100f);
            Component label = Component.translatable("jei.realmsofreverie.gemcutting.chance", percent);
            // Centres the label on the byproduct slot's midpoint at BYPRODUCT_X + 8 = 129. A
            // 30-pixel label therefore starts at 129 - 15 = 114.
            guiGraphics.drawString(font, label, BYPRODUCT_X + 8 - font.width(label) / 2, CHANCE_Y, NOTE_COLOUR, false);
        });

        value.failResult().ifPresent(fail -> {
            Component label = Component.translatable("jei.realmsofreverie.gemcutting.fail");
            // Right-aligns the label against FAIL_LABEL_RIGHT: a 20-pixel label starts at 118 - 20
            // = 98.
            guiGraphics.drawString(font, label, FAIL_LABEL_RIGHT - font.width(label), FAIL_LABEL_Y, NOTE_COLOUR, false);
        });

        // Shown only when the recipe has a cutting value, as its cuts count at the bottom left.
        value.cutting().ifPresent(cutting ->
                guiGraphics.drawString(font,
                        Component.translatable("jei.realmsofreverie.gemcutting.cuts", cutting.cuts()),
                        CUTS_X, CUTS_Y, NOTE_COLOUR, false));
    }
}
