// Stand-in for FML's IModBusEvent: the marker of events posted on a mod's own bus.
package net.neoforged.fml.event;

/** An event posted on the mod event bus rather than on NeoForge.EVENT_BUS. */
public interface IModBusEvent {
}
