/*
 * Applies configured skill-tree resets when a player logs in. Each directive is parsed into a tree
 * id and a target version, then compared with the version recorded for this player in the saved
 * reset ledger. A tree is reset only when the target is higher than the recorded version and its
 * category is loaded. The orphan scan runs before resetSkills, so it sees the skills the player
 * held before the reset. Malformed entries and missing categories are logged and skipped without
 * touching the ledger.
 */
package net.solnomex.realmsofreverie.utils;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.puffish.skillsmod.api.Category;
import net.puffish.skillsmod.api.Skill;
import net.puffish.skillsmod.api.SkillsAPI;
import net.solnomex.realmsofreverie.RealmsOfReverie;
import net.solnomex.realmsofreverie.core.config.ServerConfigs;
import net.solnomex.realmsofreverie.data.SkillTreeResetData;

/**
 * Server-side reset of Puffish Skills trees on player login. Per-player applied-version
 * ledger lives in {@link SkillTreeResetData}. The directives for each tree are read from
 * {@link ServerConfigs#PUFFISH_RESET_TREES} on each login; raising an entry's version above
 * the player's recorded version triggers a reset the next time the player logs in.
 */
public final class PuffishSkillsResetService {

    private PuffishSkillsResetService() {}

    /**
     * Needs a player attached to a running server. A null server ends the call with nothing
     * applied and nothing recorded.
     */
    public static void applyResetsOnLogin(ServerPlayer player) {
        List<? extends String> directives = ServerConfigs.PUFFISH_RESET_TREES.get();
        if (directives.isEmpty()) return;

        MinecraftServer server = player.getServer();
        if (server == null) return;

        SkillTreeResetData state = SkillTreeResetData.get(server);
        UUID playerId = player.getUUID();

        for (String directive : directives) {
            ParsedDirective parsed = ParsedDirective.tryParse(directive);
            if (parsed == null) {
                RealmsOfReverie.LOGGER.warn("Ignoring malformed puffishResetTrees entry '{}' (expected 'namespace:id=version').", directive);
                continue;
            }
            int appliedVersion = state.getAppliedVersion(playerId, parsed.treeId());
            // Example: recorded 2 and directive "ns:tree=3" gives 2 < 3, so the tree resets and 3
            // is stored. A later login with the same entry sees 3 >= 3 and skips, so resetting
            // again needs the number raised again.
            if (appliedVersion >= parsed.version()) continue;

            Optional<Category> categoryOpt = SkillsAPI.getCategory(parsed.treeId());
            if (categoryOpt.isEmpty()) {
                // Don't advance the ledger; the next login with the category loaded will retry.
                RealmsOfReverie.LOGGER.warn("Puffish Skills category '{}' is not loaded; deferring reset for player {}.", parsed.treeId(), player.getGameProfile().getName());
                continue;
            }

            Category category = categoryOpt.get();
            logOrphans(player, category);
            category.resetSkills(player);
            // Written only after resetSkills returns. If the reset throws, the old version stays
            // and the reset is retried on the next login.
            state.setAppliedVersion(playerId, parsed.treeId(), parsed.version());
            RealmsOfReverie.LOGGER.info(
                    "Reset Puffish Skills tree '{}' for player {} (advanced from version {} to {}).",
                    parsed.treeId(), player.getGameProfile().getName(), appliedVersion, parsed.version());
        }
    }

    /**
     * Diagnostic: list every unlocked skill in the tree that no longer exists in the
     * current category definition.
     */
    private static void logOrphans(ServerPlayer player, Category category) {
        // Compares by string id: unlocked skill ids minus the ids the category now defines. An
        // empty unlocked set returns early, before the full skill list is streamed.
        Set<String> unlocked = category.streamUnlockedSkills(player).map(Skill::getId).collect(Collectors.toSet());
        if (unlocked.isEmpty()) return;
        Set<String> valid = category.streamSkills().map(Skill::getId).collect(Collectors.toSet());
        Set<String> orphans = unlocked.stream().filter(id -> !valid.contains(id)).collect(Collectors.toSet());
        if (!orphans.isEmpty()) {
            RealmsOfReverie.LOGGER.info("Puffish tree '{}' for player {} contained {} orphan skill id(s) (not in current config): {}",
                    category.getId(), player.getGameProfile().getName(), orphans.size(), orphans);
        }
    }

    private record ParsedDirective(ResourceLocation treeId, int version) {
        static ParsedDirective tryParse(String directive) {
            // The last '=' is the split point, and both halves are trimmed, so spaces around it
            // are allowed. A separator at index 0 ("=3") or at the end ("ns:tree=") leaves an
            // empty half and gives null; no '=' at all (-1) also fails the <= 0 test.
            int separatorIndex = directive.lastIndexOf('=');
            if (separatorIndex <= 0 || separatorIndex == directive.length() - 1) return null;
            ResourceLocation treeId = ResourceLocation.tryParse(directive.substring(0, separatorIndex).trim());
            if (treeId == null) return null;
            int version;
            try {
                // A non-numeric version such as "ns:tree=v2" throws NumberFormatException, which
                // is turned into null.
                version = Integer.parseInt(directive.substring(separatorIndex + 1).trim());
            } catch (NumberFormatException e) {
                return null;
            }
            // Versions below 1, such as "ns:tree=0" or "ns:tree=-2", are rejected.
            if (version < 1) return null;
            return new ParsedDirective(treeId, version);
        }
    }
}
