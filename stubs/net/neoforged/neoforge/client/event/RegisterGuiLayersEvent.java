// Stand-in for NeoForge's RegisterGuiLayersEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/** Fired at client start for mods to place their GUI layers among the game's; keeps the order (nothing is drawn). */
public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final List<ResourceLocation> order = new ArrayList<>(List.of(VanillaGuiLayers.CAMERA_OVERLAYS));

    /** Puts the layer right above {@code other}. */
    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        order.add(order.indexOf(other) + 1, id);
    }

    /** The layers' ids, bottom first. */
    public List<ResourceLocation> order() {
        return order;
    }
}
