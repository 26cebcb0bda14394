// Stand-in for Simply Swords' WeaponImplicitDefinition: only the members Realms of Reverie calls.
package net.sweenus.simplyswords.api;

import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.sweenus.simplyswords.item.component.WeaponImplicitComponent;

/**
 * An implicit a weapon type's items may roll: its value range, what it does to the damage of a hit,
 * what it does once a hit lands, what it does each tick it is carried (each may be null), and its
 * tooltip line.
 */
public record WeaponImplicitDefinition(ResourceLocation id, ResourceLocation weaponType, int minValue, int maxValue,
                                       DamageHandler damageHandler, HitHandler hitHandler, TickHandler tickHandler,
                                       Function<WeaponImplicitComponent, Component> tooltip) {
    /** Changes a hit's damage. */
    @FunctionalInterface
    public interface DamageHandler {
        float modify(ItemStack weapon, WeaponImplicitComponent implicit, LivingEntity target, DamageSource source, float damage);
    }

    /** Acts once a hit landed. */
    @FunctionalInterface
    public interface HitHandler {
        void onHit(ItemStack weapon, WeaponImplicitComponent implicit, LivingEntity target, LivingEntity attacker, float damage);
    }

    /** Acts each tick the weapon is carried. */
    @FunctionalInterface
    public interface TickHandler {
        void tick(ItemStack weapon, WeaponImplicitComponent implicit, LivingEntity holder);
    }
}
