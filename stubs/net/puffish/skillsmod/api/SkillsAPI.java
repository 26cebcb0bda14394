// Stand-in for Puffish Skills' SkillsAPI: only the members Realms of Reverie calls.
package net.puffish.skillsmod.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

/**
 * The skill categories of the data packs, read again at every server data load:
 * {@code data/<namespace>/puffish_skills/categories/<path>/skills.json}, an object whose keys are
 * the ids of the category {@code <namespace>:<path>}'s skills, e.g. {@code {"double_jump": {}}}.
 */
@EventBusSubscriber(modid = "puffish_skills")
public final class SkillsAPI {
    private static final Logger LOGGER = LoggerFactory.getLogger(SkillsAPI.class);
    private static final String CATEGORIES = "puffish_skills/categories";
    private static final String SKILLS_FILE = "/skills";
    private static Map<ResourceLocation, Category> categories = Map.of();

    private SkillsAPI() {
    }

    /** The loaded category of that id; empty when no data pack defines it. */
    public static Optional<Category> getCategory(ResourceLocation id) {
        return Optional.ofNullable(categories.get(id));
    }

    @SubscribeEvent
    public static void addReloadListener(AddReloadListenerEvent event) {
        event.addListener(SkillsAPI::load);
    }

    private static void load(ResourceManager resources) {
        Map<ResourceLocation, JsonElement> files = new HashMap<>();
        SimpleJsonResourceReloadListener.scanDirectory(resources, CATEGORIES, new Gson(), files);
        Map<ResourceLocation, Category> loaded = new LinkedHashMap<>();
        files.forEach((file, json) -> {
            if (!file.getPath().endsWith(SKILLS_FILE)) {
                return;
            }
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    file.getPath().substring(0, file.getPath().length() - SKILLS_FILE.length()));
            if (!json.isJsonObject()) {
                LOGGER.error("Couldn't read the skills of category {}: not an object", id);
                return;
            }
            List<String> skills = new ArrayList<>(json.getAsJsonObject().keySet());
            loaded.put(id, new Category(id, skills));
        });
        categories = loaded;
    }
}
