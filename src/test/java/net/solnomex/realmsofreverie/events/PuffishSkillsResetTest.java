/*
 * Checks the login reset of Puffish Skills trees. Each test builds a world with a data pack of
 * skill categories, writes the mod's server config and restarts the server on the same world. It
 * then reads which skills stay unlocked, which version SkillTreeResetData records for the tree,
 * and what was logged. The world folder and its saved data survive each restart, so a version
 * applied at one login is still known at the next. Teardown starts a plain world so later test
 * classes do not inherit this config or pack.
 */
package net.solnomex.realmsofreverie.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.puffish.skillsmod.api.Category;
import net.puffish.skillsmod.api.Skill;
import net.puffish.skillsmod.api.SkillsAPI;
import net.solnomex.realmsofreverie.data.SkillTreeResetData;
import standin.StandInGame;
import standin.TestWorld;

/** Puffish Skills trees reset at login, once per configured version, through the mod as the launcher loads it. */
class PuffishSkillsResetTest {
    private static final ResourceLocation ACROBATICS = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "acrobatics");
    private static final ResourceLocation MINING = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "mining");
    private static final ResourceLocation ARCHERY = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "archery");
    /**
     * Path inside the data pack of a category's skills file; %s is the category path.
     */
    private static final String SKILLS = "realmsofreverie/puffish_skills/categories/%s/skills.json";

    @AfterAll
    static void startAPlainWorld() {
        StandInGame.load().startServer(TestWorld.newWorld());
    }

    /** A world whose pack defines acrobatics (double_jump, wall_run) and mining (vein). */
    private static Path world() {
        return TestWorld.worldWithDatapack(SKILLS.formatted("acrobatics"), "{\"double_jump\": {}, \"wall_run\": {}}",
                SKILLS.formatted("mining"), "{\"vein\": {}}");
    }

    /** Sets the world's Puffish reset settings, then (re)starts it; returns the player who logged in. */
    private static ServerPlayer login(Path world, boolean enabled, String trees, String sweep) {
        // The config is written before the server starts, so the login sees the new settings;
        // trees and sweep go in raw, so callers pass quoted TOML strings.
        TestWorld.write(world.resolve("serverconfig/realmsofreverie-server.toml"), """
                ["Realms of Reverie - Puffish Skills Tree Reset"]
                puffishResetEnabled = %s
                puffishResetTrees = [%s]
                puffishResetTagSweep = [%s]
                """.formatted(enabled, trees, sweep));
        StandInGame.load().startServer(world);
        return StandInGame.load().player();
    }

    private static Category category(ResourceLocation id) {
        return SkillsAPI.getCategory(id).orElseThrow();
    }

    private static Set<String> unlocked(ResourceLocation tree) {
        return category(tree).streamUnlockedSkills(StandInGame.load().player()).map(Skill::getId).collect(Collectors.toSet());
    }

    /**
     * Reads the version recorded for the current player and tree; 0 means none yet.
     */
    private static int applied(ResourceLocation tree) {
        StandInGame game = StandInGame.load();
        return SkillTreeResetData.get(game.server()).getAppliedVersion(game.player().getUUID(), tree);
    }

    @Test
    void aTreeIsResetAtTheFirstLoginOfEachNewVersionOnly() {
        Path world = world();
        ServerPlayer player = login(world, true, "", "");
        category(ACROBATICS).unlockSkill(player, "double_jump");
        category(MINING).unlockSkill(player, "vein");

        // Moving acrobatics from version 0 to 2 clears its unlocked skills at this login, leaves
        // mining alone and records 2.
        String log = TestWorld.logOf(() -> login(world, true, "\"realmsofreverie:acrobatics=2\"", ""));
        assertEquals(Set.of(), unlocked(ACROBATICS));
        assertEquals(Set.of("vein"), unlocked(MINING));
        assertEquals(2, applied(ACROBATICS));
        assertTrue(log.contains("Reset Puffish Skills tree 'realmsofreverie:acrobatics' for player Player (advanced from version 0 to 2)."), log);

        // At the same version a second login keeps what was unlocked since, while version 3 clears
        // the tree again.
        category(ACROBATICS).unlockSkill(StandInGame.load().player(), "wall_run");
        login(world, true, "\"realmsofreverie:acrobatics=2\"", "");
        assertEquals(Set.of("wall_run"), unlocked(ACROBATICS));

        login(world, true, "\"realmsofreverie:acrobatics=3\"", "");
        assertEquals(Set.of(), unlocked(ACROBATICS));
        assertEquals(3, applied(ACROBATICS));
    }

    @Test
    void aTreeNotLoadedIsDeferredUnrecordedUntilItIs() {
        Path world = world();
        // Archery has no category in the pack yet, so its reset waits and stays unrecorded at 0,
        // while mining in the same list still applies.
        String log = TestWorld.logOf(() -> login(world, true, "\"realmsofreverie:archery=1\", \"realmsofreverie:mining=1\"", ""));
        assertTrue(log.contains("Puffish Skills category 'realmsofreverie:archery' is not loaded; deferring reset for player Player."), log);
        assertEquals(0, applied(ARCHERY));
        assertEquals(1, applied(MINING));

        // Adding the archery category to the world's pack lets the next login apply the deferred
        // reset and record version 1; the skill unlocked afterwards survives a login at the same
        // version.
        TestWorld.write(world.resolve("datapacks/test/data").resolve(SKILLS.formatted("archery")), "{\"volley\": {}}");
        ServerPlayer player = login(world, true, "\"realmsofreverie:archery=1\"", "");
        category(ARCHERY).unlockSkill(player, "volley");
        assertEquals(1, applied(ARCHERY));
        login(world, true, "\"realmsofreverie:archery=1\"", "");
        assertEquals(Set.of("volley"), unlocked(ARCHERY));
    }

    @Test
    void malformedEntriesAreLoggedAndSkipped() {
        Path world = world();
        // The six entries have an empty id, an empty version, a zero version, a negative version,
        // an id that is not a valid resource location and a word for a version; each is logged and
        // skipped while the valid mining entry still applies.
        String[] malformed = {"=1", "realmsofreverie:acrobatics=", "realmsofreverie:acrobatics=0",
                "realmsofreverie:acrobatics=-2", "Realms Of Reverie:acrobatics=1", "realmsofreverie:acrobatics=two"};
        String entries = "\"" + String.join("\", \"", malformed) + "\", \"realmsofreverie:mining=1\"";
        String log = TestWorld.logOf(() -> login(world, true, entries, ""));
        for (String entry : malformed) {
            assertTrue(log.contains("Ignoring malformed puffishResetTrees entry '" + entry + "'"), entry + " in\n" + log);
        }
        assertEquals(0, applied(ACROBATICS));
        assertEquals(1, applied(MINING));

        // An entry with no '=' fails the config's own check: the whole list is refused, so no tree resets.
        login(world, true, "\"realmsofreverie:acrobatics\", \"realmsofreverie:mining=2\"", "");
        assertEquals(1, applied(MINING));
    }

    @Test
    void listedTagsAreSweptAndNothingHappensWhileDisabled() {
        Path world = world();
        ServerPlayer player = login(world, false, "", "");
        category(ACROBATICS).unlockSkill(player, "double_jump");
        player.addTag("old.reward");
        player.addTag("kept.reward");

        // With the reset disabled, neither the listed tree nor the tag sweep touches the player,
        // and no version is recorded.
        player = login(world, false, "\"realmsofreverie:acrobatics=1\"", "\"old.reward\"");
        assertEquals(Set.of("double_jump"), unlocked(ACROBATICS));
        assertEquals(0, applied(ACROBATICS));
        assertEquals(Set.of("old.reward", "kept.reward"), player.getTags());

        // Once enabled, the sweep removes and counts only the listed tags the player has:
        // old.reward goes, never.had is not counted, and kept.reward is not listed.
        String log = TestWorld.logOf(() -> login(world, true, "", "\"old.reward\", \"never.had\""));
        assertEquals(Set.of("kept.reward"), StandInGame.load().player().getTags());
        assertTrue(log.contains("Swept 1 deprecated tag(s) from player Player: [old.reward]"), log);
    }
}
