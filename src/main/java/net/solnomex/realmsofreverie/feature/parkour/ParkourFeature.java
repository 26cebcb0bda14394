package net.solnomex.realmsofreverie.feature.parkour;

import com.alrex.parcool.api.stamina.RegisterParCoolStaminaTypeEvent;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;

/**
 * Integrates ParCool with Project MMO.
 *
 * <p>Registers the parkour server config and adds {@link ParagliderStaminaType} as a ParCool
 * stamina type; stamina spent on ParCool actions accrues Project MMO XP through
 * {@link ParkourStaminaXp}.
 */
public final class ParkourFeature {

    private ParkourFeature() {
    }

    /**
     * Registers the server config, then the stamina type on ParCool's bus.
     */
    public static void init(ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.SERVER, ParkourConfigs.SPEC, ParkourConfigs.FILE_NAME);

        // orElseThrow fails init outright if ParCool is not loaded, so this feature must only be
        // initialised alongside it.
        IEventBus parcoolBus = ModList.get().getModContainerById("parcool")
                .orElseThrow()
                .getEventBus();
        // Added to ParCool's own mod bus, not this mod's, because that is where the stamina-type
        // registration event is posted.
        parcoolBus.addListener(ParkourFeature::registerParagliderStamina);
    }

    private static void registerParagliderStamina(RegisterParCoolStaminaTypeEvent event) {
        event.register(ParagliderStaminaType.ENTRY);
    }
}
