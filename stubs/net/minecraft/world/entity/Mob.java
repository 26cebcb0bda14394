// Stand-in for Minecraft's Mob: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

/** A creature with a mind of its own: what it holds, and the entity it is after. */
public abstract class Mob extends LivingEntity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level, UUID.randomUUID());
    }

    /** Goes after {@code target} (null: no one), unless a listener of the change cancels it. */
    public void setTarget(LivingEntity target) {
        LivingChangeTargetEvent change = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target));
        if (!change.isCanceled()) {
            this.target = change.getNewAboutToBeSetTarget();
        }
    }

    /** The entity the mob is after, or null. */
    public LivingEntity getTarget() {
        return target;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        equipment.put(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
}
