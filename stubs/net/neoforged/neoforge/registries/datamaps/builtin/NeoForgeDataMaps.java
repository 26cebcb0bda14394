// Stand-in for NeoForge's NeoForgeDataMaps: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.registries.datamaps.builtin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

/**
 * NeoForge's item data maps; here the furnace fuels, read at each data load from the packs'
 * {@code data/<ns>/data_maps/item/furnace_fuels.json}: {@code {"values": {"<item>": {"burn_time": ticks}}}},
 * later packs overriding earlier ones.
 */
@EventBusSubscriber(modid = "neoforge")
public final class NeoForgeDataMaps {
    private static final Map<Item, Integer> FURNACE_FUELS = new HashMap<>();

    private NeoForgeDataMaps() {
    }

    /** Ticks the item burns as fuel; 0 when it is no fuel. */
    public static int burnTime(Item item) {
        return FURNACE_FUELS.getOrDefault(item, 0);
    }

    @SubscribeEvent
    public static void addReloadListener(AddReloadListenerEvent event) {
        event.addListener(new SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>>() {
            @Override
            protected Map<ResourceLocation, JsonElement> prepare(ResourceManager resources, ProfilerFiller profiler) {
                Map<ResourceLocation, JsonElement> files = new HashMap<>();
                SimpleJsonResourceReloadListener.scanDirectory(resources, "data_maps/item", new Gson(), files);
                return files;
            }

            @Override
            protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resources, ProfilerFiller profiler) {
                FURNACE_FUELS.clear();
                files.forEach((id, json) -> {
                    if (id.getPath().equals("furnace_fuels")) {
                        json.getAsJsonObject().getAsJsonObject("values").entrySet().forEach(entry -> FURNACE_FUELS.put(
                                BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.getKey())),
                                entry.getValue().getAsJsonObject().get("burn_time").getAsInt()));
                    }
                });
            }
        });
    }
}
