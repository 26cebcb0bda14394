// Stand-in for JEI's runtime, JeiRuntime: loads the plugins and keeps what they register; only what the launcher calls.
package mezz.jei.library.runtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

/**
 * JEI as loaded once the client holds its recipes: every {@link JeiPlugin} class is made and runs
 * its registrations, each step for all plugins before the next (categories, recipes, transfer
 * handlers, catalysts), and what they register is kept here. A recipe is laid out through its
 * category as a page would be, so its slots and the text drawn on it can be read.
 */
public final class JeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration,
        IRecipeTransferRegistration, IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
    private final List<IRecipeCategory<?>> categories = new ArrayList<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    private final List<TransferHandler> transferHandlers = new ArrayList<>();

    private JeiRuntime() {
    }

    /** Makes each {@code @JeiPlugin} class among {@code classes} and runs its registrations. */
    public static JeiRuntime load(List<Class<?>> classes) {
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(JeiPlugin.class)) {
                try {
                    plugins.add((IModPlugin) type.getConstructor().newInstance());
                } catch (ReflectiveOperationException failure) {
                    throw new IllegalStateException("Cannot make JEI plugin " + type.getName(), failure);
                }
            }
        }
        JeiRuntime runtime = new JeiRuntime();
        plugins.forEach(plugin -> plugin.registerCategories(runtime));
        plugins.forEach(plugin -> plugin.registerRecipes(runtime));
        plugins.forEach(plugin -> plugin.registerRecipeTransferHandlers(runtime));
        plugins.forEach(plugin -> plugin.registerRecipeCatalysts(runtime));
        return runtime;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        categories.addAll(List.of(recipeCategories));
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) {
        return (guiGraphics, x, y) -> guiGraphics.renderItem(stack, x, y);
    }

    @Override
    public IDrawable getRecipeArrow() {
        // A picture: nothing is drawn.
        return (guiGraphics, x, y) -> {
        };
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> added) {
        recipes.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(added);
    }

    @Override
    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(Class<? extends C> menuClass, MenuType<C> menuType,
                                                                              RecipeType<R> recipeType, int recipeSlotStart,
                                                                              int recipeSlotCount, int inventorySlotStart,
                                                                              int inventorySlotCount) {
        transferHandlers.add(new TransferHandler(menuClass, menuType, recipeType, recipeSlotStart, recipeSlotCount,
                inventorySlotStart, inventorySlotCount));
    }

    @Override
    public void addRecipeCatalysts(RecipeType<?> recipeType, ItemLike... added) {
        List<ItemStack> stacks = catalysts.computeIfAbsent(recipeType, type -> new ArrayList<>());
        for (ItemLike catalyst : added) {
            stacks.add(new ItemStack(catalyst));
        }
    }

    /** The category registered for the type, or null. */
    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> category(RecipeType<T> recipeType) {
        return (IRecipeCategory<T>) categories.stream()
                .filter(category -> category.getRecipeType() == recipeType)
                .findFirst()
                .orElse(null);
    }

    /** The recipes registered for the type, in order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> recipes(RecipeType<T> recipeType) {
        return (List<T>) recipes.getOrDefault(recipeType, List.of());
    }

    /** The catalysts registered for the type, as stacks, in order. */
    public List<ItemStack> catalysts(RecipeType<?> recipeType) {
        return catalysts.getOrDefault(recipeType, List.of());
    }

    /** The transfer handlers registered for the type, in order. */
    public List<TransferHandler> transferHandlers(RecipeType<?> recipeType) {
        return transferHandlers.stream().filter(handler -> handler.recipeType() == recipeType).toList();
    }

    /** Lays out the recipe through its type's category and draws it, as its page shows it. */
    public <T> RecipeLayout layout(RecipeType<T> recipeType, T recipe) {
        IRecipeCategory<T> category = category(recipeType);
        if (category == null) {
            throw new IllegalArgumentException("No category for " + recipeType.getUid());
        }
        RecipeLayout layout = new RecipeLayout();
        category.setRecipe(layout, recipe, new IFocusGroup() {
        });
        category.draw(recipe, layout, layout.graphics, 0, 0);
        return layout;
    }

    /** A menu JEI fills with a recipe: its slots for the recipe and those it takes from. */
    public record TransferHandler(Class<?> menuClass, MenuType<?> menuType, RecipeType<?> recipeType, int recipeSlotStart,
                                  int recipeSlotCount, int inventorySlotStart, int inventorySlotCount) {
    }

    /** A recipe as laid out: its slots in the order added and the text drawn on its page. */
    public static final class RecipeLayout implements IRecipeLayoutBuilder, IRecipeSlotsView {
        private final List<LaidSlot> slots = new ArrayList<>();
        private final GuiGraphics graphics = new GuiGraphics();

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            LaidSlot slot = new LaidSlot(role);
            slots.add(slot);
            return slot;
        }

        public List<LaidSlot> slots() {
            return slots;
        }

        /** The text the category drew, in order. */
        public List<String> drawnText() {
            return graphics.drawnText();
        }
    }

    /** One slot of a laid-out recipe: its role and the stacks it shows. */
    public static final class LaidSlot implements IRecipeSlotBuilder {
        private final RecipeIngredientRole role;
        private final List<ItemStack> stacks = new ArrayList<>();

        private LaidSlot(RecipeIngredientRole role) {
            this.role = role;
        }

        public RecipeIngredientRole role() {
            return role;
        }

        public List<ItemStack> stacks() {
            return stacks;
        }

        /** The backdrop is a picture: nothing is drawn. */
        @Override
        public IRecipeSlotBuilder setStandardSlotBackground() {
            return this;
        }

        @Override
        public IRecipeSlotBuilder setOutputSlotBackground() {
            return this;
        }

        @Override
        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            stacks.addAll(List.of(ingredient.getItems()));
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }
    }
}
