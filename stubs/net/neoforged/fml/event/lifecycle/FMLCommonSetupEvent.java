// Stand-in for FML's FMLCommonSetupEvent: only the members Realms of Reverie and the launcher use.
package net.neoforged.fml.event.lifecycle;

/** Posted on the mod bus once registration is done, on both sides. */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
