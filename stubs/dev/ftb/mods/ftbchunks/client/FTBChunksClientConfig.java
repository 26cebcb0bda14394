// Stand-in for FTB Chunks' FTBChunksClientConfig: only the members Realms of Reverie and FTB Chunks' stand-in call.
package dev.ftb.mods.ftbchunks.client;

import dev.ftb.mods.ftblibrary.snbt.config.BooleanValue;

/** The minimap's settings, both on by default. */
public final class FTBChunksClientConfig {
    /** Whether the minimap shows nearby entities. */
    public static final BooleanValue MINIMAP_ENTITIES = new BooleanValue(true);
    /** Whether the minimap shows other players' heads. */
    public static final BooleanValue MINIMAP_PLAYER_HEADS = new BooleanValue(true);

    private FTBChunksClientConfig() {
    }
}
