// Stand-in for Simply Swords' ThrownSwordEntity: only the members Realms of Reverie's mixin and its callers reach.
package net.sweenus.simplyswords.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A thrown sword in flight, carrying the sword's stack, which its save writes. */
public class ThrownSwordEntity extends Entity {
    private ItemStack stack;

    public ThrownSwordEntity(Level level, ItemStack stack) {
        super(level);
        this.stack = stack;
    }

    /** Writes the sword's stack; a sword whose stack is null fails here. */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.put("Item", stack.save(level().registryAccess()));
    }
}
