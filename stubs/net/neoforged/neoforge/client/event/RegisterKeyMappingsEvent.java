// Stand-in for NeoForge's RegisterKeyMappingsEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired at client start for mods to add their key mappings to the controls. */
public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    /** The controls screen is not stood in; a mapping hears its key from the moment it is made. */
    public void register(KeyMapping mapping) {
    }
}
