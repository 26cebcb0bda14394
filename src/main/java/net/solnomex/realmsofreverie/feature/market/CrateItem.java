/*
 * Builds a crate's tooltip from its CrateContents component and the client catalog. Lines are
 * added in order, and the method stops at the first missing piece: no contents, no sellable for
 * the item, worth display turned off, no currency, worth out of int range, or worth below the
 * smallest denomination. Worth is recomputed from the current catalog every time the tooltip is
 * built.
 */
package net.solnomex.realmsofreverie.feature.market;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.solnomex.quality_api.api.Qualities;

/**
 * A crate: a physical token of sellable goods. The tooltip shows the contents,
 * their quality and good type, and, when enabled in the config, the worth in
 * the active currency.
 */
public class CrateItem extends Item {

    public CrateItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        CrateContents contents = stack.get(MarketComponents.CRATE_CONTENTS.get());
        // This is a crate stack that has no CrateContents component.
        if (contents == null) {
            tooltip.add(Component.translatable("item.realmsofreverie.crate.empty").withStyle(ChatFormatting.GRAY));
            return;
        }

        tooltip.add(Component.translatable("item.realmsofreverie.crate.contents", contents.count(), contents.item().getDescription())
                .withStyle(ChatFormatting.GRAY));
        // The quality line uses its tier's colour when the tier resolves, and falls back to gray
        // otherwise.
        contents.quality().ifPresent(quality -> tooltip.add(
                Qualities.displayName(quality).copy().withColor(
                        Qualities.get(quality).map(tier -> tier.color().getValue()).orElse(ChatFormatting.GRAY.getColor()))));

        // Until the sync payload arrives, the client catalog is the empty one, so every crate
        // shows as not sellable.
        MarketCatalog catalog = MarketCatalog.client();
        Optional<Sellable> sellable = catalog.sellableFor(contents.item());
        if (sellable.isEmpty()) {
            tooltip.add(Component.translatable("item.realmsofreverie.crate.not_sellable").withStyle(ChatFormatting.RED));
            return;
        }

        // The reload listener drops sellables whose good type is unknown, but the lookup can still
        // return null, so the good-type line is skipped in that case.
        GoodType goodType = catalog.goodTypes().get(sellable.get().goodType());
        if (goodType != null) {
            tooltip.add(goodType.name().copy().withStyle(ChatFormatting.AQUA));
        }

        if (!MarketConfigs.SHOW_CRATE_WORTH.get()) {
            return;
        }
        appendWorth(tooltip, sellable.get(), contents, catalog.activeCurrencyTable());
    }

    private static void appendWorth(List<Component> tooltip, Sellable sellable, CrateContents contents, CurrencyTable table) {
        if (table.isEmpty()) {
            tooltip.add(Component.translatable("item.realmsofreverie.crate.no_currency").withStyle(ChatFormatting.DARK_GRAY));
            return;
        }
        long total = contents.worth(sellable);
        // The result is empty only when the worth is above Integer.MAX_VALUE.
        Optional<Change> convertible = Change.makeFromTotal(total, table);
        if (convertible.isEmpty()) {
            tooltip.add(Component.translatable("item.realmsofreverie.crate.worth_exceeds_range").withStyle(ChatFormatting.DARK_GRAY));
            return;
        }
        Change change = convertible.get();
        // No coins are produced when the worth is 0 or below the smallest denomination. For
        // example, a worth of 3 with a smallest value of 5 gives no coins, and the remainder is
        // never shown.
        if (change.coins().isEmpty()) {
            tooltip.add(Component.translatable("item.realmsofreverie.crate.worth_below_smallest").withStyle(ChatFormatting.DARK_GRAY));
            return;
        }

        tooltip.add(Component.translatable("item.realmsofreverie.crate.worth").withStyle(ChatFormatting.GRAY));
        // One line is added per denomination used, in table order from largest to smallest.
        for (Change.Coins coins : change.coins()) {
            tooltip.add(Component.literal("  " + coins.count() + "x ")
                    .append(coins.item().getDescription())
                    .withStyle(ChatFormatting.GOLD));
        }
    }
}
