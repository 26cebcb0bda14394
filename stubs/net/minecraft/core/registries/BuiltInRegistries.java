// Stand-in for Minecraft's BuiltInRegistries: only the members Realms of Reverie and the launcher call.
package net.minecraft.core.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

/** The game's registries, in the order registration runs through them. */
public final class BuiltInRegistries {
    private static final Map<ResourceLocation, Registry<?>> REGISTRIES = new LinkedHashMap<>();

    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = add(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<Attribute> ATTRIBUTE = add(Registries.ATTRIBUTE);
    public static final Registry<ArmorMaterial> ARMOR_MATERIAL = add(Registries.ARMOR_MATERIAL);
    public static final Registry<Block> BLOCK = add(Registries.BLOCK);
    public static final Registry<DataComponentType<?>> ENCHANTMENT_EFFECT_COMPONENT_TYPE = add(Registries.ENCHANTMENT_EFFECT_COMPONENT_TYPE);
    /** Read from the data packs' {@code enchantment} folders at each data load. */
    public static final Registry<Enchantment> ENCHANTMENT = add(Registries.ENCHANTMENT);
    /** Unknown ids read as the empty fluid. */
    public static final Registry<Fluid> FLUID = add(Registries.FLUID, ResourceLocation.withDefaultNamespace("empty"));
    /** Unknown ids read as air. */
    public static final Registry<Item> ITEM = add(Registries.ITEM, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = add(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<EntityType<?>> ENTITY_TYPE = add(Registries.ENTITY_TYPE);
    public static final Registry<MenuType<?>> MENU = add(Registries.MENU);
    public static final Registry<RecipeType<?>> RECIPE_TYPE = add(Registries.RECIPE_TYPE);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = add(Registries.RECIPE_SERIALIZER);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = add(Registries.CREATIVE_MODE_TAB);
    public static final Registry<MobEffect> MOB_EFFECT = add(Registries.MOB_EFFECT);

    private BuiltInRegistries() {
    }

    /** Every registry, in registration order. */
    public static Collection<Registry<?>> registries() {
        return REGISTRIES.values();
    }

    /** The registry of the given key; throws for one that does not exist. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> registry = REGISTRIES.get(key.location());
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key.location());
        }
        return (Registry<T>) registry;
    }

    private static <T> Registry<T> add(ResourceKey<Registry<T>> key) {
        return add(key, null);
    }

    /** Adds a registry of another loader (NeoForge's own), after the game's. */
    public static <T> Registry<T> registerSimple(ResourceKey<Registry<T>> key) {
        return add(key);
    }

    private static <T> Registry<T> add(ResourceKey<Registry<T>> key, ResourceLocation defaultId) {
        Registry<T> registry = new Registry<>(key, defaultId);
        REGISTRIES.put(key.location(), registry);
        return registry;
    }
}
