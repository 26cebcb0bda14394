// Stand-in for NeoForge's NetworkRegistry: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** The payloads the mods registered, by type. */
public final class NetworkRegistry {
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_CLIENT = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_SERVER = new HashMap<>();

    private NetworkRegistry() {
    }

    /** A payload's codec and the handler on the side it goes to. */
    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                              IPayloadHandler<T> handler) {
    }

    static <T extends CustomPacketPayload> void registerToClient(CustomPacketPayload.Type<T> type, Registration<T> registration) {
        if (TO_CLIENT.putIfAbsent(type, registration) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
    }

    static <T extends CustomPacketPayload> void registerToServer(CustomPacketPayload.Type<T> type, Registration<T> registration) {
        if (TO_SERVER.putIfAbsent(type, registration) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
    }

    /** The server registration of {@code type}, or null when no mod registered it. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> Registration<T> toServer(CustomPacketPayload.Type<T> type) {
        return (Registration<T>) TO_SERVER.get(type);
    }

    /** The client registration of {@code type}, or null when no mod registered it. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> Registration<T> toClient(CustomPacketPayload.Type<T> type) {
        return (Registration<T>) TO_CLIENT.get(type);
    }
}
