// Stand-in for the quality_api library's Qualities: only the members Realms of Reverie calls.
package net.solnomex.quality_api.api;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.solnomex.quality_api.QualityAPI;

/**
 * Qualities on stacks. The library's built-in tiers are defined from the start; a modpack adds
 * or replaces tiers through {@link #define}.
 */
public final class Qualities {
    /** The component a stack's quality is kept in. */
    private static final DataComponentType<ResourceLocation> QUALITY = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            ResourceLocation.fromNamespaceAndPath("quality_api", "quality"),
            DataComponentType.<ResourceLocation>builder().persistent(ResourceLocation.CODEC)
                    .networkSynchronized(ResourceLocation.STREAM_CODEC).build());
    private static final Map<ResourceLocation, QualityTier> TIERS = new LinkedHashMap<>();

    static {
        builtIn("crude", -1, 0x555555);
        builtIn("standard", 0, 0xFFFFFF);
        builtIn("fine", 1, 0x55FF55);
        builtIn("superior", 2, 0x5555FF);
        builtIn("exquisite", 3, 0xAA00AA);
        builtIn("masterwork", 4, 0xFFAA00);
        builtIn("celestial", 5, 0x55FFFF);
    }

    private Qualities() {
    }

    /** Adds or replaces a tier. */
    public static void define(QualityTier tier) {
        TIERS.put(tier.id(), tier);
    }

    /** The defined tiers, lowest level first. */
    public static List<ResourceLocation> idsByLevel() {
        return TIERS.values().stream().sorted(Comparator.comparingInt(QualityTier::level)).map(QualityTier::id).toList();
    }

    public static Optional<QualityTier> get(ResourceLocation id) {
        return Optional.ofNullable(TIERS.get(id));
    }

    /** The tier's level; 0, standard, for an id that is no tier. */
    public static int levelOf(ResourceLocation id) {
        return get(id).map(QualityTier::level).orElse(0);
    }

    /** The stack's quality level; 0, standard, without a quality. */
    public static int level(ItemStack stack) {
        return getId(stack).map(Qualities::levelOf).orElse(0);
    }

    /**
     * The tier for {@code level}: the fraction above the whole level is the chance to round up.
     * Empty when no tier has the level reached. Any item may take a quality, so the stack is not read.
     */
    public static Optional<ResourceLocation> forLevel(ItemStack stack, double level, RandomSource random) {
        int whole = (int) Math.floor(level);
        int rounded = random.nextDouble() < level - whole ? whole + 1 : whole;
        return TIERS.values().stream().filter(tier -> tier.level() == rounded).map(QualityTier::id).findFirst();
    }

    public static Component displayName(ResourceLocation id) {
        return Component.translatable("quality." + id.getNamespace() + "." + id.getPath());
    }

    public static Optional<ResourceLocation> getId(ItemStack stack) {
        return Optional.ofNullable(stack.get(QUALITY));
    }

    /** Puts the tier on the stack; false, leaving the stack alone, for an id that is no tier. */
    public static boolean apply(ItemStack stack, ResourceLocation id) {
        if (!TIERS.containsKey(id) || stack.isEmpty()) {
            return false;
        }
        stack.set(QUALITY, id);
        return true;
    }

    /** Takes the quality off the stack, with the crafter recorded beside it. */
    public static void remove(ItemStack stack) {
        stack.remove(QUALITY);
        stack.remove(QualityAPI.CRAFTER.get());
    }

    private static void builtIn(String name, int level, int rgb) {
        define(new QualityTier(ResourceLocation.fromNamespaceAndPath("quality_api", name), level, TextColor.fromRgb(rgb)));
    }
}
