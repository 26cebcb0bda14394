// Stand-in for Minecraft's Item: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** A kind of item; stacks of it are ItemStacks. */
public class Item implements ItemLike {
    /** Each block's item, filled as block items are made. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    private final FoodProperties food;
    private final Item craftingRemainingItem;
    private final boolean fireResistant;
    private final ItemAttributeModifiers attributeModifiers;
    /** The components every stack of the item has unless it sets its own. */
    final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.food = properties.food;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.fireResistant = properties.fireResistant;
        this.attributeModifiers = properties.attributeModifiers;
        this.components = Map.copyOf(properties.components);
    }

    public Rarity getRarity() {
        return (Rarity) components.getOrDefault(DataComponents.RARITY, Rarity.COMMON);
    }

    /** Whether the item's entity survives fire and lava. */
    public boolean isFireResistant() {
        return fireResistant;
    }

    /** The attribute modifiers the item gives where it is held or worn. */
    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        return attributeModifiers;
    }

    /** The components every new stack of the item starts with. */
    public Map<DataComponentType<?>, Object> defaultComponents() {
        return components;
    }

    /** The stack's name. */
    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId(stack));
    }

    public String getDescriptionId(ItemStack stack) {
        return getDescriptionId();
    }

    /** Whether {@code repair} mends {@code toRepair} in an anvil; nothing does by default. */
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        return false;
    }

    /** The stack hit {@code target}; false when it did nothing special. */
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    /** Each tick the stack is being used, with the ticks left. */
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
    }

    /** The use stopped before its end. */
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    /** A menu click with {@code other} on the cursor onto this stack; true when the item handled it. */
    public boolean overrideOtherStackedOnMe(ItemStack stack, ItemStack other, Slot slot, ClickAction action, Player player,
                                            SlotAccess access) {
        return false;
    }

    /** The stack was just crafted. */
    public void onCraftedPostProcess(ItemStack stack, Level level) {
    }

    /** What stays behind when the item is used up in a recipe or as fuel, or null. */
    public Item getCraftingRemainingItem() {
        return craftingRemainingItem;
    }

    /** A right click in the air: food starts being eaten (when the player may eat it). */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (food == null) {
            return InteractionResultHolder.pass(stack);
        }
        if (!player.canEat(food.canAlwaysEat())) {
            return InteractionResultHolder.fail(stack);
        }
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    public UseAnim getUseAnimation(ItemStack stack) {
        return food == null ? UseAnim.NONE : UseAnim.EAT;
    }

    /** Ticks a use lasts: 32 for food, none otherwise. */
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return food == null ? 0 : 32;
    }

    /** The use is over: food is eaten; returns what stays in the hand. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        return food != null ? entity.eat(level, stack, food) : stack;
    }

    /** How fast the item breaks the block; a hand's 1 by default. */
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return 1.0F;
    }

    /** The durability; 0 for an item that does not wear. */
    public int getMaxDamage() {
        return maxDamage;
    }

    /** Each tick the stack spends in an entity's inventory, with its index in its compartment. */
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
    }

    /** Using the item on a block; nothing by default. */
    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    /** {@code item.<namespace>.<path>}, the key of the item's name. */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    /** Adds the item's own lines below its name in a stack's tooltip; none by default. */
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    /** What an item is built from. */
    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private FoodProperties food;
        private Item craftingRemainingItem;
        private boolean fireResistant;
        private ItemAttributeModifiers attributeModifiers = ItemAttributeModifiers.builder().build();
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties fireResistant() {
            this.fireResistant = true;
            return this;
        }

        /** Gives every stack of the item the component, unless the stack sets its own. */
        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties rarity(Rarity rarity) {
            return component(DataComponents.RARITY, rarity);
        }

        public Properties food(FoodProperties food) {
            this.food = food;
            return component(DataComponents.FOOD, food);
        }

        public Properties craftRemainder(Item craftingRemainingItem) {
            this.craftingRemainingItem = craftingRemainingItem;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** The attribute modifiers the item gives where it is held or worn. */
        public Properties attributes(ItemAttributeModifiers attributes) {
            this.attributeModifiers = attributes;
            return this;
        }

        /** A damageable item: it stacks to one and breaks after {@code maxDamage} wear. */
        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return stacksTo(1);
        }
    }

    /** Where a tooltip is shown: the level whose time it reads, when there is one. */
    public interface TooltipContext {
        default Level level() {
            return null;
        }

        static TooltipContext of(Level level) {
            return new TooltipContext() {
                @Override
                public Level level() {
                    return level;
                }
            };
        }
    }
}
