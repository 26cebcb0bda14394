package net.solnomex.realmsofreverie.feature.market;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.solnomex.quality_api.api.Qualities;
import net.solnomex.realmsofreverie.RealmsOfReverie;

/**
 * Shapeless crate-packing recipe ({@code empty_crate + good → crate}): the whole goods stack is wrapped into a
 * single crate that carries it as its contents.
 */
public class PackingRecipe extends CustomRecipe {

    public PackingRecipe(CraftingBookCategory category) {
        super(category);
    }

    /**
     * One empty crate plus exactly one packable good — sellable in this side's {@link MarketCatalog}, carrying
     * nothing but quality — in any two slots of the grid.
     */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        ItemStack goods = findSoleGoodsBesideOneCrateStack(input);
        // matches runs on both client and server, so the side picks which catalog is consulted.
        return !goods.isEmpty() && isPackable(goods, level.isClientSide());
    }

    /**
     * The crate wrapping the goods stack at full count ({@link #getRemainingItems} clamps the input-side stack to
     * one for consumption).
     */
    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack goods = findSoleGoodsBesideOneCrateStack(input);
        // Packability is checked in matches and is not repeated here.
        return goods.isEmpty() ? ItemStack.EMPTY : wrap(goods);
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // A crate and a good need at least two slots.
        return width * height >= 2;
    }

    /** Clamps the goods stack in the grid to one, so the craft consumes all of it. */
    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        NonNullList<ItemStack> remaining = super.getRemainingItems(input);
        ItemStack goods = findSoleGoodsBesideOneCrateStack(input);
        // Nothing here copies the stack, so the shrink lands on the stack the input holds; with
        // one item left, the normal one-per-slot consumption takes the whole stack.
        if (goods.getCount() > 1) goods.shrink(goods.getCount() - 1);
        return remaining;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return MarketRecipes.PACKING.get();
    }

    /**
     * The goods stack, or EMPTY unless the grid holds exactly one empty crate stack and at most one other
     * nonempty stack.
     */
    private static ItemStack findSoleGoodsBesideOneCrateStack(CraftingInput input) {
        ItemStack crates = ItemStack.EMPTY;
        ItemStack goods = ItemStack.EMPTY;
        for (int slot = 0; slot < input.size(); slot++) {
            ItemStack stack = input.getItem(slot);
            if (stack.isEmpty()) continue;
            if (stack.is(MarketItems.EMPTY_CRATE.get())) {
                // A second crate stack means the input isn't one crate beside one good, so nothing
                // matches.
                if (!crates.isEmpty()) return ItemStack.EMPTY;
                crates = stack;
            } else if (goods.isEmpty()) {
                goods = stack;
            } else {
                return ItemStack.EMPTY;
            }
        }
        // Without a crate there is no match even when a good is present; a lone crate gives EMPTY
        // goods.
        return crates.isEmpty() ? ItemStack.EMPTY : goods;
    }

    /** True if the stack may be wrapped; otherwise logs the refusal reason at debug level. */
    public static boolean isPackable(ItemStack goods, boolean clientSide) {
        String refusal = refusalReason(goods, clientSide);
        if (refusal != null) {
            RealmsOfReverie.LOGGER.debug("Packing refused ({}): {}", refusal, goods);
            return false;
        }
        return true;
    }

    /** A single crate carrying a snapshot of {@code goods} as its contents. */
    private static ItemStack wrap(ItemStack goods) {
        ItemStack crate = new ItemStack(MarketItems.CRATE.get());
        crate.set(MarketComponents.CRATE_CONTENTS.get(), CrateContents.of(goods));
        return crate;
    }

    private static boolean carriesOnlyQuality(ItemStack goods) {
        // Quality is stripped from a copy so the grid stack keeps its quality; an empty remaining
        // patch means quality was the only change from default components.
        ItemStack stripped = goods.copy();
        Qualities.remove(stripped);
        return stripped.getComponentsPatch().isEmpty();
    }

    /** Null iff packable. */
    private static String refusalReason(ItemStack goods, boolean clientSide) {
        if (goods.isEmpty()) return "empty stack";
        // Crates, empty or filled, are never packed into another crate.
        if (goods.is(MarketItems.EMPTY_CRATE.get()) || goods.is(MarketItems.CRATE.get())) return "target is a crate";
        if (!carriesOnlyQuality(goods)) return "carries data components other than quality";
        MarketCatalog catalog = MarketCatalog.forSide(clientSide);
        if (catalog.sellableFor(goods.getItem()).isEmpty())
            return "no sellable in catalog (" + catalog.sellables().size() + " sellables loaded)";
        return null;
    }
}
