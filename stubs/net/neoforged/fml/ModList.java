// Stand-in for FML's ModList: only the members Realms of Reverie and the launcher call.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;

/**
 * The mods loaded, by id: the game, NeoForge, Realms of Reverie and the libraries stood in beside
 * it, each with its own container and mod bus.
 */
public final class ModList {
    private static final ModList INSTANCE = new ModList(List.of("minecraft", "neoforge", "realmsofreverie",
            "apothic_attributes", "create", "farmersdelight", "ftbchunks", "ftblibrary", "ftbquests", "geckolib", "irons_spellbooks", "jei",
            "minecolonies", "overgeared", "paraglider", "parcool", "player_abilities", "pmmo", "puffish_skills",
            "quality_api", "ranged_weapon_api", "silverlib", "simplyswords", "slag", "toms_storage"));
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();

    private ModList(List<String> modIds) {
        modIds.forEach(modId -> containers.put(modId, new ModContainer(modId)));
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return containers.containsKey(modId);
    }

    /** The loaded mod's container; empty when no such mod is loaded. */
    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    /** Hands each loaded mod's id and container to {@code action}, in load order. */
    public void forEachModContainer(BiConsumer<String, ModContainer> action) {
        containers.forEach(action);
    }
}
