// Stand-in for Simply Swords' SimplySwordsAPI: only the members Realms of Reverie calls.
package net.sweenus.simplyswords.api;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.sweenus.simplyswords.item.component.WeaponImplicitComponent;
import net.sweenus.simplyswords.power.GemPowerComponent;
import net.sweenus.simplyswords.registry.ComponentTypeRegistry;

/** Simply Swords' API for other mods' weapons. */
public final class SimplySwordsAPI {
    private SimplySwordsAPI() {
    }

    /** The stack's gem power; the empty one when it has none. */
    public static GemPowerComponent getComponent(ItemStack stack) {
        GemPowerComponent power = stack.get(ComponentTypeRegistry.GEM_POWER.get());
        return power == null ? GemPowerComponent.EMPTY : power;
    }

    /** Runs the power of the weapon's gem sockets after it hit the target. */
    public static void postHitGemSocketLogic(ItemStack weapon, LivingEntity target, LivingEntity attacker) {
        getComponent(weapon).postHit(weapon, target, attacker);
    }

    /** Adds the line of the stack's implicit, if it has one. */
    public static void appendWeaponImplicitTooltip(ItemStack stack, List<Component> tooltip, boolean showDetails) {
        WeaponImplicitComponent implicit = stack.get(ComponentTypeRegistry.WEAPON_IMPLICIT.get());
        if (implicit != null) {
            WeaponImplicitRegistry.get(implicit.id()).ifPresent(definition -> tooltip.add(definition.tooltip().apply(implicit)));
        }
    }
}
