// Stand-in for NeoForge's LivingEquipmentChangeEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

/** Fired when what a living entity holds or wears in a slot has changed. */
public class LivingEquipmentChangeEvent extends Event {
    private final LivingEntity entity;

    public LivingEquipmentChangeEvent(LivingEntity entity, EquipmentSlot slot, ItemStack from, ItemStack to) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
