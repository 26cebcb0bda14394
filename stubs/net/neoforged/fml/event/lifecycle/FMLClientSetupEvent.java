// Stand-in for FML's FMLClientSetupEvent: only the members Realms of Reverie and the launcher use.
package net.neoforged.fml.event.lifecycle;

/** Posted on the mod bus after common setup, on the client only. */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
