/*
 * Keeps each player's applied version per skill tree in one saved-data file on the overworld.
 * get() has the overworld storage load the file through load(), or create an empty store through
 * the no-argument constructor. load() decodes the NBT into a Snapshot and copies it into mutable
 * maps, and save() encodes the live map through the same codec. setAppliedVersion() marks the data
 * dirty so the storage writes it on its next save.
 */
package net.solnomex.realmsofreverie.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.solnomex.realmsofreverie.RealmsOfReverie;

import org.jetbrains.annotations.NotNull;

/**
 * Tracks, per player, the skill tree version whose reset was last applied to each tree.
 */
public class SkillTreeResetData extends SavedData {
    /**
     * Used both as the saved-data name under the overworld storage and in the load and save error
     * logs.
     */
    public static final String FILE_ID = "realmsofreverie_skill_tree_reset";

    /**
     * Outer key is the player UUID and inner key is the tree id. Both levels must be mutable
     * HashMaps because setAppliedVersion() writes into them.
     */
    private final Map<UUID, Map<ResourceLocation, Integer>> appliedVersionsByPlayer;

    /**
     * Empty store, used by the factory for a new file and by load() when parsing yields nothing
     * usable.
     */
    private SkillTreeResetData() {
        this(new HashMap<>());
    }

    private SkillTreeResetData(Map<UUID, Map<ResourceLocation, Integer>> appliedVersions) {
        this.appliedVersionsByPlayer = appliedVersions;
    }

    /**
     * Codec-facing wrapper around the nested map, stored under "applied_versions". UUID keys go
     * through UUIDUtil.STRING_CODEC because NBT compound keys are strings.
     */
    private record Snapshot(Map<UUID, Map<ResourceLocation, Integer>> appliedVersionsByPlayer) {
        static final Codec<Map<ResourceLocation, Integer>> TREE_VERSIONS_CODEC = Codec.unboundedMap(ResourceLocation.CODEC, Codec.INT);

        static final Codec<Snapshot> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.unboundedMap(UUIDUtil.STRING_CODEC, TREE_VERSIONS_CODEC)
                        .fieldOf("applied_versions").forGetter(Snapshot::appliedVersionsByPlayer)
        ).apply(i, Snapshot::new));
    }

    public static SavedData.Factory<SkillTreeResetData> factory() {
        // A null data-fix type means stored NBT is read as it is, with no data fixing.
        return new SavedData.Factory<>(SkillTreeResetData::new, SkillTreeResetData::load, null);
    }

    public static SkillTreeResetData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(factory(), FILE_ID);
    }

    public static SkillTreeResetData load(CompoundTag tag, HolderLookup.Provider registries) {
        // resultOrPartial logs every error and still returns a partial result when the codec can
        // produce one.
        Optional<Snapshot> parsed = Snapshot.CODEC.parse(NbtOps.INSTANCE, tag)
                .resultOrPartial(err -> RealmsOfReverie.LOGGER.error("Failed to load {}: {}", FILE_ID, err));

        // With no result at all, load returns an empty store instead of failing.
        if (parsed.isEmpty()) return new SkillTreeResetData();

        return new SkillTreeResetData(toMutableNestedMap(parsed.get().appliedVersionsByPlayer()));
    }

    /** Codecs build the tree with immutable maps; copy at every level so callers can put() into it. */
    private static Map<UUID, Map<ResourceLocation, Integer>> toMutableNestedMap(Map<UUID, Map<ResourceLocation, Integer>> immutableFromCodec) {
        Map<UUID, Map<ResourceLocation, Integer>> mutable = new HashMap<>();
        for (Map.Entry<UUID, Map<ResourceLocation, Integer>> entry : immutableFromCodec.entrySet()) {
            mutable.put(entry.getKey(), new HashMap<>(entry.getValue()));
        }
        return mutable;
    }

    @Override
    public @NotNull CompoundTag save(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        // Wraps the live map without copying it, since encoding only reads it.
        Snapshot snapshot = new Snapshot(appliedVersionsByPlayer);

        Snapshot.CODEC.encodeStart(NbtOps.INSTANCE, snapshot)
                .resultOrPartial(err -> RealmsOfReverie.LOGGER.error("Failed to save {}: {}", FILE_ID, err))
                .ifPresent(t -> tag.merge((CompoundTag) t));
        return tag;
    }

    /** The version of this tree whose reset was applied to the player. 0 means none recorded. */
    public int getAppliedVersion(UUID playerId, ResourceLocation treeId) {
        Map<ResourceLocation, Integer> trees = appliedVersionsByPlayer.get(playerId);
        // A player who has never been written has no inner map, so every tree reads 0 for them.
        if (trees == null) return 0;
        return trees.getOrDefault(treeId, 0);
    }

    public void setAppliedVersion(UUID playerId, ResourceLocation treeId, int version) {
        // The inner map is created on the first write for a player. setDirty() is what makes the
        // change reach disk.
        appliedVersionsByPlayer.computeIfAbsent(playerId, k -> new HashMap<>()).put(treeId, version);
        setDirty();
    }
}
