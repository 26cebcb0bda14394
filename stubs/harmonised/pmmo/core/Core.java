// Stand-in for Project MMO's Core: only the members Realms of Reverie and the stand-in's own classes call.
package harmonised.pmmo.core;

import harmonised.pmmo.api.enums.EventType;
import harmonised.pmmo.api.enums.ReqType;
import harmonised.pmmo.config.Config;
import harmonised.pmmo.storage.Experience;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.LogicalSide;

/** Each player's XP per skill, on one side; levels follow from the XP at a fixed XP per level. */
public final class Core {
    private static final Map<LogicalSide, Core> SIDES = Map.of(LogicalSide.CLIENT, new Core(), LogicalSide.SERVER, new Core());
    /** The XP every level takes; a modpack sets its curve through {@link #setXpPerLevel}. */
    private static long xpPerLevel = 100L;

    /** Each player's total XP by skill. */
    private final Map<UUID, Map<String, Long>> xp = new HashMap<>();

    private Core() {
    }

    public static Core get(LogicalSide side) {
        return SIDES.get(side);
    }

    /** The core of the level's side. */
    public static Core get(Level level) {
        return get(level.isClientSide() ? LogicalSide.CLIENT : LogicalSide.SERVER);
    }

    /** The XP by skill the stack's item pays for {@code type}, from the data files; the player and context do not change it. */
    public Map<String, Long> getExperienceAwards(EventType type, ItemStack stack, Player player, CompoundTag dataIn) {
        return new HashMap<>(Config.itemXp(BuiltInRegistries.ITEM.getKey(stack.getItem()), type));
    }

    public static void setXpPerLevel(long xp) {
        xpPerLevel = xp;
    }

    /**
     * Adds the XP to each player. XP for a group is split among its members by weight (rounded);
     * a group whose weights sum to nothing keeps it, as a plain skill does.
     */
    public void awardXP(List<ServerPlayer> players, Map<String, Long> xp) {
        for (ServerPlayer player : players) {
            Map<String, Long> skills = this.xp.computeIfAbsent(player.getUUID(), id -> new HashMap<>());
            xp.forEach((skill, amount) -> {
                Map<String, Double> group = Config.skills().get(skill).getGroup();
                double totalWeight = group.values().stream().mapToDouble(Double::doubleValue).sum();
                if (totalWeight <= 0.0D) {
                    skills.merge(skill, amount, Long::sum);
                } else {
                    group.forEach((member, weight) -> skills.merge(member, Math.round(amount * weight / totalWeight), Long::sum));
                }
            });
        }
    }

    /** The player's level and progress in each skill they have XP in; the level stops at the skill's max. */
    public Map<String, Experience> experience(Player player) {
        Map<String, Experience> experience = new HashMap<>();
        xp.getOrDefault(player.getUUID(), Map.of()).forEach((skill, total) -> {
            long level = Math.min(total / xpPerLevel, Config.skills().get(skill).getMaxLevel());
            experience.put(skill, new Experience(new Experience.Level(level, xpPerLevel), total - level * xpPerLevel));
        });
        return experience;
    }

    /** Whether the player's level in every skill the entity's type requires for {@code type} is at least the level required. */
    public boolean isActionPermitted(ReqType type, Entity entity, Player player) {
        if (!(entity instanceof LivingEntity living)) {
            return true;
        }
        Map<String, Experience> levels = experience(player);
        return Config.entityReqs(BuiltInRegistries.ENTITY_TYPE.getKey(living.getType()), type).entrySet().stream()
                .allMatch(required -> {
                    Experience standing = levels.get(required.getKey());
                    return (standing == null ? 0L : standing.getLevel().getLevel()) >= required.getValue();
                });
    }
}
