// Stand-in for NeoForge's IPayloadContext: what a payload handler is given; the mod's handlers use none of it yet.
package net.neoforged.neoforge.network.handling;

/** The connection a payload arrived on. */
public interface IPayloadContext {
}
