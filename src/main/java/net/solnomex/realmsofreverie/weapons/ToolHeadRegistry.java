package net.solnomex.realmsofreverie.weapons;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registry for tool <em>heads</em>. Unlike {@link PlateRegistry}, which hard-codes one item per tier,
 * heads are registered per tier and per {@link ToolType}: call {@link #registerTier} for a tier to get
 * its pickaxe/axe/shovel/hoe heads and sword blade.
 */
public final class ToolHeadRegistry {
    private ToolHeadRegistry() {}

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("realmsofreverie");

    // -------------------------------------------------------------------------
    // Tool types
    // -------------------------------------------------------------------------

    /** A tool class. {@link #getPath()} and {@link #getSuffix()} together form the registry names. */
    public enum ToolType {
        PICKAXE("head"),
        AXE("head"),
        SHOVEL("head"),
        HOE("head"),
        SWORD("blade");

        private final String suffix;

        ToolType(String suffix) { this.suffix = suffix; }

        /**
         * Locale.ROOT keeps the lowercase name locale-independent, so PICKAXE always becomes
         * "pickaxe".
         */
        public String getPath() { return this.name().toLowerCase(Locale.ROOT); }
        public String getSuffix() { return this.suffix; }
    }

    // -------------------------------------------------------------------------
    // Registry storage
    // -------------------------------------------------------------------------

    private static final Map<String, Map<ToolType, DeferredItem<Item>>> ITEMS_BY_TIER = new LinkedHashMap<>();

    /**
     * Registers a head for each of the given tool types of one tier.
     * Name pattern: realmsofreverie:&lt;tier&gt;_&lt;type&gt;_&lt;suffix&gt; (e.g. ironwood_pickaxe_head).
     *
     * @param tierName registry-safe tier id, e.g. "ironwood"
     * @param types    which tool types this tier should get; empty means every {@link ToolType}
     */
    public static void registerTier(String tierName, ToolType... types) {
        // With no types, registerTier("ironwood") yields ironwood_pickaxe_head, ironwood_axe_head,
        // ironwood_shovel_head, ironwood_hoe_head and ironwood_sword_blade.
        ToolType[] selected = types.length == 0 ? ToolType.values() : types;
        Map<ToolType, DeferredItem<Item>> map = new EnumMap<>(ToolType.class);
        for (ToolType tool : selected) {
            // A repeated type, or a repeated tier, produces a name DeferredRegister rejects as a
            // duplicate; calls must also come before register(eventBus) fires registration.
            String name = tierName + "_" + tool.getPath() + "_" + tool.getSuffix();
            map.put(tool, ITEMS.registerSimpleItem(name));
        }
        // Only reached if every name above registered.
        ITEMS_BY_TIER.put(tierName, map);
    }

    /** Returns the head item, or null if the tier/type combination was never registered. */
    public static DeferredItem<Item> head(String tierName, ToolType tool) {
        Map<ToolType, DeferredItem<Item>> map = ITEMS_BY_TIER.get(tierName);
        // A null tier or type yields null rather than throwing.
        return map == null ? null : map.get(tool);
    }

    /** Tier names registered, in registration order. */
    public static Set<String> tiers() {
        // Live view: later registerTier calls appear in it, and removing a name hides its heads
        // from head() but leaves them registered.
        return ITEMS_BY_TIER.keySet();
    }

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
