/*
 * Checks the Harvest school as Iron's Spellbooks registers it, and how the harvest spell power
 * attribute scales spell power and durations. It also checks that the school's rune and upgrade
 * orb appear only in the spellbook materials tab, and reads each harvest spell's tooltip at levels
 * 0 and 5. Tooltip lines are compared as translation keys with bracketed arguments, and durations
 * go through Iron's own formatting helper.
 */
package net.solnomex.realmsofreverie.spells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.registries.ComponentRegistry;
import io.redspace.ironsspellbooks.registries.UpgradeOrbTypeRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.solnomex.realmsofreverie.spells.harvest.ConjureFoodSpell;
import net.solnomex.realmsofreverie.spells.harvest.DeepsightSpell;
import net.solnomex.realmsofreverie.spells.harvest.FathomsEyeSpell;
import net.solnomex.realmsofreverie.spells.harvest.hunter.HunterSpell;
import net.solnomex.realmsofreverie.spells.harvest.peaceful_reverie.PeacefulReverieSpell;
import net.solnomex.realmsofreverie.spells.harvest.restful_meditation.RestfulMeditationSpell;
import net.solnomex.realmsofreverie.spells.harvest.shepherds_aura.ShepherdsAuraSpell;

import standin.StandInGame;

/** The Harvest school as Iron's loads it, its power attribute, and the spells' level tables. */
class HarvestSchoolTest {
    /**
     * Builds an id in the "realmsofreverie" namespace.
     */
    private static ResourceLocation ror(String path) {
        return ResourceLocation.fromNamespaceAndPath("realmsofreverie", path);
    }

    @Test
    void theHarvestSchoolIsPoweredByHarvestSpellPowerAndItsRuneAndOrbFillOnlyTheMaterialsTab() {
        // A running world supplies the player whose attributes getSpellPower and
        // scaledByHarvestPower read.
        StandInGame game = HarvestCasts.world();
        SchoolType harvest = BuiltInRegistries.lookupOrThrow(SchoolRegistry.SCHOOL_REGISTRY_KEY).get(ror("harvest"));
        assertSame(ReverieSchools.HARVEST.get(), harvest);
        // At the default attribute value of 1, level 2 gives 10 + 5 × (2 − 1) = 15.
        assertEquals(15F, new HunterSpell().getSpellPower(2, game.player()), "10 + 5 a level above 1, at power 1");
        // A base of 1.5 multiplies the same power: 15 × 1.5 = 22.5.
        game.player().getAttribute(ReverieMagicAttributes.HARVEST_SPELL_POWER).setBaseValue(1.5);
        assertEquals(22.5F, new HunterSpell().getSpellPower(2, game.player()));

        ItemStack orb = new ItemStack(BuiltInRegistries.ITEM.get(ror("harvest_upgrade_orb")));
        assertEquals(Rarity.UNCOMMON, orb.get(DataComponents.RARITY));
        assertEquals(ResourceKey.create(UpgradeOrbTypeRegistry.UPGRADE_ORB_REGISTRY_KEY, ror("harvest_power")),
                orb.get(ComponentRegistry.UPGRADE_ORB_TYPE.get()));
        // Collects every tab that shows at least one item whose path starts with "harvest_".
        // Because tabs without one are left out, the single map equality proves both items are in
        // the materials tab and that no other tab shows any such item.
        Map<String, List<String>> harvestItemsByTab = new HashMap<>();
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            List<String> harvestItems = tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath())
                    .filter(path -> path.startsWith("harvest_")).toList();
            if (!harvestItems.isEmpty()) {
                harvestItemsByTab.put(BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab).toString(), harvestItems);
            }
        }
        assertEquals(Map.of("irons_spellbooks:spellbook_materials", List.of("harvest_rune", "harvest_upgrade_orb")), harvestItemsByTab);
    }

    @Test
    void durationsScaleByHarvestPowerRoundedAndStayForNoCasterOrOneWithoutTheAttribute() {
        StandInGame game = HarvestCasts.world();
        ServerPlayer player = game.player();
        // A null caster, as when a tooltip is built, and a caster lacking the attribute both
        // return the duration unchanged.
        assertEquals(900, ReverieMagicAttributes.scaledByHarvestPower(null, 900), "a tooltip with no caster");
        assertEquals(900, ReverieMagicAttributes.scaledByHarvestPower(HarvestCasts.cow(game, 3), 900), "a cow has no harvest power");
        // With power 1.25 the result is rounded to nearest: 3 × 1.25 = 3.75 becomes 4, and 900
        // becomes 1125. With 1.04, 10.4 rounds down to 10.
        player.getAttribute(ReverieMagicAttributes.HARVEST_SPELL_POWER).setBaseValue(1.25);
        assertEquals(4, ReverieMagicAttributes.scaledByHarvestPower(player, 3), "3.75 rounds up");
        assertEquals(1125, ReverieMagicAttributes.scaledByHarvestPower(player, 900));
        player.getAttribute(ReverieMagicAttributes.HARVEST_SPELL_POWER).setBaseValue(1.04);
        assertEquals(10, ReverieMagicAttributes.scaledByHarvestPower(player, 10), "10.4 rounds down");
    }

    /** Each line of the spell's tooltip at the level, as shown with no language file. */
    private static List<String> info(AbstractSpell spell, int level) {
        // Passes a null caster, so durations stay at their table values as the scaling test shows.
        return spell.getUniqueInfo(level, null).stream().map(Component::getString).toList();
    }

    /**
     * The expected line for an effect duration, formatted by Iron's Utils.timeFromTicks to one
     * decimal, so the expectation follows that helper's output.
     */
    private static String effectLength(int ticks) {
        return "ui.irons_spellbooks.effect_length[" + Utils.timeFromTicks(ticks, 1) + "]";
    }

    @Test
    void levelsZeroAndFiveReadTheEndsOfEachSpellsTables() {
        StandInGame.load();
        // At level 0, Hunter's Mark reads the first entry of each table (600 ticks, range 10, one
        // target); at level 5 it reads the last (1200 ticks, range 20, three targets).
        assertEquals(List.of(effectLength(600), "ui.realmsofreverie.hunters_mark_range[10]", "ui.realmsofreverie.hunters_mark_targets_1"),
                info(new HunterSpell(), 0));
        assertEquals(List.of(effectLength(1200), "ui.realmsofreverie.hunters_mark_range[20]", "ui.realmsofreverie.hunters_mark_targets_3"),
                info(new HunterSpell(), 5));
        assertEquals(effectLength(3600), info(new DeepsightSpell(), 0).getFirst());
        assertEquals(effectLength(18000), info(new DeepsightSpell(), 5).getFirst());
        assertEquals(List.of(effectLength(3600)), info(new FathomsEyeSpell(), 0));
        assertEquals(List.of(effectLength(18000)), info(new FathomsEyeSpell(), 5));
        // Only the first two lines are compared, because Shepherd's Aura adds further lines; at
        // level 5 the last of them is the swift line.
        assertEquals(List.of(effectLength(1200), "ui.realmsofreverie.shepherds_aura_radius[10]"), info(new ShepherdsAuraSpell(), 0).subList(0, 2));
        assertEquals(List.of(effectLength(2400), "ui.realmsofreverie.shepherds_aura_radius[20]"), info(new ShepherdsAuraSpell(), 5).subList(0, 2));
        assertEquals("ui.realmsofreverie.shepherds_aura_swift", info(new ShepherdsAuraSpell(), 5).getLast());
        assertEquals(List.of("ui.realmsofreverie.peaceful_reverie_duration[300]", "ui.realmsofreverie.peaceful_reverie_luck[1]"),
                info(new PeacefulReverieSpell(), 0));
        assertEquals(List.of("ui.realmsofreverie.peaceful_reverie_duration[600]", "ui.realmsofreverie.peaceful_reverie_luck[3]"),
                info(new PeacefulReverieSpell(), 5));
        assertEquals(List.of("ui.realmsofreverie.restful_meditation_duration[30]", "ui.realmsofreverie.restful_meditation_mana_regen[50]"),
                info(new RestfulMeditationSpell(), 0));
        assertEquals(List.of("ui.realmsofreverie.restful_meditation_duration[60]", "ui.realmsofreverie.restful_meditation_mana_regen[150]"),
                info(new RestfulMeditationSpell(), 5));
        // Both channelled spells take 200 ticks to cast at level 0 and 100 at level 5.
        for (AbstractSpell channelled : List.of(new PeacefulReverieSpell(), new RestfulMeditationSpell())) {
            assertEquals(List.of(200, 100), List.of(channelled.getEffectiveCastTime(0, null), channelled.getEffectiveCastTime(5, null)));
        }
        // The lifetime argument is in minutes at 20 ticks a second: 12000 ticks gives 10 and 24000
        // gives 20.
        assertEquals("ui.realmsofreverie.conjure_food_lifetime[10]", info(new ConjureFoodSpell(), 0).getFirst(), "tier 1 lasts 12000 ticks");
        assertEquals("ui.realmsofreverie.conjure_food_lifetime[20]", info(new ConjureFoodSpell(), 5).getFirst(), "tier 3 lasts 24000 ticks");
    }
}
