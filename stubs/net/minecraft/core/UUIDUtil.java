// Stand-in for Minecraft's UUIDUtil: only the members Realms of Reverie calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.UUID;

/** Codecs for UUIDs. */
public final class UUIDUtil {
    /** A UUID as its hyphenated string; another string is an error. */
    public static final Codec<UUID> STRING_CODEC = Codec.STRING.comapFlatMap(UUIDUtil::fromString, UUID::toString);

    private UUIDUtil() {
    }

    private static DataResult<UUID> fromString(String text) {
        try {
            return DataResult.success(UUID.fromString(text));
        } catch (IllegalArgumentException malformed) {
            return DataResult.error(() -> "Invalid UUID " + text + ": " + malformed.getMessage());
        }
    }
}
