package net.solnomex.realmsofreverie.items;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * A bottle of juice: drunk like a potion, fed like food (its food properties come from
 * {@code ItemRegistry}), and the empty glass bottle is kept.
 */
public class JuiceBottleItem extends Item {
    /** Ticks it takes to drink, as for a potion. */
    private static final int DRINK_DURATION = 32;

    public JuiceBottleItem(Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull UseAnim getUseAnimation(@NotNull ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int getUseDuration(@NotNull ItemStack stack, @NotNull LivingEntity entity) {
        return DRINK_DURATION;
    }

    /**
     * Applies the food as eating does, then hands back the glass bottle: in place of the stack when
     * it is used up, else into the inventory (dropped when that is full).
     */
    @Override
    public @NotNull ItemStack finishUsingItem(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity entity) {
        ItemStack remaining = super.finishUsingItem(stack, level, entity);
        if (remaining.isEmpty()) {
            return new ItemStack(Items.GLASS_BOTTLE);
        }
        if (entity instanceof Player player && !player.getInventory().add(new ItemStack(Items.GLASS_BOTTLE))) {
            player.drop(new ItemStack(Items.GLASS_BOTTLE), false);
        }
        return remaining;
    }
}
