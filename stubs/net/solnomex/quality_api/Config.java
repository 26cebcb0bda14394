// Stand-in for the quality_api library's Config: only the members Realms of Reverie calls.
package net.solnomex.quality_api;

import java.util.concurrent.atomic.AtomicReference;

/** The library's settings; a modpack sets them through {@code set}. */
public final class Config {
    /** Whether a piece made with a quality records who made it. */
    public static final AtomicReference<Boolean> RECORD_CRAFTER = new AtomicReference<>(true);
    /** Which level a crafted piece takes from its ingredients' qualities. */
    public static final AtomicReference<CraftInheritance> CRAFT_INHERITANCE = new AtomicReference<>(CraftInheritance.AVERAGE);

    private Config() {
    }

    public enum CraftInheritance {
        HIGHEST,
        LOWEST,
        AVERAGE,
        NONE
    }
}
