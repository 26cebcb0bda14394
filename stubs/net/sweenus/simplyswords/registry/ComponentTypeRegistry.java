// Stand-in for Simply Swords' ComponentTypeRegistry: only the members Realms of Reverie calls.
package net.sweenus.simplyswords.registry;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.sweenus.simplyswords.item.component.WeaponImplicitComponent;
import net.sweenus.simplyswords.power.GemPowerComponent;

/** Simply Swords' data components, registered as the library loads. */
@EventBusSubscriber(modid = "simplyswords")
public final class ComponentTypeRegistry {
    private static final DataComponentType<GemPowerComponent> GEM_POWER_TYPE =
            DataComponentType.<GemPowerComponent>builder().persistent(GemPowerComponent.CODEC).build();
    private static final DataComponentType<WeaponImplicitComponent> WEAPON_IMPLICIT_TYPE =
            DataComponentType.<WeaponImplicitComponent>builder().persistent(WeaponImplicitComponent.CODEC).build();

    /** The gem power a weapon carries. */
    public static final Supplier<DataComponentType<GemPowerComponent>> GEM_POWER = () -> GEM_POWER_TYPE;
    /** The implicit a weapon rolled. */
    public static final Supplier<DataComponentType<WeaponImplicitComponent>> WEAPON_IMPLICIT = () -> WEAPON_IMPLICIT_TYPE;

    private ComponentTypeRegistry() {
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(Registries.DATA_COMPONENT_TYPE, ResourceLocation.fromNamespaceAndPath("simplyswords", "gem_power"),
                () -> GEM_POWER_TYPE);
        event.register(Registries.DATA_COMPONENT_TYPE, ResourceLocation.fromNamespaceAndPath("simplyswords", "weapon_implicit"),
                () -> WEAPON_IMPLICIT_TYPE);
        event.register(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("simplyswords", "runic_tablet"),
                () -> new Item(new Item.Properties()));
    }
}
