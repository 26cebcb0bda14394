package net.solnomex.realmsofreverie.food;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Food that does not last: a stack stamped with an expiry (see {@link #setExpiration}) vanishes
 * from an inventory once the level's game time reaches it. Unstamped stacks keep.
 */
public class EphemeralFoodItem extends Item {
    private final int lifetimeTicks;

    public EphemeralFoodItem(Properties properties, int lifetimeTicks) {
        super(properties);
        this.lifetimeTicks = lifetimeTicks;
    }

    /** Ticks a freshly conjured stack of this food lasts. */
    public int defaultLifetimeTicks() {
        return lifetimeTicks;
    }

    /** Stamps the stack to expire {@code lifetimeTicks} from the level's game time now. */
    public static void setExpiration(ItemStack stack, Level level, int lifetimeTicks) {
        stack.set(ConjuredFoods.EXPIRES_AT, level.getGameTime() + lifetimeTicks);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        Long expiresAt = stack.get(ConjuredFoods.EXPIRES_AT);
        // The server decides; emptying the stack empties its slot.
        if (!level.isClientSide() && expiresAt != null && level.getGameTime() >= expiresAt) {
            stack.setCount(0);
        }
    }
}
