// Stand-in for Minecraft's Player: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** A player on either side, with its inventory and the menu it has open. */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    private GameType gameType = GameType.SURVIVAL;
    /** The player's own screen, open whenever no other is. */
    public final InventoryMenu inventoryMenu;
    /** The menu open now. */
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level, gameProfile.getId());
        this.gameProfile = gameProfile;
        inventoryMenu = new InventoryMenu(this);
        containerMenu = inventoryMenu;
    }

    /**
     * A melee hit with the main hand: the attack damage attribute is dealt as this player's attack;
     * when it lands, the held stack's item is told.
     */
    public void attack(Entity target) {
        if (target instanceof LivingEntity living
                && living.hurt(level().damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE))) {
            ItemStack weapon = getItemInHand(InteractionHand.MAIN_HAND);
            weapon.getItem().hurtEnemy(weapon, living, this);
        }
    }

    public FoodData getFoodData() {
        return foodData;
    }

    /** Whether the player may eat now: when hungry, or always for food that says so. */
    public boolean canEat(boolean canAlwaysEat) {
        return canAlwaysEat || foodData.needsFood();
    }

    /** Feeds the player, then uses up one of the stack. */
    @Override
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        foodData.eat(food);
        return super.eat(level, stack, food);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The stack in the hand: the selected hotbar slot, or the offhand slot. */
    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.setItem(inventory.selected, stack);
        } else {
            inventory.offhand.set(0, stack);
        }
    }

    /** What is held or worn in the slot; armour slots count from the feet up. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> getItemInHand(InteractionHand.MAIN_HAND);
            case OFFHAND -> getItemInHand(InteractionHand.OFF_HAND);
            default -> inventory.armor.get(armorIndex(slot));
        };
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> setItemInHand(InteractionHand.MAIN_HAND, stack);
            case OFFHAND -> setItemInHand(InteractionHand.OFF_HAND, stack);
            default -> inventory.armor.set(armorIndex(slot), stack);
        }
    }

    private static int armorIndex(EquipmentSlot slot) {
        return switch (slot) {
            case FEET -> 0;
            case LEGS -> 1;
            case CHEST -> 2;
            default -> 3;
        };
    }

    /** Where the item goes when worn: its armour slot, else the main hand. */
    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        return stack.getItem() instanceof ArmorItem armor ? armor.getType().getSlot() : EquipmentSlot.MAINHAND;
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    /** How fast the player breaks the block: the main hand's speed, as break-speed listeners change it; -1 when one cancels. */
    public float getDigSpeed(BlockState state) {
        PlayerEvent.BreakSpeed event = NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this, state, getMainHandItem().getDestroySpeed(state)));
        return event.isCanceled() ? -1.0F : event.getNewSpeed();
    }

    public boolean isCreative() {
        return gameType == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameType == GameType.SPECTATOR;
    }

    public void setGameMode(GameType gameType) {
        this.gameType = gameType;
    }

    /** Unless the level keeps inventories, everything carried drops at eye height less 0.3. */
    @Override
    protected void dropEquipment(List<ItemEntity> drops) {
        if (level() instanceof ServerLevel serverLevel && serverLevel.getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            return;
        }
        for (NonNullList<ItemStack> compartment : List.of(inventory.items, inventory.armor, inventory.offhand)) {
            for (int slot = 0; slot < compartment.size(); slot++) {
                if (!compartment.get(slot).isEmpty()) {
                    drops.add(new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), compartment.get(slot)));
                    compartment.set(slot, ItemStack.EMPTY);
                }
            }
        }
    }

    /** A message on the action bar (true) or in the chat; the server's player is shown it. */
    public void displayClientMessage(Component message, boolean actionBar) {
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    /** Opens a menu; nothing on this side, the server's player does it. */
    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, data -> {
        });
    }

    /** Opens a menu whose client copy is built with {@code pos} sent along. */
    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        return openMenu(provider, data -> data.writeBlockPos(pos));
    }

    /** Opens a menu whose client copy is built with the extra data {@code extraData} writes. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        return OptionalInt.empty();
    }

    /** Closes the open menu, back to the player's own. */
    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    /** Puts the stack in the inventory as far as it fits; true when all of it went in. */
    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    /** Throws a stack out at the player's feet; null for an empty stack. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity dropped = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        level().addFreshEntity(dropped);
        return dropped;
    }
}
