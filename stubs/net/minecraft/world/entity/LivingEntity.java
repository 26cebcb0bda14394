// Stand-in for Minecraft's LivingEntity: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/** An entity that lives: players and mobs, with the attributes of their type. */
public abstract class LivingEntity extends Entity {
    private static final int HURT_TICKS = 10;
    /** The eyes sit at this fraction of the height, unless the kind of entity says otherwise. */
    private static final float EYE_HEIGHT_FRACTION = 0.85F;
    /** Which way the body faces, in degrees. */
    public float yBodyRot;
    /** Ticks left of the last hurt's flinch: 10 when hurt, down by one each tick. */
    public int hurtTime;
    private final EntityType<?> type;
    /** Keyed by the attribute itself, so any holder of it finds the instance. */
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    /** Keyed by the effect itself, so any holder of it finds the instance. */
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health = 20F;
    private int airSupply = 300;
    private boolean dead;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand useHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    protected LivingEntity(EntityType<?> type, Level level, UUID uuid) {
        super(level, uuid);
        this.type = type;
        DefaultAttributes.getSupplier(type).forEach(attribute -> attributes.put(attribute.value(), new AttributeInstance(attribute)));
    }

    /** The entity's kind. */
    public EntityType<?> getType() {
        return type;
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int airSupply) {
        this.airSupply = airSupply;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    /**
     * The breathing part of a tick: out of water the entity can breathe; listeners may change
     * that; then its air refills by the event's amount (up to the maximum) or falls by it.
     */
    protected void baseTick() {
        LivingBreatheEvent breathe = NeoForge.EVENT_BUS.post(new LivingBreatheEvent(this, !isEyeInFluid(FluidTags.WATER), 1, 4));
        if (breathe.canBreathe()) {
            setAirSupply(Math.min(airSupply + breathe.getRefillAirAmount(), getMaxAirSupply()));
        } else {
            setAirSupply(airSupply - breathe.getConsumeAirAmount());
        }
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    /** The height of the eyes above the feet. */
    public float getEyeHeight() {
        return getBbHeight() * EYE_HEIGHT_FRACTION;
    }

    public double getEyeY() {
        return getY() + getEyeHeight();
    }

    /** Whether the block at the eyes holds a fluid of the tag. */
    public boolean isEyeInFluid(TagKey<Fluid> fluid) {
        BlockPos eyes = new BlockPos((int) Math.floor(getX()), (int) Math.floor(getEyeY()), (int) Math.floor(getZ()));
        return level().getFluidState(eyes).is(fluid);
    }

    /**
     * One tick: the flinch of a hurt wears off and each effect ticks, those that end leaving with
     * their modifiers.
     */
    @Override
    public void tick() {
        super.tick();
        if (hurtTime > 0) {
            hurtTime--;
        }
        for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
            if (!instance.tick(this)) {
                MobEffect effect = instance.getEffect().value();
                activeEffects.remove(effect);
                effect.removeAttributeModifiers(this);
            }
        }
    }

    /**
     * Adds the effect, replacing one of it with a lower amplifier or, at the same amplifier, less
     * time left; its modifiers go on the entity. False when the one it has already wins.
     */
    public boolean addEffect(MobEffectInstance instance) {
        MobEffect effect = instance.getEffect().value();
        MobEffectInstance current = activeEffects.get(effect);
        if (current != null && (current.getAmplifier() > instance.getAmplifier()
                || current.getAmplifier() == instance.getAmplifier() && current.getDuration() >= instance.getDuration())) {
            return false;
        }
        if (current != null) {
            effect.removeAttributeModifiers(this);
        }
        activeEffects.put(effect, instance);
        effect.addAttributeModifiers(this, instance.getAmplifier());
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    /** The entity's instance of the effect, or null. */
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.clamp(health, 0F, getMaxHealth());
    }

    public float getMaxHealth() {
        return 20F;
    }

    public boolean isAlive() {
        return !dead;
    }

    /** Whether the entity has died or has no health left. */
    public boolean isDeadOrDying() {
        return dead || health <= 0F;
    }

    /**
     * A landing after a fall: listeners may cancel it or change the distance and multiplier; then
     * each block beyond three deals the multiplier in damage. False when nothing was taken.
     */
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        LivingFallEvent fall = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, fallDistance, multiplier));
        if (fall.isCanceled()) {
            return false;
        }
        int damage = (int) Math.ceil((fall.getDistance() - 3F) * fall.getDamageMultiplier());
        return damage > 0 && hurt(source, damage);
    }

    /**
     * Takes damage: listeners may cancel it or change the amount first; at no health the entity
     * dies. False when nothing was taken.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (dead) {
            return false;
        }
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled() || incoming.getAmount() <= 0) {
            return false;
        }
        setHealth(health - incoming.getAmount());
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, incoming.getAmount()));
        hurtTime = HURT_TICKS;
        if (health <= 0) {
            die(source);
        }
        return true;
    }

    /**
     * Dies unless a death listener cancels it: what the entity drops is collected, offered to the
     * drops listeners, and spawned unless they cancel.
     */
    public void die(DamageSource source) {
        if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        dead = true;
        List<ItemEntity> drops = new ArrayList<>();
        dropEquipment(drops);
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)).isCanceled()) {
            drops.forEach(level()::addFreshEntity);
        }
    }

    /** Puts what the entity carries into its death drops; nothing by default. */
    protected void dropEquipment(List<ItemEntity> drops) {
    }

    /** Eats the food: one of the stack is used up; returns the stack. */
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        stack.shrink(1);
        return stack;
    }

    /** Starts using the stack in the hand, for as long as its item says. */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && useItem.isEmpty()) {
            useItem = stack;
            useHand = hand;
            useItemRemaining = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack,
                    stack.getItem().getUseDuration(stack, this))).getDuration();
        }
    }

    /** Ticks left of the use under way. */
    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    /** One tick of the use under way; at its end the item finishes and its result goes in the hand. */
    protected void updatingUsingItem() {
        if (useItem.isEmpty()) {
            return;
        }
        if (--useItemRemaining <= 0) {
            ItemStack result = useItem.finishUsingItem(level(), this);
            setItemInHand(useHand, result);
            useItem = ItemStack.EMPTY;
        }
    }

    public abstract ItemStack getItemInHand(InteractionHand hand);

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);

    /** The armour points the entity has. */
    public int getArmorValue() {
        return (int) Math.floor(getAttributeValue(Attributes.ARMOR));
    }

    /** The share of the four armour slots that hold something. */
    public float getArmorCoverPercentage() {
        int covered = 0;
        for (EquipmentSlot slot : List.of(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD)) {
            if (!getItemBySlot(slot).isEmpty()) {
                covered++;
            }
        }
        return covered / 4.0F;
    }

    public RandomSource getRandom() {
        return level().getRandom();
    }

    /** Where the hand holding the item is, from the entity's position; the centre here. */
    public Vec3 getHandHoldingItemAngle(Item item) {
        return Vec3.ZERO;
    }

    /**
     * Swaps the attribute modifiers of equipment that changed since the last call: those of what
     * was held or worn come off, those of what is now go on.
     */
    protected void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = getItemBySlot(slot);
            ItemStack before = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            if (ItemStack.matches(now, before)) {
                continue;
            }
            applyModifiers(before, slot, false);
            applyModifiers(now, slot, true);
            lastEquipment.put(slot, now.copy());
            NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, before, now));
        }
    }

    private void applyModifiers(ItemStack stack, EquipmentSlot slot, boolean add) {
        if (stack.isEmpty()) {
            return;
        }
        for (ItemAttributeModifiers.Entry entry : stack.getItem().getDefaultAttributeModifiers().modifiers()) {
            AttributeInstance instance = getAttribute(entry.attribute());
            if (instance != null && entry.slot().test(slot)) {
                if (add) {
                    instance.addTransientModifier(entry.modifier());
                } else {
                    instance.removeModifier(entry.modifier().id());
                }
            }
        }
    }

    public abstract void setItemInHand(InteractionHand hand, ItemStack stack);

    /** The entity's instance of the attribute; null when its type has none. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute.value());
    }

    /** The instances of the attributes that the server sends to a player's client. */
    public List<AttributeInstance> getSyncableAttributes() {
        return attributes.values().stream().filter(instance -> instance.getAttribute().value().isClientSyncable()).toList();
    }

    /** The attribute's value; throws when the entity's type has no such attribute, as the game does. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute.value());
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.value().getDescriptionId());
        }
        return instance.getValue();
    }
}
