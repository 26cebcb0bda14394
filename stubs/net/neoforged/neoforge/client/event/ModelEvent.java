// Stand-in for NeoForge's ModelEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired while the client loads its models. */
public abstract class ModelEvent extends Event implements IModBusEvent {
    /** For mods to name models to load that no block state or item uses. */
    public static class RegisterAdditional extends ModelEvent {
        private final Set<ModelResourceLocation> models = new LinkedHashSet<>();

        public void register(ModelResourceLocation model) {
            models.add(model);
        }

        /** The models registered, in order. */
        public Set<ModelResourceLocation> models() {
            return models;
        }
    }
}
