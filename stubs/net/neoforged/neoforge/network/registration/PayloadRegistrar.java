// Stand-in for NeoForge's PayloadRegistrar: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Registers a mod's payloads under one protocol version. */
public class PayloadRegistrar {
    /** Both ends run the same copy of the mod here, so their versions always agree. */
    public PayloadRegistrar versioned(String version) {
        return this;
    }

    /** A payload the server sends and the client handles. */
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        NetworkRegistry.registerToClient(type, new NetworkRegistry.Registration<>(codec, handler));
        return this;
    }

    /** A payload the client sends and the server handles. */
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        NetworkRegistry.registerToServer(type, new NetworkRegistry.Registration<>(codec, handler));
        return this;
    }
}
