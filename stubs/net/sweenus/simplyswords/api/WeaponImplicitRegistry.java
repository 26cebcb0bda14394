// Stand-in for Simply Swords' WeaponImplicitRegistry: only the members Realms of Reverie calls.
package net.sweenus.simplyswords.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.sweenus.simplyswords.item.component.WeaponImplicitComponent;
import net.sweenus.simplyswords.registry.ComponentTypeRegistry;

/**
 * Weapon types (an item tag each) and their implicits. A carried stack of a type's item rolls one of
 * the type's implicits on its first tick; a hit by a main-hand weapon with an implicit has its
 * damage changed, then the implicit's hit handler runs.
 */
@EventBusSubscriber(modid = "simplyswords")
public final class WeaponImplicitRegistry {
    private static final Map<TagKey<Item>, ResourceLocation> TYPES = new LinkedHashMap<>();
    private static final Map<ResourceLocation, WeaponImplicitDefinition> IMPLICITS = new LinkedHashMap<>();

    private WeaponImplicitRegistry() {
    }

    public static void registerWeaponType(TagKey<Item> items, ResourceLocation type) {
        TYPES.put(items, type);
    }

    public static void registerWeaponImplicit(WeaponImplicitDefinition definition) {
        IMPLICITS.put(definition.id(), definition);
    }

    public static Optional<WeaponImplicitDefinition> get(ResourceLocation id) {
        return Optional.ofNullable(IMPLICITS.get(id));
    }

    @SubscribeEvent
    public static void rollImplicits(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        for (NonNullList<ItemStack> compartment : List.of(player.getInventory().items, player.getInventory().offhand)) {
            for (ItemStack stack : compartment) {
                WeaponImplicitComponent implicit = stack.get(ComponentTypeRegistry.WEAPON_IMPLICIT.get());
                if (implicit == null && !stack.isEmpty()) {
                    roll(stack, player);
                } else if (implicit != null) {
                    get(implicit.id()).map(WeaponImplicitDefinition::tickHandler)
                            .ifPresent(handler -> handler.tick(stack, implicit, player));
                }
            }
        }
    }

    private static void roll(ItemStack stack, Player player) {
        List<WeaponImplicitDefinition> candidates = new ArrayList<>();
        TYPES.forEach((tag, type) -> {
            if (stack.is(tag)) {
                IMPLICITS.values().stream().filter(definition -> definition.weaponType().equals(type)).forEach(candidates::add);
            }
        });
        if (!candidates.isEmpty()) {
            WeaponImplicitDefinition chosen = candidates.get(player.getRandom().nextInt(candidates.size()));
            int value = chosen.minValue() + player.getRandom().nextInt(chosen.maxValue() - chosen.minValue() + 1);
            stack.set(ComponentTypeRegistry.WEAPON_IMPLICIT.get(), new WeaponImplicitComponent(chosen.id(), value));
        }
    }

    @SubscribeEvent
    public static void changeDamage(LivingIncomingDamageEvent event) {
        if (event.getSource().getEntity() instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.getItemBySlot(EquipmentSlot.MAINHAND);
            implicitOf(weapon).ifPresent(implicit -> get(implicit.id()).map(WeaponImplicitDefinition::damageHandler)
                    .ifPresent(handler -> event.setAmount(handler.modify(weapon, implicit, event.getEntity(), event.getSource(), event.getAmount()))));
        }
    }

    @SubscribeEvent
    public static void afterHit(LivingDamageEvent.Post event) {
        if (event.getSource().getEntity() instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.getItemBySlot(EquipmentSlot.MAINHAND);
            implicitOf(weapon).ifPresent(implicit -> get(implicit.id()).map(WeaponImplicitDefinition::hitHandler)
                    .ifPresent(handler -> handler.onHit(weapon, implicit, event.getEntity(), attacker, event.getNewDamage())));
        }
    }

    private static Optional<WeaponImplicitComponent> implicitOf(ItemStack stack) {
        return Optional.ofNullable(stack.get(ComponentTypeRegistry.WEAPON_IMPLICIT.get()));
    }
}
