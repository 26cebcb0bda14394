// Stand-in for NeoForge's ICapabilityProvider: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.capabilities;

/** Gives an object's capability for a context, or null. */
@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
