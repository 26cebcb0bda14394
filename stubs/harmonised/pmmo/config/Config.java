// Stand-in for Project MMO's Config: only the members Realms of Reverie and the stand-in's own classes call.
package harmonised.pmmo.config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import harmonised.pmmo.api.enums.EventType;
import harmonised.pmmo.api.enums.ReqType;
import harmonised.pmmo.config.codecs.SkillData;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

/**
 * The modpack's Project MMO data, read again at every server data load:
 * {@code data/<namespace>/pmmo/skills/<skill>.json}, e.g. {@code {"groupFor": {"a": 2, "b": 1}, "maxLevel": 100}}
 * (both keys optional), and {@code data/<namespace>/pmmo/items/<item path>.json}, e.g.
 * {@code {"xp_values": {"CRAFT": {"gemcutting": 10}}}}, and {@code data/<namespace>/pmmo/entities/<entity path>.json},
 * e.g. {@code {"xp_values": {"DEATH": {"combat": 20}}, "requirements": {"KILL": {"combat": 5}}}} (both keys optional).
 */
@EventBusSubscriber(modid = "pmmo")
public final class Config {
    private static final Logger LOGGER = LoggerFactory.getLogger(Config.class);
    private static final Gson GSON = new Gson();
    /** A skill with no file, or whose file names no max level, has no cap. */
    private static final long DEFAULT_MAX_LEVEL = Long.MAX_VALUE;
    private static final SkillData PLAIN = new SkillData(Map.of(), DEFAULT_MAX_LEVEL);
    private static final Skills SKILLS = new Skills();
    private static Map<ResourceLocation, Map<EventType, Map<String, Long>>> itemXp = Map.of();
    private static Map<ResourceLocation, Map<EventType, Map<String, Long>>> entityXp = Map.of();
    private static Map<ResourceLocation, Map<ReqType, Map<String, Long>>> entityReqs = Map.of();

    private Config() {
    }

    public static Skills skills() {
        return SKILLS;
    }

    /** The XP by skill that {@code item} pays for {@code type}; empty when its file names none. */
    public static Map<String, Long> itemXp(ResourceLocation item, EventType type) {
        return itemXp.getOrDefault(item, Map.of()).getOrDefault(type, Map.of());
    }

    /** The XP by skill that killing, or another event on, an entity of {@code type} pays; empty when its file names none. */
    public static Map<String, Long> entityXp(ResourceLocation type, EventType event) {
        return entityXp.getOrDefault(type, Map.of()).getOrDefault(event, Map.of());
    }

    /** The level by skill an entity of {@code type} requires for {@code req}; empty when its file names none. */
    public static Map<String, Long> entityReqs(ResourceLocation type, ReqType req) {
        return entityReqs.getOrDefault(type, Map.of()).getOrDefault(req, Map.of());
    }

    @SubscribeEvent
    public static void addReloadListener(AddReloadListenerEvent event) {
        event.addListener(Config::load);
    }

    private static void load(ResourceManager resources) {
        Map<String, SkillData> skills = new HashMap<>();
        read(resources, "pmmo/skills", (id, json) -> {
            Map<String, Double> group = new HashMap<>();
            if (json.has("groupFor")) {
                json.getAsJsonObject("groupFor").asMap().forEach((member, weight) -> group.put(member, weight.getAsDouble()));
            }
            skills.put(id.getPath(), new SkillData(group, json.has("maxLevel") ? json.get("maxLevel").getAsLong() : DEFAULT_MAX_LEVEL));
        });
        Map<ResourceLocation, Map<EventType, Map<String, Long>>> items = new HashMap<>();
        read(resources, "pmmo/items", (id, json) -> items.put(id, bySkill(json.getAsJsonObject("xp_values"), EventType.class)));
        Map<ResourceLocation, Map<EventType, Map<String, Long>>> entities = new HashMap<>();
        Map<ResourceLocation, Map<ReqType, Map<String, Long>>> reqs = new HashMap<>();
        read(resources, "pmmo/entities", (id, json) -> {
            entities.put(id, bySkill(json.has("xp_values") ? json.getAsJsonObject("xp_values") : new JsonObject(), EventType.class));
            reqs.put(id, bySkill(json.has("requirements") ? json.getAsJsonObject("requirements") : new JsonObject(), ReqType.class));
        });
        SKILLS.skills = skills;
        itemXp = items;
        entityXp = entities;
        entityReqs = reqs;
    }

    /** Reads {@code {"<KEY>": {"skill": amount}}} into amounts by skill per key. */
    private static <K extends Enum<K>> Map<K, Map<String, Long>> bySkill(JsonObject values, Class<K> keys) {
        Map<K, Map<String, Long>> byKey = new EnumMap<>(keys);
        values.asMap().forEach((key, amounts) -> {
            Map<String, Long> bySkill = new HashMap<>();
            amounts.getAsJsonObject().asMap().forEach((skill, amount) -> bySkill.put(skill, amount.getAsLong()));
            byKey.put(Enum.valueOf(keys, key), bySkill);
        });
        return byKey;
    }

    /** Hands each object file of {@code directory} to {@code parser}; a file it cannot read is logged and left out. */
    private static void read(ResourceManager resources, String directory, BiConsumer<ResourceLocation, JsonObject> parser) {
        Map<ResourceLocation, JsonElement> files = new HashMap<>();
        SimpleJsonResourceReloadListener.scanDirectory(resources, directory, GSON, files);
        files.forEach((id, json) -> {
            try {
                parser.accept(id, json.getAsJsonObject());
            } catch (RuntimeException failure) {
                LOGGER.error("Couldn't read Project MMO data {} in {}", id, directory, failure);
            }
        });
    }

    /** Every skill's settings. */
    public static final class Skills {
        private Map<String, SkillData> skills = Map.of();

        /** The skill's settings; a skill with no file is a plain skill. */
        public SkillData get(String skill) {
            return skills.getOrDefault(skill, PLAIN);
        }
    }
}
