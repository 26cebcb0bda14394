/*
 * Pins down the smithing rules in a game built per test, each with an anvil and, where needed, one
 * server config line. The tests cover the quality roll and its celestial tier, the XP a forged
 * stack earns, the heat phase's zone multiplier as an ingot cools, how strike bands narrow after a
 * landed strike, and the forging recipe codec's defaults and range checks, which all go through
 * the parse helper at the end.
 */
package net.solnomex.realmsofreverie.feature.smithing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.core.Core;
import harmonised.pmmo.storage.Experience;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.LogicalSide;
import net.solnomex.quality_api.api.Qualities;

import standin.StandInGame;

/** The rules forging rests on: the quality roll, XP, heat phases, strike bands and the recipe format. */
class SmithingRulesTest {
    @Test
    void celestialComesOnlyFromAFlawlessForgeAtTheSkillPlusForgeQualityLevel() {
        // Level 9 maps to a chance of 0.0 and level 10 to 1.0, so with a flawless forge the
        // celestial outcome is fixed by whether the effective level reaches 10.
        StandInGame game = SmithingAnvils.worldWithAnvil("smithingCelestialChanceByLevel = [\"9=0.0\", \"10=1.0\"]");
        ServerPlayer smith = game.player();
        Core.get(LogicalSide.SERVER).awardXP(List.of(smith), Map.of("smithing", 700L));
        // A fixed seed keeps every roll in this test repeatable.
        RandomSource random = RandomSource.create(7L);
        assertTrue(SmithingSkill.rollQualityLevel(smith, 1.0, true, random) < SmithingSkill.CELESTIAL_TIER_LEVEL, "level 7");
        // A transient +3 forge quality modifier lifts the level to 7 + 3 = 10, where the
        // configured chance is 1.0.
        smith.getAttribute(SmithingAttributes.FORGE_QUALITY).addTransientModifier(new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("realmsofreverie", "test"), 3, AttributeModifier.Operation.ADD_VALUE));
        assertEquals(SmithingSkill.CELESTIAL_TIER_LEVEL, SmithingSkill.rollQualityLevel(smith, 1.0, true, random), "level 7 + 3");
        // The same level 10 with a forge that is not flawless still stays below the tier.
        assertTrue(SmithingSkill.rollQualityLevel(smith, 1.0, false, random) < SmithingSkill.CELESTIAL_TIER_LEVEL, "not flawless");
    }

    @Test
    void xpIsRoundedPerPieceTimesTheCountOnTheDefaultCurveAndOffWhenSwitchedOff() {
        // The first config empties the per-quality multiplier list so the default curve applies;
        // the second switches smithing XP off.
        for (String config : List.of("smithingXpMultiplierByQuality = []", "awardSmithingXp = false")) {
            StandInGame game = SmithingAnvils.worldWithAnvil(config);
            ItemStack plates = new ItemStack(SmithingAnvils.item("iron_plate"), 4);
            Qualities.apply(plates, ResourceLocation.fromNamespaceAndPath("quality_api", "fine"));
            SmithingXp.awardForForge(game.player(), plates, 0.5);
            Experience smithing = APIUtils.getRawXpMap(game.player()).get("smithing");
            // Worked: 4 * 1.5 * 1.15 = 6.9 rounds to 7 per piece, and 7 times the stack of 4 is
            // 28; with XP switched off, a missing smithing entry counts as 0.
            assertEquals(config.startsWith("award") ? 0 : 4 * Math.round(4 * 1.5 * 1.15), smithing == null ? 0 : smithing.getXp(), config);
        }
    }

    @Test
    void theHeatPhaseFollowsTheTimeLeftAndScalesTheZone() {
        // Cooling for 5 seconds is 100 ticks, so with COOLS_AT at 1000 the sampled times 900, 925,
        // 945, 965 and 985 leave 100, 75, 55, 35 and 15 ticks.
        SmithingAnvils.worldWithAnvil("heatedIngotCoolSeconds = 5");
        ItemStack ingot = new ItemStack(SmithingAnvils.item("heated_iron_ingot"));
        ingot.set(SmithingComponents.COOLS_AT, 1000L);
        List<Double> multipliers = List.of(900L, 925L, 945L, 965L, 985L).stream()
                .map(now -> HeatedIngotItem.phaseOf(ingot, now).zoneMultiplier()).toList();
        // The multiplier falls by 0.075 per phase, from 1.15 at full heat to 0.85 near cold;
        // rounding to three places keeps floating-point noise out of the comparison.
        assertEquals(List.of(1.15, 1.075, 1.0, 0.925, 0.85), multipliers.stream().map(value -> Math.round(value * 1000) / 1000.0).toList());
    }

    @Test
    void strikeBandsNarrowWithEachLandedStrikeDownToTheMinimum() {
        StandInGame game = SmithingAnvils.worldWithAnvil();
        ItemStack ingots = new ItemStack(SmithingAnvils.item("heated_iron_ingot"), 2);
        SmithingAnvilMenu menu = SmithingAnvils.openWith(game, ingots, 3, ingots.copy());
        // For the argument 200 the perfect band is 20 and the great band 53; for 50 they are 10
        // and 13.
        assertEquals(List.of(20, 53, 10, 13), List.of(menu.perfectBandHalfWidth(200), menu.greatBandHalfWidth(200),
                menu.perfectBandHalfWidth(50), menu.greatBandHalfWidth(50)));
        menu.clickMenuButton(game.player(), SmithingAnvilMenu.FORGE_BUTTON_ID);
        SmithingAnvils.strikeInZone(game, menu);
        // One landed strike narrows the 200 case from 20 and 53 to 18 and 50.
        assertEquals(List.of(18, 50), List.of(menu.perfectBandHalfWidth(200), menu.greatBandHalfWidth(200)));
    }

    @Test
    void forgingRecipesTakeTheirDefaultsAndRefuseOutOfRangeValues() {
        SmithingAnvils.worldWithAnvil();
        String recipe = """
                {"type": "realmsofreverie:forging", "pattern": ["#"], "key": {"#": {"item": "minecraft:iron_ingot"}},
                 "result": {"id": "realmsofreverie:iron_plate"}, %s}""";
        // An empty quality object takes the defaults (50, 160, 0.98), and the absent hammering
        // field defaults to 3.
        ForgingRecipe parsed = parse(recipe.formatted("\"quality\": {}")).getOrThrow();
        assertEquals(3, parsed.hammering());
        assertEquals(new ForgingRecipe.QualitySettings(50, 160, 0.98), parsed.quality().orElseThrow());
        // Each case puts one value out of its range: hammering 17, sweep_ticks 7, zone_width 20 or
        // zone_shrink 0.05; each must leave the parse with no result.
        for (String outOfRange : List.of("\"hammering\": 17", "\"quality\": {\"sweep_ticks\": 7}",
                "\"quality\": {\"zone_width\": 20}", "\"quality\": {\"zone_shrink\": 0.05}")) {
            assertTrue(parse(recipe.formatted(outOfRange)).result().isEmpty(), outOfRange);
        }
    }

    private static DataResult<ForgingRecipe> parse(String json) {
        // The serializer's codec is a map codec; codec() wraps it as a full codec so it can parse
        // the JSON object directly.
        return new ForgingRecipe.Serializer().codec().codec().parse(JsonOps.INSTANCE, JsonParser.parseString(json));
    }
}
