// Stand-in for Minecraft's Ingredient: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * What a recipe slot accepts: one item ({@code {"item": id}}) or the items of a tag
 * ({@code {"tag": id}}, read when tested, so it follows the data packs). EMPTY accepts only an
 * empty slot.
 */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), null);

    /** {@code {"item": id}} or {@code {"tag": id}}; encoded as its items' first. */
    public static final Codec<Ingredient> CODEC_NONEMPTY = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Ingredient, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                if (map.containsKey("tag")) {
                    return ops.getStringValue(map.get("tag")).map(tag ->
                            new Ingredient(List.of(), TagKey.create(Registries.ITEM, ResourceLocation.parse(tag))));
                }
                return BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").decode(ops, map)
                        .map(item -> new Ingredient(List.of(item), null));
            }).map(ingredient -> Pair.of(ingredient, ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(Ingredient input, DynamicOps<T> ops, T prefix) {
            return BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").codec().encode(input.getItems()[0].getItem(), ops, prefix);
        }
    };

    /** The stacks the ingredient accepts, sent as they are. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC =
            ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list()).map(
                    stacks -> stacks.isEmpty() ? EMPTY : new Ingredient(stacks.stream().map(ItemStack::getItem).toList(), null),
                    ingredient -> List.of(ingredient.getItems()));

    private final List<Item> items;
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Stream.of(items).map(ItemLike::asItem).toList(), null);
    }

    /** The items of the tag, as the data packs bind it when tested. */
    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(), tag);
    }

    /** A stack of each accepted item. */
    public ItemStack[] getItems() {
        List<ItemStack> stacks = new ArrayList<>();
        items.forEach(item -> stacks.add(new ItemStack(item)));
        if (tag != null) {
            for (Holder<Item> holder : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) {
                stacks.add(new ItemStack(holder.value()));
            }
        }
        return stacks.toArray(ItemStack[]::new);
    }

    public boolean isEmpty() {
        return items.isEmpty() && tag == null;
    }

    @Override
    public boolean test(ItemStack stack) {
        if (isEmpty()) {
            return stack.isEmpty();
        }
        return !stack.isEmpty() && (items.contains(stack.getItem()) || tag != null && stack.is(tag));
    }
}
