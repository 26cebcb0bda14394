// Stand-in for Simply Swords' GemPowerComponent: only the members Realms of Reverie calls.
package net.sweenus.simplyswords.power;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.sweenus.simplyswords.registry.GemPowerRegistry;

/**
 * The gem power a weapon carries (by id), and the hooks that run its callbacks; with no power each
 * hook does nothing and {@code use} passes.
 */
public record GemPowerComponent(Optional<ResourceLocation> powerId) {
    public static final GemPowerComponent EMPTY = new GemPowerComponent(Optional.empty());
    public static final Codec<GemPowerComponent> CODEC = ResourceLocation.CODEC.optionalFieldOf("power").codec()
            .xmap(GemPowerComponent::new, GemPowerComponent::powerId);

    /** A runic power's component; an empty one when there is no power. */
    public static GemPowerComponent runic(GemPowerRegistry.Power power) {
        return new GemPowerComponent(Optional.ofNullable(power).map(GemPowerRegistry.Power::id));
    }

    private Optional<GemPowerRegistry.Power> power() {
        return powerId.flatMap(GemPowerRegistry::get);
    }

    /** Whether the weapon carries no power. */
    public boolean isEmpty() {
        return powerId.isEmpty();
    }

    public void postHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        power().ifPresent(power -> power.postHit(stack, target, attacker));
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return power().map(power -> power.use(level, player, hand)).orElseGet(() -> InteractionResultHolder.pass(player.getItemInHand(hand)));
    }

    public void usageTick(Level level, LivingEntity user, ItemStack stack, int remainingUseTicks) {
        power().ifPresent(power -> power.usageTick(level, user, stack, remainingUseTicks));
    }

    public void onStoppedUsing(ItemStack stack, Level level, LivingEntity user, int remainingUseTicks) {
        power().ifPresent(power -> power.onStoppedUsing(stack, level, user, remainingUseTicks));
    }

    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        power().ifPresent(power -> power.inventoryTick(stack, level, entity, slot, selected));
    }

    /** Ticks a use of the power lasts; 0 without one. */
    public int getMaxUseTime(ItemStack stack) {
        return power().map(power -> power.maxUseTime(stack)).orElse(0);
    }
}
