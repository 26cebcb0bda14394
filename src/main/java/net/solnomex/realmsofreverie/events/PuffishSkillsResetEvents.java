/*
 * Runs on player login when the reset feature is enabled in config. It first removes configured
 * deprecated tags from the player, and only then, if puffish_skills is loaded, applies pending
 * skill tree resets through PuffishSkillsResetService. The tag sweep runs whether or not that mod
 * is present.
 */
package net.solnomex.realmsofreverie.events;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.solnomex.realmsofreverie.RealmsOfReverie;
import net.solnomex.realmsofreverie.core.config.ServerConfigs;
import net.solnomex.realmsofreverie.utils.PuffishSkillsResetService;

@EventBusSubscriber(modid = "realmsofreverie")
public class PuffishSkillsResetEvents {
    private static final String PUFFISH_MOD_ID = "puffish_skills";

    /**
     * LOWEST priority runs this after other login handlers at higher priority.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // The config switch gates both the tag sweep and the resets.
        if (!ServerConfigs.PUFFISH_RESET_ENABLED.get()) return;

        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            sweepDeprecatedTags(serverPlayer);

            // Calls into the reset service only when the Puffish Skills mod is present.
            if (ModList.get().isLoaded(PUFFISH_MOD_ID)) {
                PuffishSkillsResetService.applyResetsOnLogin(serverPlayer);
            }
        }
    }

    /** Remove the configured deprecated tags from the player and log the ones that were present. */
    private static void sweepDeprecatedTags(ServerPlayer player) {
        List<? extends String> sweep = ServerConfigs.PUFFISH_RESET_TAG_SWEEP.get();
        if (sweep.isEmpty()) return;

        List<String> removed = new ArrayList<>();
        for (String tag : sweep) {
            // removeTag returns true only when the tag was present, so the log lists actual
            // removals, and a tag listed twice is counted once.
            if (player.removeTag(tag)) removed.add(tag);
        }

        if (!removed.isEmpty()) {
            RealmsOfReverie.LOGGER.info("Swept {} deprecated tag(s) from player {}: {}", removed.size(), player.getGameProfile().getName(), removed);
        }
    }
}
