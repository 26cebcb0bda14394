// Stand-in for NeoForge's PacketDistributor: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * Sends payloads. The client runs in the same process, so sending writes the payload through its
 * codec and the client reads it back and handles it at once.
 */
public final class PacketDistributor {
    private static final IPayloadContext CLIENT_CONTEXT = () -> Minecraft.getInstance().player;

    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(player, payload);
        for (CustomPacketPayload more : payloads) {
            deliver(player, more);
        }
    }

    /** Sends to the server, which handles it as coming from the client's player. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void sendToServer(T payload, CustomPacketPayload... payloads) {
        ServerPlayer sender = Minecraft.getInstance().getConnection().serverPlayer();
        NetworkRegistry.Registration<T> registration = NetworkRegistry.toServer((CustomPacketPayload.Type<T>) payload.type());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to the server");
        }
        RegistryFriendlyByteBuf wire = new RegistryFriendlyByteBuf(Unpooled.buffer(), sender.level().registryAccess());
        registration.codec().encode(wire, payload);
        registration.handler().handle(registration.codec().decode(wire), () -> sender);
        for (CustomPacketPayload more : payloads) {
            sendToServer(more);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(ServerPlayer player, T payload) {
        NetworkRegistry.Registration<T> registration =
                NetworkRegistry.toClient((CustomPacketPayload.Type<T>) payload.type());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to the client");
        }
        RegistryFriendlyByteBuf wire = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.level().registryAccess());
        registration.codec().encode(wire, payload);
        registration.handler().handle(registration.codec().decode(wire), CLIENT_CONTEXT);
    }
}
