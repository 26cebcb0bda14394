// Stand-in for Puffish Skills' Category: only the members Realms of Reverie calls, and the stand-in's own unlockSkill.
package net.puffish.skillsmod.api;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * A skill tree as the data packs define it. Which skills each player has unlocked is kept with the
 * world, in the overworld's saved data, so it outlasts the definition: a skill unlocked before the
 * tree changed stays unlocked until a reset.
 */
public final class Category {
    private static final String UNLOCKS_FILE = "puffish_skills";
    private final ResourceLocation id;
    private final List<Skill> skills;

    Category(ResourceLocation id, List<String> skillIds) {
        this.id = id;
        this.skills = skillIds.stream().map(Skill::new).toList();
    }

    public ResourceLocation getId() {
        return id;
    }

    /** The skills the category defines now. */
    public Stream<Skill> streamSkills() {
        return skills.stream();
    }

    /** The player's unlocked skills in this category, those the definition no longer holds included. */
    public Stream<Skill> streamUnlockedSkills(ServerPlayer player) {
        return List.copyOf(unlocks(player).of(player.getUUID(), id)).stream().map(Skill::new);
    }

    /** Locks every skill of this category for the player again. */
    public void resetSkills(ServerPlayer player) {
        unlocks(player).clear(player.getUUID(), id);
    }

    /** Unlocks one of the category's skills for the player: the stand-in's way in for what a player's choice does. */
    public void unlockSkill(ServerPlayer player, String skillId) {
        if (skills.stream().noneMatch(skill -> skill.getId().equals(skillId))) {
            throw new IllegalArgumentException("Category " + id + " has no skill " + skillId);
        }
        unlocks(player).add(player.getUUID(), id, skillId);
    }

    private static Unlocks unlocks(ServerPlayer player) {
        return player.getServer().overworld().getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(Unlocks::new, Unlocks::load, null), UNLOCKS_FILE);
    }

    /** Every player's unlocked skills by category, saved as {@code {uuid: {category: [skill, ...]}}}. */
    private static final class Unlocks extends SavedData {
        private final Map<UUID, Map<ResourceLocation, Set<String>>> byPlayer = new HashMap<>();

        Set<String> of(UUID player, ResourceLocation category) {
            return byPlayer.getOrDefault(player, Map.of()).getOrDefault(category, Set.of());
        }

        void add(UUID player, ResourceLocation category, String skill) {
            byPlayer.computeIfAbsent(player, key -> new HashMap<>()).computeIfAbsent(category, key -> new LinkedHashSet<>()).add(skill);
            setDirty();
        }

        void clear(UUID player, ResourceLocation category) {
            Map<ResourceLocation, Set<String>> categories = byPlayer.get(player);
            if (categories != null && categories.remove(category) != null) {
                setDirty();
            }
        }

        static Unlocks load(CompoundTag tag, HolderLookup.Provider registries) {
            Unlocks unlocks = new Unlocks();
            for (String player : tag.getAllKeys()) {
                CompoundTag categories = tag.getCompound(player);
                for (String category : categories.getAllKeys()) {
                    ListTag skills = categories.getList(category);
                    for (int index = 0; index < skills.size(); index++) {
                        if (skills.get(index) instanceof StringTag skill) {
                            unlocks.add(UUID.fromString(player), ResourceLocation.parse(category), skill.value());
                        }
                    }
                }
            }
            unlocks.setDirty(false);
            return unlocks;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            byPlayer.forEach((player, categories) -> {
                CompoundTag saved = new CompoundTag();
                categories.forEach((category, skills) -> {
                    ListTag list = new ListTag();
                    skills.forEach(skill -> list.add(new StringTag(skill)));
                    saved.put(category.toString(), list);
                });
                tag.put(player.toString(), saved);
            });
            return tag;
        }
    }
}
