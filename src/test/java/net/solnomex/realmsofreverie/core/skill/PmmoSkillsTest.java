/*
 * Checks PmmoSkills.effectiveLevel against XP awarded through Project MMO's core, at 120 XP a
 * level, in a world whose data pack makes crafting, idle and loop groups and caps the capped skill
 * at level 2. Setup and teardown change shared server state, so teardown puts back 100 XP a level
 * and a plain world for later test classes.
 */
package net.solnomex.realmsofreverie.core.skill;

import static org.junit.jupiter.api.Assertions.assertEquals;

import harmonised.pmmo.core.Core;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.LogicalSide;
import standin.StandInGame;
import standin.TestWorld;

/** Levels read from Project MMO at 120 XP a level, in a world whose data pack defines the skills. */
class PmmoSkillsTest {
    private static ServerPlayer player;

    @BeforeAll
    static void startAWorldWithSkillData() {
        Core.setXpPerLevel(120L);
        StandInGame game = StandInGame.load();
        game.startServer(TestWorld.worldWithDatapack(
                "rortest/pmmo/skills/crafting.json", "{\"groupFor\": {\"smithing\": 2, \"cutting\": 1}}",
                "rortest/pmmo/skills/idle.json", "{\"groupFor\": {\"smithing\": 0}}",
                "rortest/pmmo/skills/loop.json", "{\"groupFor\": {\"loop\": 1}}",
                "rortest/pmmo/skills/capped.json", "{\"maxLevel\": 2}"));
        player = game.player();
    }

    @AfterAll
    static void restoreTheDefaults() {
        Core.setXpPerLevel(100L);
        StandInGame.load().startServer(TestWorld.newWorld());
    }

    @Test
    void progressTowardTheNextLevelCountsBelowTheMaxLevelOnly() {
        award("mining", 630L);
        award("capped", 300L);

        // 630 XP is 630/120 = 5.25 levels; 300 XP on capped would be 2.5 but stops at the max
        // level 2 with no fraction.
        assertEquals(5.25, PmmoSkills.effectiveLevel(player, "mining"));
        assertEquals(0.0, PmmoSkills.effectiveLevel(player, "fishing"));
        assertEquals(2.0, PmmoSkills.effectiveLevel(player, "capped"));
    }

    @Test
    void aGroupIsItsMembersWeightedAverageElseItsOwnLevel() {
        award("smithing", 1260L);
        award("cutting", 480L);
        // Zero total weight keeps XP on the group itself; a group of itself reads its own level at the depth limit.
        award("idle", 180L);
        award("loop", 180L);

        // Smithing reads 1260/120 = 10.5 and cutting 480/120 = 4.0, weighted 2 to 1 into about
        // 8.33; idle and loop fall back to their own 180/120 = 1.5.
        assertEquals((2 * 10.5 + 4.0) / 3, PmmoSkills.effectiveLevel(player, "crafting"), 1e-9);
        assertEquals(1.5, PmmoSkills.effectiveLevel(player, "idle"));
        assertEquals(1.5, PmmoSkills.effectiveLevel(player, "loop"));
    }

    private static void award(String skill, long xp) {
        Core.get(LogicalSide.SERVER).awardXP(List.of(player), Map.of(skill, xp));
    }
}
