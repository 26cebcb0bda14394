package net.solnomex.realmsofreverie.feature.soulspace;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

public final class SoulSpaceFeature {

    private SoulSpaceFeature() { }

    public static void init(ModContainer modContainer) {
        // Registered as a SERVER config, so the values come from the server's copy of FILE_NAME.
        modContainer.registerConfig(ModConfig.Type.SERVER, SoulSpaceConfigs.SPEC, SoulSpaceConfigs.FILE_NAME);
    }
}
