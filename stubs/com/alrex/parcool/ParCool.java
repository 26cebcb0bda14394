// Stand-in for ParCool's main class: only the members Realms of Reverie and the launcher call.
package com.alrex.parcool;

import com.alrex.parcool.api.stamina.RegisterParCoolStaminaTypeEvent;
import com.alrex.parcool.common.action.ActionRegistry;
import com.alrex.parcool.common.stamina.StaminaTypeRegistry;
import com.alrex.parcool.config.ParCoolConfig;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

/**
 * ParCool as loaded beside Realms of Reverie: its actions, its stamina types (added by mods on its
 * own mod bus) and its server config, {@code parcool-server.toml}.
 */
public final class ParCool {
    private static final ActionRegistry ACTIONS = new ActionRegistry();
    private static final StaminaTypeRegistry STAMINA_TYPES = new StaminaTypeRegistry();
    private static final ParCoolConfig CONFIG = new ParCoolConfig();
    private static ModContainer container;

    private ParCool() {
    }

    /** What ParCool does as the loader constructs it: its server config goes on its container. */
    public static void init(ModContainer modContainer) {
        container = modContainer;
        container.registerConfig(ModConfig.Type.SERVER, CONFIG.server().spec(), ParCoolConfig.SERVER_FILE_NAME);
    }

    /** Gathers the stamina types, as ParCool does once the mods are constructed: posts the registration on its own mod bus. */
    public static void registerStaminaTypes() {
        container.getEventBus().post(new RegisterParCoolStaminaTypeEvent(STAMINA_TYPES));
    }

    public static ParCoolConfig getConfig() {
        return CONFIG;
    }

    public static ActionRegistry getActionRegistry() {
        return ACTIONS;
    }

    public static StaminaTypeRegistry getStaminaTypeRegistry() {
        return STAMINA_TYPES;
    }
}
