// Stand-in for the quality_api library's Qualities: only the members Realms of Reverie calls.
package net.solnomex.quality_api.api;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Qualities on stacks. The tiers are the library's data, set by a modpack; here they are set
 * through {@link #define} and there are none until then.
 */
public final class Qualities {
    /** The component a stack's quality is kept in. */
    private static final DataComponentType<ResourceLocation> QUALITY =
            DataComponentType.<ResourceLocation>builder().persistent(ResourceLocation.CODEC).build();
    private static final Map<ResourceLocation, QualityTier> TIERS = new LinkedHashMap<>();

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

    public static void remove(ItemStack stack) {
        stack.remove(QUALITY);
    }
}
