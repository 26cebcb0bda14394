/*
 * Shows forging recipes in JEI as a fixed 3x3 input grid with an arrow and one output slot.
 * setRecipe maps the recipe's shaped pattern onto the grid, padding smaller patterns with empty
 * slots, and adds the recipe result as the output. draw paints the arrow on each render and adds a
 * strike-count note only when the recipe has a quality. The icon and arrow drawables are built
 * once in the constructor and reused. TYPE is public so that recipes and handlers can be
 * registered against this category.
 */
package net.solnomex.realmsofreverie.feature.smithing.compat;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.solnomex.realmsofreverie.feature.smithing.ForgingRecipe;
import net.solnomex.realmsofreverie.feature.smithing.SmithingBlocks;

import org.jetbrains.annotations.NotNull;

public class ForgingRecipeCategory implements IRecipeCategory<RecipeHolder<ForgingRecipe>> {
    public static final RecipeType<RecipeHolder<ForgingRecipe>> TYPE =
            RecipeType.createRecipeHolderType(ResourceLocation.fromNamespaceAndPath("realmsofreverie", "forging"));

    /**
     * Grid cell (x, y) sits at GRID_X + x * SLOT_PITCH, GRID_Y + y * SLOT_PITCH. For example, cell
     * (2, 1) is at (37, 19), so the last column ends at x 55.
     */
    private static final int GRID_SIZE = 3;
    private static final int SLOT_PITCH = 18;
    private static final int GRID_X = 1;
    private static final int GRID_Y = 1;

    /**
     * The arrow starts at x 61, just right of the grid's edge at 55, and shares the result slot's
     * y of 19.
     */
    private static final int ARROW_X = 61;
    private static final int ARROW_Y = 19;
    private static final int RESULT_X = 95;
    private static final int RESULT_Y = 19;

    private static final int WIDTH = 148;
    private static final int HEIGHT = 66;

    /**
     * The note sits under the arrow. The colour is ARGB with a fully opaque alpha, because
     * drawString would otherwise draw it invisible.
     */
    private static final int NOTE_X = 61;
    private static final int NOTE_Y = 44;
    private static final int NOTE_COLOUR = 0xFF404040;

    private final IDrawable icon;
    private final IDrawable arrow;

    public ForgingRecipeCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(SmithingBlocks.SMITHING_ANVIL.get()));
        this.arrow = guiHelper.getRecipeArrow();
    }

    @Override
    public @NotNull RecipeType<RecipeHolder<ForgingRecipe>> getRecipeType() {
        return TYPE;
    }

    @Override
    public @NotNull Component getTitle() {
        return Component.translatable("container.realmsofreverie.smithing_anvil");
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
    public void setRecipe(@NotNull IRecipeLayoutBuilder builder, RecipeHolder<ForgingRecipe> recipeHolder, @NotNull IFocusGroup focuses) {
        ShapedRecipePattern pattern = recipeHolder.value().pattern();

        // All nine slots are always added, whatever the pattern size, so the layout never shifts
        // between recipes.
        for (int y = 0; y < GRID_SIZE; y++) {
            for (int x = 0; x < GRID_SIZE; x++) {
                builder.addSlot(RecipeIngredientRole.INPUT, GRID_X + x * SLOT_PITCH, GRID_Y + y * SLOT_PITCH)
                        .setStandardSlotBackground()
                        .addIngredients(ingredientAt(pattern, x, y));
            }
        }

        builder.addSlot(RecipeIngredientRole.OUTPUT, RESULT_X, RESULT_Y)
                .setOutputSlotBackground()
                .addItemStack(recipeHolder.value().result());
    }

    // Cells outside a pattern smaller than 3x3 are shown as empty slots.
    private static Ingredient ingredientAt(ShapedRecipePattern pattern, int x, int y) {
        // A cell past the pattern's width or height has no entry in its ingredient list, so it
        // gets Ingredient.EMPTY rather than an index that would read past the list or the wrong
        // row.
        if (x >= pattern.width() || y >= pattern.height()) {
            return Ingredient.EMPTY;
        }
        // The ingredients are stored row-major. In a 2-wide pattern, cell (1, 1) is at index 1 + 1
        // * 2 = 3.
        return pattern.ingredients().get(x + y * pattern.width());
    }

    @Override
    public void draw(RecipeHolder<ForgingRecipe> recipeHolder, @NotNull IRecipeSlotsView recipeSlotsView, @NotNull GuiGraphics guiGraphics, double mouseX, double mouseY) {
        arrow.draw(guiGraphics, ARROW_X, ARROW_Y);

        ForgingRecipe recipe = recipeHolder.value();
        // Recipes without a quality get only the arrow. Otherwise hammering() is passed as the
        // argument to the translated strike text.
        if (recipe.quality().isPresent()) {
            guiGraphics.drawString(Minecraft.getInstance().font,
                    Component.translatable("jei.realmsofreverie.forging.strikes", recipe.hammering()),
                    NOTE_X, NOTE_Y, NOTE_COLOUR, false);
        }
    }
}
