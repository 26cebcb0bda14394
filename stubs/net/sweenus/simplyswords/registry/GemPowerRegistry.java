// Stand-in for Simply Swords' GemPowerRegistry: only the members Realms of Reverie calls.
package net.sweenus.simplyswords.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.sweenus.simplyswords.power.PowerType;

/** The gem powers of each type, defined through {@link #define}; none until then. */
public final class GemPowerRegistry {
    private static final Map<ResourceLocation, Power> POWERS = new LinkedHashMap<>();
    private static final Map<ResourceLocation, PowerType> TYPES = new LinkedHashMap<>();
    private static final Random RANDOM = new Random();

    private GemPowerRegistry() {
    }

    /** Adds a power of the type. */
    public static void define(PowerType type, Power power) {
        POWERS.put(power.id(), power);
        TYPES.put(power.id(), type);
    }

    public static Optional<Power> get(ResourceLocation id) {
        return Optional.ofNullable(POWERS.get(id));
    }

    /** One of the type's powers at random; null when it has none. */
    public static Power gemRandomPower(PowerType type) {
        List<Power> ofType = new ArrayList<>();
        POWERS.forEach((id, power) -> {
            if (TYPES.get(id) == type) {
                ofType.add(power);
            }
        });
        return ofType.isEmpty() ? null : ofType.get(RANDOM.nextInt(ofType.size()));
    }

    /** A gem power: its id and what it does on each hook; nothing by default, and {@code use} passes. */
    public interface Power {
        ResourceLocation id();

        default void postHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        }

        default InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
            return InteractionResultHolder.pass(player.getItemInHand(hand));
        }

        default void usageTick(Level level, LivingEntity user, ItemStack stack, int remainingUseTicks) {
        }

        default void onStoppedUsing(ItemStack stack, Level level, LivingEntity user, int remainingUseTicks) {
        }

        default void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        }

        default int maxUseTime(ItemStack stack) {
            return 0;
        }
    }
}
