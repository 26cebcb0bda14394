// Stand-in for Minecraft's ItemStack: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;


import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

/** A count of one item and the data components it carries. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);

    /**
     * {@code {"id": item, "count": n (default 1), "components": {"ns:path": value}}}; components are
     * those registered with a codec.
     */
    public static final Codec<ItemStack> CODEC = new MapCodec<ItemStack>() {
        @Override
        public <T> DataResult<ItemStack> decode(DynamicOps<T> ops, Map<String, T> input) {
            DataResult<Item> item = BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").decode(ops, input);
            DataResult<Integer> count = Codec.intRange(1, 99).optionalFieldOf("count", 1).decode(ops, input);
            if (!(item instanceof DataResult.Success<Item> foundItem)) {
                return DataResult.error(() -> ((DataResult.Error<Item>) item).message());
            }
            if (!(count instanceof DataResult.Success<Integer> foundCount)) {
                return DataResult.error(() -> ((DataResult.Error<Integer>) count).message());
            }
            ItemStack stack = new ItemStack(foundItem.value(), foundCount.value());
            T components = input.get("components");
            if (components == null) {
                return DataResult.success(stack);
            }
            return ops.getMap(components).flatMap(entries -> {
                for (Map.Entry<String, T> entry : entries.entrySet()) {
                    DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(entry.getKey()));
                    if (type == null || type.codec() == null) {
                        return DataResult.error(() -> "Unknown component " + entry.getKey());
                    }
                    DataResult<?> value = type.codec().parse(ops, entry.getValue());
                    if (!(value instanceof DataResult.Success<?> parsed)) {
                        return DataResult.error(() -> entry.getKey() + ": " + ((DataResult.Error<?>) value).message());
                    }
                    stack.components.put(type, parsed.value());
                }
                return DataResult.success(stack);
            });
        }

        @Override
        public <T> DataResult<Map<String, T>> encode(ItemStack input, DynamicOps<T> ops, Map<String, T> prefix) {
            Map<String, T> entries = new LinkedHashMap<>(prefix);
            entries.put("id", ops.createString(BuiltInRegistries.ITEM.getKey(input.getItem()).toString()));
            entries.put("count", ops.createInt(input.getCount()));
            Map<String, T> components = new LinkedHashMap<>();
            // Writes every component that has a codec, the item's defaults included; Minecraft
            // writes only the changes from the item's defaults.
            input.components.forEach((type, value) -> {
                ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
                if (id != null && type.codec() != null) {
                    components.put(id.toString(), encodeComponent(type, value, ops));
                }
            });
            if (!components.isEmpty()) {
                entries.put("components", ops.createMap(components));
            }
            return DataResult.success(entries);
        }
    }.codec();

    /** Like {@link #CODEC}, but an empty stack is written as an empty map and read back as empty. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> map.isEmpty()
                    ? DataResult.success(Pair.of(EMPTY, ops.empty()))
                    : CODEC.decode(ops, input));
        }

        @Override
        public <T> DataResult<T> encode(ItemStack input, DynamicOps<T> ops, T prefix) {
            return input.isEmpty() ? DataResult.success(ops.createMap(Map.of())) : CODEC.encode(input, ops, prefix);
        }
    };

    /** Like {@link #CODEC}, but an empty stack is an error. */
    public static final Codec<ItemStack> STRICT_CODEC = CODEC.validate(stack -> stack.isEmpty()
            ? DataResult.error(() -> "Item must not be minecraft:air") : DataResult.success(stack));

    /** Count, then (for a non-empty stack) the item and the components that are sent. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ItemStack decode(RegistryFriendlyByteBuf buffer) {
            int count = ByteBufCodecs.VAR_INT.decode(buffer);
            // A count of zero or less reads as the empty stack, unlike Minecraft's STREAM_CODEC,
            // which rejects an empty stack; all sent components follow, defaults included, not
            // just the changes.
            if (count <= 0) {
                return EMPTY;
            }
            ItemStack stack = new ItemStack(ByteBufCodecs.registry(Registries.ITEM).decode(buffer), count);
            for (int left = ByteBufCodecs.VAR_INT.decode(buffer); left > 0; left--) {
                DataComponentType<?> type = ByteBufCodecs.registry(Registries.DATA_COMPONENT_TYPE).decode(buffer);
                stack.components.put(type, type.streamCodec().decode(buffer));
            }
            return stack;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, ItemStack stack) {
            ByteBufCodecs.VAR_INT.encode(buffer, stack.getCount());
            if (stack.isEmpty()) {
                return;
            }
            ByteBufCodecs.registry(Registries.ITEM).encode(buffer, stack.getItem());
            List<DataComponentType<?>> sent = stack.components.keySet().stream()
                    .filter(type -> type.streamCodec() != null && BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type) != null)
                    .toList();
            ByteBufCodecs.VAR_INT.encode(buffer, sent.size());
            for (DataComponentType<?> type : sent) {
                ByteBufCodecs.registry(Registries.DATA_COMPONENT_TYPE).encode(buffer, type);
                encodeComponent(buffer, type, stack.components.get(type));
            }
        }
    };

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        if (this.item != null) {
            components.putAll(this.item.defaultComponents());
        }
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    /** Whether the item is in the tag, as the data packs last bound it. */
    public boolean is(TagKey<Item> tag) {
        for (var holder : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) {
            if (holder.value() == getItem()) {
                return true;
            }
        }
        return false;
    }

    /** Adds the enchantment at the level, or raises it to the level. */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        ItemEnchantments current = get(DataComponents.ENCHANTMENTS);
        Map<Enchantment, Integer> levels = new LinkedHashMap<>(current == null ? Map.of() : current.levels());
        levels.merge(enchantment.value(), level, Math::max);
        set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.copyOf(levels)));
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    public float getDestroySpeed(BlockState state) {
        return getItem().getDestroySpeed(this, state);
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public int getDamageValue() {
        Integer damage = get(DataComponents.DAMAGE);
        return damage == null ? 0 : damage;
    }

    /**
     * Only floors the damage at 0; Minecraft also caps it at the maximum damage.
     */
    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, damage));
    }

    /**
     * Wears a damageable stack by {@code amount}; when the wear reaches its durability, one item
     * breaks: {@code onBroken} runs and the stack shrinks.
     */
    public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBroken) {
        if (!isDamageableItem() || amount <= 0) {
            return;
        }
        // Wear is the full amount here; Minecraft first lowers it by Unbreaking and does not wear
        // the stack when the player is in creative mode.
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            Item item = getItem();
            shrink(1);
            setDamageValue(0);
            onBroken.accept(item);
        }
    }

    /**
     * Wears the stack an entity carries in the slot, on the server's side; a broken item's sound
     * and particles: none here.
     */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level() instanceof ServerLevel level) {
            hurtAndBreak(amount, level, entity instanceof ServerPlayer player ? player : null, item -> { });
        }
    }

    /** The tags the item is in, as the data packs last bound them. */
    public Stream<TagKey<Item>> getTags() {
        return BuiltInRegistries.ITEM.getTagNames().filter(this::is);
    }

    public Component getHoverName() {
        // Ignores a custom name on the stack, unlike Minecraft, which shows it in place of the
        // item's name.
        return getItem().getName(this);
    }

    public Rarity getRarity() {
        // Reads only the item's default rarity; Minecraft reads the stack's rarity component and
        // raises it for an enchanted stack (common or uncommon to rare, rare to epic).
        return getItem().getRarity();
    }

    /** The stack was crafted by the player. */
    public void onCraftedBy(Level level, Player player, int amount) {
        // No crafting statistic is awarded here, unlike Minecraft.
        getItem().onCraftedPostProcess(this, level);
    }

    /** Asks the item whether it handles {@code other} being clicked onto this stack. */
    public boolean overrideOtherStackedOnMe(ItemStack other, Slot slot,
                                            ClickAction action, Player player, SlotAccess access) {
        return getItem().overrideOtherStackedOnMe(this, other, slot, action, player, access);
    }

    public boolean hasCraftingRemainingItem() {
        return getItem().getCraftingRemainingItem() != null;
    }

    public ItemStack getCraftingRemainingItem() {
        return hasCraftingRemainingItem() ? new ItemStack(getItem().getCraftingRemainingItem()) : EMPTY;
    }

    /** Caps the count at {@code maxSize}. */
    public void limitSize(int maxSize) {
        if (!isEmpty() && getCount() > maxSize) {
            setCount(maxSize);
        }
    }

    /** Ticks a fuel burns, from NeoForge's {@code furnace_fuels} data map; 0 for no fuel. */
    public int getBurnTime(RecipeType<?> recipeType) {
        // The recipe type is ignored and no FurnaceFuelBurnTimeEvent is posted, unlike NeoForge,
        // where listeners can change the burn time.
        return isEmpty() ? 0 : NeoForgeDataMaps.burnTime(getItem());
    }

    /** A right click in the air with the stack. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    /** Uses the stack on a block. */
    public InteractionResult useOn(UseOnContext context) {
        // No adventure-mode placement check or item-use statistic here, unlike Minecraft.
        return getItem().useOn(context);
    }

    /** The stack saved as a tag. */
    public Tag save(HolderLookup.Provider registries) {
        // An empty stack is written (as air, count 0) instead of throwing as Minecraft does.
        return CODEC.encodeStart(NbtOps.INSTANCE, this).getOrThrow();
    }

    /** A saved stack, or an empty one where the tag holds none. */
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        return CODEC.parse(NbtOps.INSTANCE, tag).result();
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    /** Takes up to {@code amount} off this stack as a new stack. */
    public ItemStack split(int amount) {
        ItemStack taken = copyWithCount(Math.min(amount, getCount()));
        shrink(taken.getCount());
        return taken;
    }

    /** A copy of {@code count} of another item, carrying this stack's components. */
    public ItemStack transmuteCopy(ItemLike item, int count) {
        // Copies all components, the old item's defaults included, and works on an empty stack
        // too; Minecraft carries only the changes and returns EMPTY for an empty stack.
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    /** The component, from a registered holder. */
    public <T> T get(Supplier<? extends DataComponentType<? extends T>> type) {
        return get(type.get());
    }

    public <T> T set(Supplier<? extends DataComponentType<? super T>> type, T value) {
        return set(type.get(), value);
    }

    public <T> T remove(Supplier<? extends DataComponentType<? extends T>> type) {
        return remove(type.get());
    }

    /** Sets a component and returns the value it replaces. */
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    /** Removes a component and returns its value. */
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return (T) components.remove(type);
    }

    /** The components set on this stack. */
    public DataComponentPatch getComponentsPatch() {
        // Holds every component, defaults included; Minecraft's patch holds only the changes from
        // the item's defaults.
        return new DataComponentPatch(components);
    }

    /** Same item, count and components. */
    public static boolean matches(ItemStack first, ItemStack second) {
        return first.getCount() == second.getCount() && isSameItemSameComponents(first, second);
    }

    /** Whether the stack can be worn or held in the slot, as the entity would equip it. */
    public boolean canEquip(EquipmentSlot slot, LivingEntity entity) {
        // False for any entity but a player; NeoForge compares the entity's equipment slot for the
        // stack for any living entity.
        return entity instanceof Player player && player.getEquipmentSlotForItem(this) == slot;
    }

    public static boolean isSameItem(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem() && Objects.equals(first.components, second.components);
    }

    /** The tooltip: the item's name, then the lines the item adds. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // Uses the item's plain description, not the stack's hover name in its rarity color, and
        // adds no enchantment or attribute lines, unlike Minecraft.
        lines.add(getItem().getDescription());
        getItem().appendHoverText(this, context, lines, flag);
        return NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines)).getToolTip();
    }

    @SuppressWarnings("unchecked")
    private static <T, V> T encodeComponent(DataComponentType<V> type, Object value, DynamicOps<T> ops) {
        return type.codec().encodeStart(ops, (V) value).getOrThrow();
    }

    @SuppressWarnings("unchecked")
    private static <V> void encodeComponent(RegistryFriendlyByteBuf buffer, DataComponentType<V> type, Object value) {
        ((StreamCodec<RegistryFriendlyByteBuf, V>) type.streamCodec()).encode(buffer, (V) value);
    }

    @Override
    public String toString() {
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem());
    }
}
