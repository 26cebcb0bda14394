package net.solnomex.realmsofreverie.feature.questcredit;

import dev.ftb.mods.ftbquests.events.ClearFileCacheEvent;
import dev.ftb.mods.ftbquests.quest.BaseQuestFile;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Makes mob-kill progression in FTB Quests work once a fight has more than one player in it.
 *
 * <p>FTB Quests credits an entity-kill task only to the team of whoever dealt the killing blow.
 * Crediting everyone who took part is delegated to {@link QuestKillCreditEvents}, and
 * {@link ParticipationXp} grants them the mob's Project MMO kill XP.
 */
public final class QuestCreditFeature {

    /**
     * This must match Iron's Spells' mod id exactly. Otherwise isLoaded is false and the heal and
     * summon hooks are never registered.
     */
    private static final String IRONS_SPELLBOOKS_MOD_ID = "irons_spellbooks";

    private QuestCreditFeature() {
    }

    public static void init(IEventBus modEventBus, ModContainer modContainer) {
        // The server config is registered during construction, before any server world loads it.
        modContainer.registerConfig(ModConfig.Type.SERVER, QuestCreditConfigs.SPEC, QuestCreditConfigs.FILE_NAME);

        QuestCreditAttachments.register(modEventBus);
        modEventBus.addListener(QuestCreditFeature::onCommonSetup);
    }

    private static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs this body on the main thread after parallel setup, rather than on a
        // worker thread.
        event.enqueueWork(() -> {
            // Drop the cached kill tasks whenever FTB Quests clears its file cache.
            ClearFileCacheEvent.EVENT.register((BaseQuestFile questFile) -> QuestKillCreditEvents.invalidateKillTaskCache());

            // Only hooked up when Iron's Spells is present, so its classes are never loaded otherwise.
            if (ModList.get().isLoaded(IRONS_SPELLBOOKS_MOD_ID)) {
                IronsSpellsQuestCredit.register();
            }
        });
    }
}
