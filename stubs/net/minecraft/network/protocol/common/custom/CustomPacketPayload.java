// Stand-in for Minecraft's CustomPacketPayload: only the members Realms of Reverie and the launcher call.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

/** A mod's network message. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** The id a payload travels under; both sides must register it. */
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
