package net.solnomex.realmsofreverie.feature.soulspace;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Client → server request to perform a Soul Space equipment swap.
 * The required level is checked on the server.
 *
 * @param armor true for the whole-armor swap, false for the main/off-hand swap
 */
public record SoulSwapPayload(boolean armor) implements CustomPacketPayload {
    /**
     * The payload is registered under this ID. Client and server must use the same one.
     */
    public static final Type<SoulSwapPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
            "realmsofreverie", "soul_swap"));
    /**
     * On the wire this is a single boolean. Any new record field needs a matching codec entry.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SoulSwapPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, SoulSwapPayload::armor,
            SoulSwapPayload::new);

    @Override
    public @NotNull CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
