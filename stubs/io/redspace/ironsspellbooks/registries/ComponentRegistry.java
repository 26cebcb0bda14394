// Stand-in for Iron's Spells' ComponentRegistry: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

/** The library's data components, registered as it loads. */
@EventBusSubscriber(modid = "irons_spellbooks")
public final class ComponentRegistry {
    private static final ResourceLocation UPGRADE_ORB_TYPE_ID = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "upgrade_orb_type");
    private static final DataComponentType<ResourceKey<UpgradeOrbType>> UPGRADE_ORB_TYPE_COMPONENT =
            DataComponentType.<ResourceKey<UpgradeOrbType>>builder()
                    .persistent(ResourceKey.codec(UpgradeOrbTypeRegistry.UPGRADE_ORB_REGISTRY_KEY))
                    .build();

    /** Which upgrade an orb gives, by the key of its type. */
    public static final Supplier<DataComponentType<ResourceKey<UpgradeOrbType>>> UPGRADE_ORB_TYPE = () -> UPGRADE_ORB_TYPE_COMPONENT;

    private ComponentRegistry() {
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(Registries.DATA_COMPONENT_TYPE, UPGRADE_ORB_TYPE_ID, () -> UPGRADE_ORB_TYPE_COMPONENT);
    }
}
