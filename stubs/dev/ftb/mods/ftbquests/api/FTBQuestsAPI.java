// Stand-in for FTB Quests' FTBQuestsAPI: only the members Realms of Reverie calls.
package dev.ftb.mods.ftbquests.api;

import dev.ftb.mods.ftbquests.quest.BaseQuestFile;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;

/** The way in to FTB Quests' quest files. */
public final class FTBQuestsAPI {
    private static final FTBQuestsAPI API = new FTBQuestsAPI();

    private FTBQuestsAPI() {
    }

    public static FTBQuestsAPI api() {
        return API;
    }

    /** The client's quest file, or (false) the running server's; null when there is none. */
    public BaseQuestFile getQuestFile(boolean isClient) {
        return isClient ? null : ServerQuestFile.INSTANCE;
    }
}
