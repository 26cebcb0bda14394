// Stand-in for Minecraft's ServerPlayer: only the members Realms of Reverie and the launcher call.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/** A player as the server sees it, with its connection and the chat it was sent. */
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private final List<Component> received = new ArrayList<>();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    /** Shows a message in the player's chat. */
    public void sendSystemMessage(Component message) {
        received.add(message);
    }

    /** Every chat message the player was shown, oldest first: what the client's chat holds. */
    public List<Component> receivedMessages() {
        return received;
    }
}
