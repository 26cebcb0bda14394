// Stand-in for Project MMO's APIUtils: only the members Realms of Reverie calls.
package harmonised.pmmo.api;

import harmonised.pmmo.api.enums.EventType;
import harmonised.pmmo.config.Config;
import harmonised.pmmo.core.Core;
import harmonised.pmmo.storage.Experience;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.LogicalSide;

/** Reads levels and item and entity XP values. */
public final class APIUtils {
    private APIUtils() {
    }

    /** The player's level in {@code skill}; 0 before any XP in it. */
    public static long getLevel(String skill, Player player) {
        Experience experience = getRawXpMap(player).get(skill);
        return experience == null ? 0L : experience.getLevel().getLevel();
    }

    /** The player's XP record per skill, on the player's side. */
    public static Map<String, Experience> getRawXpMap(Player player) {
        return Core.get(player.level()).experience(player);
    }

    /** The XP by skill the stack's item pays for {@code type}, from the data files; the same for any side and player. */
    public static Map<String, Long> getXpAwardMap(ItemStack stack, EventType type, LogicalSide side, Player player) {
        return Config.itemXp(BuiltInRegistries.ITEM.getKey(stack.getItem()), type);
    }

    /** The XP by skill an entity's type pays for {@code type}, from the data files; the same for any side and player. */
    public static Map<String, Long> getXpAwardMap(Entity entity, EventType type, LogicalSide side, Player player) {
        return entity instanceof LivingEntity living
                ? Config.entityXp(BuiltInRegistries.ENTITY_TYPE.getKey(living.getType()), type) : Map.of();
    }
}
