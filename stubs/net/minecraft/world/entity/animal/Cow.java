// Stand-in for Minecraft's Cow: only its constructor and its drop, so a world can hold an animal.
package net.minecraft.world.entity.animal;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** A cow. */
public class Cow extends Animal {
    public Cow(EntityType<? extends Cow> type, Level level) {
        super(type, level);
    }

    /** Its loot: one beef (loot tables are not loaded here). */
    @Override
    protected void dropEquipment(List<ItemEntity> drops) {
        drops.add(new ItemEntity(level(), getX(), getY(), getZ(), new ItemStack(Items.BEEF)));
    }
}
