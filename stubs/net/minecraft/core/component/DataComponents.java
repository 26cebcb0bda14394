// Stand-in for Minecraft's DataComponents: only the components Realms of Reverie names.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/** Vanilla data components, registered when the game bootstraps. */
public final class DataComponents {
    /** How worn a damageable stack is; it breaks when this reaches the item's durability. */
    public static final DataComponentType<Integer> DAMAGE = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            ResourceLocation.withDefaultNamespace("damage"),
            DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT).build());

    /** What a crossbow is loaded with. */
    public static final DataComponentType<ChargedProjectiles> CHARGED_PROJECTILES = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            ResourceLocation.withDefaultNamespace("charged_projectiles"),
            DataComponentType.<ChargedProjectiles>builder().persistent(ChargedProjectiles.CODEC).build());

    /** The enchantments on a stack; kept on the stack, not saved here. */
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = DataComponentType.<ItemEnchantments>builder().build();

    /** How rare an item is, which colours its name; kept on the item, not saved here. */
    public static final DataComponentType<Rarity> RARITY = DataComponentType.<Rarity>builder().build();

    /** The food an item is; kept on the item, not saved here. */
    public static final DataComponentType<FoodProperties> FOOD = DataComponentType.<FoodProperties>builder().build();

    private DataComponents() {
    }
}
