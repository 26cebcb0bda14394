/*
 * Defines the server-side config spec for the soul space, holding one value: how many ticks the
 * ability must charge before the space opens.
 */
package net.solnomex.realmsofreverie.feature.soulspace;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SoulSpaceConfigs {

    public static final String FILE_NAME = "realmsofreverie-soulspace-server.toml";

    public static final ModConfigSpec.IntValue OPEN_TICKS;

    public static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.comment("Ticks the Soul Space ability must be charged before the soul space opens. Taking damage cancels",
                "the charge. Unlocked loadout slots come from the granted level of the soul_space ability (1-3).");
        // The default is 40 ticks, which is 2 seconds at 20 ticks per second. Values are held to
        // 0–200, where 200 ticks is 10 seconds.
        OPEN_TICKS = builder.defineInRange("soulSpaceOpenTicks", 40, 0, 200);
        // The spec is built only after every value is defined. OPEN_TICKS yields a config value
        // only once this spec is registered and loaded.
        SPEC = builder.build();
    }

    private SoulSpaceConfigs() { }
}
