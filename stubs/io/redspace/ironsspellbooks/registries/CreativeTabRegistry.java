// Stand-in for Iron's Spells' CreativeTabRegistry: the tab of the library's that Realms of Reverie fills.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

/** The library's creative tabs: here the spellbook materials, empty of Iron's own items. */
@EventBusSubscriber(modid = "irons_spellbooks")
public final class CreativeTabRegistry {
    private static final ResourceLocation SPELLBOOK_MATERIALS = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spellbook_materials");

    private CreativeTabRegistry() {
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(Registries.CREATIVE_MODE_TAB, SPELLBOOK_MATERIALS,
                () -> CreativeModeTab.builder().title(Component.translatable("itemGroup.irons_spellbooks.spellbook_materials")).build());
    }
}
