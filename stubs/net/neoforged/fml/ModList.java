// Stand-in for FML's ModList: only the members Realms of Reverie calls.
package net.neoforged.fml;

import java.util.List;

/** The mods loaded, by id: the game, NeoForge, Realms of Reverie and the libraries stood in beside it. */
public final class ModList {
    private static final ModList INSTANCE = new ModList(List.of("minecraft", "neoforge", "realmsofreverie",
            "create", "farmersdelight", "geckolib", "jei", "player_abilities", "pmmo", "puffish_skills", "quality_api",
            "ranged_weapon_api", "silverlib", "simplyswords", "slag"));
    private final List<String> modIds;

    private ModList(List<String> modIds) {
        this.modIds = modIds;
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
