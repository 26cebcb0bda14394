// Stand-in for ParCool's config: only the members Realms of Reverie and ParCool's stand-in call.
package com.alrex.parcool.config;

import com.alrex.parcool.api.action.ActionEntry;
import com.alrex.parcool.api.action.StaminaConsumption;
import com.alrex.parcool.common.action.ParCoolActions;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * ParCool's server config, {@code parcool-server.toml}: the stamina type, whether actions must be
 * learned in the skill tree, and per action ({@code [actions.<path>]}) its learn cost and its
 * stamina costs on start, each working tick and finish.
 */
public final class ParCoolConfig {
    public static final String SERVER_FILE_NAME = "parcool-server.toml";
    private final Server server = new Server();

    public Server server() {
        return server;
    }

    /** The server's values and their spec. */
    public static final class Server {
        public final ModConfigSpec.ConfigValue<String> staminaType;
        public final ModConfigSpec.BooleanValue enableSkillTree;
        private final Map<ActionEntry<?>, ActionConfig> actions = new LinkedHashMap<>();
        private final ModConfigSpec spec;

        private Server() {
            ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
            staminaType = builder.define("stamina_type", "parcool:default");
            enableSkillTree = builder.define("enable_skill_tree", false);
            builder.push("actions");
            for (ActionEntry<?> entry : ParCoolActions.ALL) {
                builder.push(entry.id().getPath());
                Map<StaminaConsumption.Type, ModConfigSpec.IntValue> costs = new EnumMap<>(StaminaConsumption.Type.class);
                for (StaminaConsumption.Type phase : StaminaConsumption.Type.values()) {
                    costs.put(phase, builder.defineInRange("stamina_cost_" + phase.name().toLowerCase(Locale.ROOT),
                            phase == StaminaConsumption.Type.START ? 50 : 0, 0, 10_000));
                }
                actions.put(entry, new ActionConfig(builder.defineInRange("learn_cost", 5, 0, Integer.MAX_VALUE), costs));
                builder.pop();
            }
            builder.pop();
            spec = builder.build();
        }

        /** The action's own values. */
        public ActionConfig get(ActionEntry<?> entry) {
            return actions.get(entry);
        }

        public ModConfigSpec spec() {
            return spec;
        }
    }

    /** One action's learn cost (vanilla XP in the skill tree) and stamina cost per phase. */
    public record ActionConfig(ModConfigSpec.IntValue learningCost, Map<StaminaConsumption.Type, ModConfigSpec.IntValue> staminaCosts) {
        public int staminaCost(StaminaConsumption.Type phase) {
            return staminaCosts.get(phase).get();
        }
    }
}
