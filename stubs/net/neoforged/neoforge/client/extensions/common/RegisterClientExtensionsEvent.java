// Stand-in for NeoForge's RegisterClientExtensionsEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;

/** Fired at client start for mods to bind client-side behaviour to their registered objects. */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    private final Map<FluidType, IClientFluidTypeExtensions> fluidTypes = new LinkedHashMap<>();

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... types) {
        for (FluidType type : types) {
            fluidTypes.put(type, extensions);
        }
    }

    /** Each fluid type's extensions, as registered. */
    public Map<FluidType, IClientFluidTypeExtensions> fluidTypes() {
        return fluidTypes;
    }
}
