package net.solnomex.realmsofreverie.feature.parkour;

import com.alrex.parcool.common.Parkourability;
import com.alrex.parcool.common.action.ParCoolActions;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.storage.Experience;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import standin.StandInGame;
import standin.TestWorld;

/** Worlds for the parkour tests, with ParCool's and the parkour server configs written to serverconfig/. */
final class ParkourWorlds {
    static final String PARAGLIDER = "realmsofreverie:paraglider";

    private ParkourWorlds() {
    }

    /**
     * ParCool's config: the stamina type, the skill tree, and per action "path learn start working
     * finish"; an action not given costs nothing and cannot be bought.
     */
    static String parcool(String staminaType, boolean skillTree, String... actions) {
        Map<String, String> costs = new LinkedHashMap<>();
        ParCoolActions.ALL.forEach(entry -> costs.put(entry.id().getPath(), "32767 0 0 0"));
        for (String action : actions) {
            String[] parts = action.split(" ", 2);
            costs.put(parts[0], parts[1]);
        }
        StringBuilder toml = new StringBuilder("stamina_type = \"%s\"\nenable_skill_tree = %s\n".formatted(staminaType, skillTree));
        costs.forEach((path, values) -> {
            String[] value = values.split(" ");
            toml.append("[actions.%s]\nlearn_cost = %s\nstamina_cost_start = %s\nstamina_cost_working = %s\nstamina_cost_finish = %s\n"
                    .formatted(path, value[0], value[1], value[2], value[3]));
        });
        return toml.toString();
    }

    /** Starts a new world with the ParCool config and, when not null, the parkour config; returns its player. */
    static ServerPlayer start(String parcool, String parkour) {
        Path world = TestWorld.newWorld();
        TestWorld.write(world.resolve("serverconfig/parcool-server.toml"), parcool);
        if (parkour != null) {
            TestWorld.write(world.resolve("serverconfig/realmsofreverie-parkour-server.toml"), parkour);
        }
        StandInGame.load().startServer(world);
        return StandInGame.load().player();
    }

    /** Paraglider stamina active, the skill tree off (every action permitted), the actions' costs as given. */
    static ServerPlayer startActive(String... actions) {
        return start(parcool(PARAGLIDER, false, actions), null);
    }

    static Parkourability parkour(ServerPlayer player) {
        return Parkourability.get(player);
    }

    /** The player's whole PMMO XP in the skill, at the default 100 XP a level. */
    static long xp(ServerPlayer player, String skill) {
        Experience experience = APIUtils.getRawXpMap(player).get(skill);
        return experience == null ? 0 : experience.getLevel().getLevel() * experience.getLevel().getXpToNext() + experience.getXp();
    }

    /** Readies a breakfall and lands. */
    static void breakfall(ServerPlayer player) {
        parkour(player).get(ParCoolActions.BREAKFALL).ready();
        land(player);
    }

    static void land(ServerPlayer player) {
        player.causeFallDamage(2F, 1F, player.level().damageSources().generic());
    }
}
