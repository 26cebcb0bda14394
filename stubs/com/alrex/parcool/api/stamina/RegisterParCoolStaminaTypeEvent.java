// Stand-in for ParCool's RegisterParCoolStaminaTypeEvent: only the members Realms of Reverie calls.
package com.alrex.parcool.api.stamina;

import com.alrex.parcool.common.stamina.StaminaTypeRegistry;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Posted on ParCool's mod bus for mods to add their stamina types. */
public class RegisterParCoolStaminaTypeEvent extends Event implements IModBusEvent {
    private final StaminaTypeRegistry registry;

    public RegisterParCoolStaminaTypeEvent(StaminaTypeRegistry registry) {
        this.registry = registry;
    }

    public void register(StaminaTypeEntry<?> entry) {
        registry.register(entry);
    }
}
