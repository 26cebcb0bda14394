/*
 * Checks that SkillTreeResetData keeps an applied version for each player and skill tree, saves it
 * into a CompoundTag and loads it back into an instance that still accepts changes. It also checks
 * that a tag without applied_versions, or with a key that is not a UUID, loads as empty data with
 * a logged failure.
 */
package net.solnomex.realmsofreverie.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import standin.TestWorld;

class SkillTreeResetDataTest {
    private static final ResourceLocation ACROBATICS = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "acrobatics");
    private static final ResourceLocation MINING = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "mining");

    @Test
    void everyPlayersVersionsSaveAndLoadBackWritableAndABadTagLoadsEmpty() {
        HolderLookup.Provider registries = TestWorld.game().server().registryAccess();
        UUID alex = UUID.randomUUID();
        UUID sam = UUID.randomUUID();
        // The factory's constructor gives a fresh, empty instance.
        SkillTreeResetData data = SkillTreeResetData.factory().constructor().get();
        data.setAppliedVersion(alex, ACROBATICS, 2);
        data.setAppliedVersion(alex, MINING, 1);
        data.setAppliedVersion(sam, ACROBATICS, 5);

        SkillTreeResetData loaded = SkillTreeResetData.load(data.save(new CompoundTag(), registries), registries);
        assertEquals(2, loaded.getAppliedVersion(alex, ACROBATICS));
        assertEquals(1, loaded.getAppliedVersion(alex, MINING));
        assertEquals(5, loaded.getAppliedVersion(sam, ACROBATICS));
        // A player and tree pair never set reads 0.
        assertEquals(0, loaded.getAppliedVersion(sam, MINING));
        // Writing after the load shows the loaded map accepts new entries.
        loaded.setAppliedVersion(sam, MINING, 3);
        assertEquals(3, loaded.getAppliedVersion(sam, MINING));

        CompoundTag badUuid = new CompoundTag();
        badUuid.put("applied_versions", new CompoundTag());
        ((CompoundTag) badUuid.get("applied_versions")).put("not-a-uuid", new CompoundTag());
        // logOf captures what both loads log, so each failure is checked by its message.
        String log = TestWorld.logOf(() -> {
            assertEquals(0, SkillTreeResetData.load(new CompoundTag(), registries).getAppliedVersion(alex, ACROBATICS));
            assertEquals(0, SkillTreeResetData.load(badUuid, registries).getAppliedVersion(alex, ACROBATICS));
        });
        assertTrue(log.contains("Failed to load realmsofreverie_skill_tree_reset: No key applied_versions"), log);
        assertTrue(log.contains("Failed to load realmsofreverie_skill_tree_reset: applied_versions: key not-a-uuid"), log);
    }
}
