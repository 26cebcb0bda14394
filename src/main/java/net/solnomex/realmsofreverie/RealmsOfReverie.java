package net.solnomex.realmsofreverie;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.solnomex.realmsofreverie.core.config.ServerConfigs;

/**
 * Realms of Reverie. NeoForge constructs this once, with the mod's own event bus; each feature
 * registers its registries and listeners here.
 */
@Mod("realmsofreverie")
public final class RealmsOfReverie {
    public static final Logger LOGGER = LoggerFactory.getLogger("realmsofreverie");

    public RealmsOfReverie(IEventBus modEventBus, ModContainer modContainer) {
        // The server spec is built last, so every section a feature contributes lands in it.
        modContainer.registerConfig(ModConfig.Type.SERVER, ServerConfigs.build());
        LOGGER.info("Realms of Reverie initialised");
    }
}
