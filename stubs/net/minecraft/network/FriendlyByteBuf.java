// Stand-in for Minecraft's FriendlyByteBuf: only the members Realms of Reverie and the launcher call.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

/** A packet's buffer: writes land in the wrapped buffer, read back in order. */
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
