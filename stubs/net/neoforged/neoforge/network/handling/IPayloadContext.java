// Stand-in for NeoForge's IPayloadContext: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/** The connection a payload arrived on. */
@FunctionalInterface
public interface IPayloadContext {
    /** The player at this end: the sender on the server, the client's own player on the client. */
    Player player();
}
