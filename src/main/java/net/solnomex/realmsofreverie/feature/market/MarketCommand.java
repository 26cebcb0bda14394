/*
 * Registers operator-only chat commands under ror market that read the server market catalog. The
 * value command prices a stack of an item and shows which coins the total converts to, list prints
 * the good types and sellables, and currency prints the active currency table. Each handler
 * fetches MarketCatalog.server() when it runs, so it reports whatever the catalog holds at that
 * moment. Handlers return 0 when there is nothing to report, and otherwise a count or 1, which
 * Brigadier uses as the command result.
 */
package net.solnomex.realmsofreverie.feature.market;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * {@code /ror market} operator commands for inspecting the market catalog.
 */
public final class MarketCommand {
    /**
     * Upper bound for the count argument. An int unit value times 65536 stays below about 1.5e14,
     * which fits easily in the long total computed in value.
     */
    private static final int MAX_QUERY_COUNT = 65536;

    private MarketCommand() {
    }

    public static void register(RegisterCommandsEvent event) {
        // The item argument is bound to the registries of the command build context,
        // so only real item ids parse.
        ItemArgument itemArg = ItemArgument.item(event.getBuildContext());

        // The permission-level-2 requirement sits on the market node, so it gates value, list and
        // currency together. The bare ror literal adds no requirement of its own here.
        event.getDispatcher().register(Commands.literal("ror")
                .then(Commands.literal("market")
                        .requires(source -> source.hasPermission(2))
                        // ror market value <item> [count] — what a sale of this stack pays.
                        .then(Commands.literal("value")
                                .then(Commands.argument("item", itemArg)
                                        .executes(ctx -> value(ctx, 1))
                                        .then(Commands.argument("count", IntegerArgumentType.integer(1, MAX_QUERY_COUNT))
                                                .executes(ctx -> value(ctx, IntegerArgumentType.getInteger(ctx, "count"))))))
                        // ror market list — the good types and sellables.
                        .then(Commands.literal("list")
                                .executes(ctx -> list(ctx.getSource())))
                        // ror market currency — the active table, in conversion order.
                        .then(Commands.literal("currency")
                                .executes(ctx -> currency(ctx.getSource())))));
    }

    /**
     * Looks up the item's registry id and its sellable entry, and an unsellable item gets a
     * message and result 0. Otherwise the total is the unit value times the count, so a unit value
     * of 3 and a count of 64 gives 192. Change.makeFromTotal then splits that total over the
     * active currency table, and an empty Optional from it is reported as out of range.
     */
    private static int value(CommandContext<CommandSourceStack> ctx, int count) throws CommandSyntaxException {
        Item item = ItemArgument.getItem(ctx, "item").getItem();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(item);
        MarketCatalog catalog = MarketCatalog.server();
        Optional<Sellable> sellable = catalog.sellableFor(item);
        if (sellable.isEmpty()) {
            ctx.getSource().sendSuccess(() -> Component.literal(itemId + " is not sellable"), false);
            return 0;
        }
        Sellable s = sellable.get();
        GoodType goodType = catalog.goodTypes().get(s.goodType());
        // The cast comes before the multiply so the product is computed in long rather than
        // overflowing int.
        long total = (long) s.unitValue() * count;
        CurrencyTable table = catalog.activeCurrencyTable();
        String payout = Change.makeFromTotal(total, table)
                .map(change -> describe(change, table))
                .orElse("nothing (total exceeds the convertible value range)");
        ctx.getSource().sendSuccess(() -> Component.literal(count + "x " + itemId + " -> ")
                .append(goodType.name())
                .append(", total value " + total)
                .append(Component.literal("\n  pays " + payout)), false);
        return 1;
    }

    /**
     * With no coins, this picks a reason in order: an empty table comes first, then a positive
     * remainder, which means the total was below the smallest denomination, and otherwise the
     * total was zero. When coins exist, it writes one "count x id" entry per coin in the order the
     * change gives them and appends any leftover, for example "2x a, 1x b (3 value discarded)".
     */
    private static String describe(Change change, CurrencyTable table) {
        if (change.coins().isEmpty()) {
            if (table.isEmpty()) {
                return "nothing (no currency table loaded)";
            }
            return change.remainder() > 0
                    ? "nothing (worth less than the smallest denomination)"
                    : "nothing";
        }
        String coins = change.coins().stream()
                .map(entry -> entry.count() + "x " + BuiltInRegistries.ITEM.getKey(entry.item()))
                .collect(Collectors.joining(", "));
        return change.remainder() > 0 ? coins + " (" + change.remainder() + " value discarded)" : coins;
    }

    /**
     * Returns the number of denominations, or 0 when the table is empty. Both messages name
     * MarketCatalog.ACTIVE_CURRENCY_TABLE as where the table comes from.
     */
    private static int currency(CommandSourceStack source) {
        CurrencyTable table = MarketCatalog.server().activeCurrencyTable();
        if (table.isEmpty()) {
            source.sendSuccess(() -> Component.literal("No currency table loaded at "
                    + MarketCatalog.ACTIVE_CURRENCY_TABLE), false);
            return 0;
        }
        source.sendSuccess(() -> Component.literal("Currency " + MarketCatalog.ACTIVE_CURRENCY_TABLE
                + " (" + table.denominations().size() + " denominations, in conversion order):"), false);
        // Prints one chat line per denomination, in the table's own list order.
        for (Denomination d : table.denominations()) {
            source.sendSuccess(() -> Component.literal("  " + BuiltInRegistries.ITEM.getKey(d.item())
                    + " = " + d.value()), false);
        }
        return table.denominations().size();
    }

    /**
     * Prints the good types and then the sellables, each sorted by map key so the output order
     * does not depend on how the map iterates. Returns the sellable count, which is 0 when none
     * are loaded.
     */
    private static int list(CommandSourceStack source) {
        MarketCatalog catalog = MarketCatalog.server();
        source.sendSuccess(() -> Component.literal("Good types (" + catalog.goodTypes().size() + "):"), false);
        catalog.goodTypes().entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .forEach(e -> source.sendSuccess(() -> Component.literal("  " + e.getKey() + " = ").append(e.getValue().name()), false));
        source.sendSuccess(() -> Component.literal("Sellables (" + catalog.sellables().size() + "):"), false);
        catalog.sellables().entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .forEach(e -> {
                    Sellable s = e.getValue();
                    source.sendSuccess(() -> Component.literal("  " + e.getKey() + ": "
                            + s.targetString() + " -> " + s.goodType() + ", unit_value " + s.unitValue()), false);
                });
        return catalog.sellables().size();
    }
}
