// Stand-in for Minecraft's ExtraCodecs: only the members Realms of Reverie and the launcher call.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/** Codecs beyond DataFixerUpper's own. */
public final class ExtraCodecs {
    /** Integers of at least 1. */
    public static final Codec<Integer> POSITIVE_INT = Codec.INT.validate(value -> value > 0
            ? DataResult.success(value)
            : DataResult.error(() -> "Value must be positive: " + value));

    private ExtraCodecs() {
    }
}
