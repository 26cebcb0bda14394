/*
 * Registers the mod's custom entity attributes and attaches all of them to the player type. The
 * static block creates damage and attack-speed multipliers per item tag and keeps them in two
 * tag-keyed maps. activeDamageMultipliersOn and activeAttackSpeedMultipliersOn walk an item's tags
 * through those maps and read the holder's current values. Fortune, tool-speed, taming, count and
 * reduction attributes are plain public holders, and BLOCK_FORTUNES and TOOL_SPEEDS pair some of
 * them with tags. Calling register initializes the class first, so every registration and both
 * maps exist before the listener is added.
 */
package net.solnomex.realmsofreverie.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.solnomex.realmsofreverie.weapons.WeaponType;

public final class AttributeRegistry {
    /**
     * Multiplier range: the baseline 1.0 means no change, and RangedAttribute clamps values to
     * 0.0..1024.0.
     */
    private static final double MULTIPLIER_NO_CHANGE = 1.0;
    private static final double MULTIPLIER_MIN = 0.0;
    private static final double MULTIPLIER_MAX = 1024.0;

    /**
     * Tag path prefixes under realmsofreverie, giving full tags such as
     * realmsofreverie:weapons/<path> and realmsofreverie:specializations/<name>.
     */
    private static final String WEAPON_TAG_PATH_PREFIX = "weapons/";
    private static final String SPECIALIZATION_TAG_PATH_PREFIX = "specializations/";
    /**
     * Each name yields one damage and one attack-speed attribute in the static block, so these six
     * add twelve attributes.
     */
    private static final String[] SPECIALIZATION_NAMES = {"duelist", "slayer", "knight", "executioner", "reaper", "sentinel"};

    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(BuiltInRegistries.ATTRIBUTE, "realmsofreverie");

    // Damage multiplier attributes keyed by the item tag they apply to.
    // Sword and axe use the base realmsofreverie:weapons/sword and realmsofreverie:weapons/axe tags.
    // Other tools use realmsofreverie:weapons/<weapon type>
    private static final Map<TagKey<Item>, Holder<Attribute>> damageMultiplierAttributeByWeaponTag = new LinkedHashMap<>();
    /**
     * Keyed the same way as the damage map. LinkedHashMap keeps registration order, which is also
     * the order these attributes are added to the player.
     */
    private static final Map<TagKey<Item>, Holder<Attribute>> attackSpeedMultiplierAttributeByWeaponTag = new LinkedHashMap<>();

    public static void register(IEventBus modEventBus) {
        // Hands every deferred attribute to the bus, including those queued by the static block.
        // That block has already run, because calling this method initialized the class.
        ATTRIBUTES.register(modEventBus);
        // Without this listener the player has no instance of these attributes, and getAttribute
        // returns null for them.
        modEventBus.addListener(AttributeRegistry::addAllWeaponMultipliersToPlayerEntityType);
    }

    /**
     * Adds every attribute of this class to EntityType.PLAYER at its default value. For an entity
     * type that lacks them, getAttribute yields null, and collectActiveMultipliersOn skips the
     * tag.
     */
    private static void addAllWeaponMultipliersToPlayerEntityType(EntityAttributeModificationEvent event) {
        for (Holder<Attribute> multiplierAttributeHolder : damageMultiplierAttributeByWeaponTag.values()) {
            event.add(EntityType.PLAYER, multiplierAttributeHolder);
        }
        for (Holder<Attribute> multiplierAttributeHolder : attackSpeedMultiplierAttributeByWeaponTag.values()) {
            event.add(EntityType.PLAYER, multiplierAttributeHolder);
        }
        // Fortune and tool-speed attributes.
        event.add(EntityType.PLAYER, MINING_FORTUNE);
        event.add(EntityType.PLAYER, FARMING_FORTUNE);
        event.add(EntityType.PLAYER, LOOTING);
        event.add(EntityType.PLAYER, PICKAXE_SPEED);
        event.add(EntityType.PLAYER, AXE_SPEED);
        event.add(EntityType.PLAYER, SHOVEL_SPEED);
        // Taming and other resource attributes.
        event.add(EntityType.PLAYER, TAMED_DAMAGE);
        event.add(EntityType.PLAYER, TAMED_RESISTANCE);
        event.add(EntityType.PLAYER, MOUNT_SPEED);
        event.add(EntityType.PLAYER, CONSUMING_SPEED);
        event.add(EntityType.PLAYER, REPAIR_COST);
        event.add(EntityType.PLAYER, REPAIR_AMOUNT);
        event.add(EntityType.PLAYER, NATURAL_REGENERATION);
        event.add(EntityType.PLAYER, HUNGER_REDUCTION);
        event.add(EntityType.PLAYER, HARVEST_AMOUNT);
        event.add(EntityType.PLAYER, ANIMAL_FORTUNE);
    }

    /**
     * One matched multiplier: the attribute and the holder's current computed value of it, which
     * is 1.0 unless modifiers change it.
     */
    public record ActiveAttributeMultiplier(Holder<Attribute> attribute, double value) {}

    /**
     * Returns one entry per damage-multiplier tag the item carries and the holder has an instance
     * for, or an empty list when none match.
     */
    public static List<ActiveAttributeMultiplier> activeDamageMultipliersOn(LivingEntity holder, ItemStack item) {
        return collectActiveMultipliersOn(holder, item, damageMultiplierAttributeByWeaponTag);
    }

    public static List<ActiveAttributeMultiplier> activeAttackSpeedMultipliersOn(LivingEntity holder, ItemStack item) {
        return collectActiveMultipliersOn(holder, item, attackSpeedMultiplierAttributeByWeaponTag);
    }

    /**
     * Result order follows the item's tag stream, not map order. An item tagged both
     * realmsofreverie:weapons/sword and realmsofreverie:specializations/duelist yields two
     * entries, sword_damage and duelist_damage, each with its own value. Tags with no registered
     * multiplier, such as vanilla tags, are skipped.
     */
    private static List<ActiveAttributeMultiplier> collectActiveMultipliersOn(LivingEntity holder, ItemStack item, Map<TagKey<Item>, Holder<Attribute>> registryMap) {
        List<ActiveAttributeMultiplier> activeMultipliers = new ArrayList<>();
        for (TagKey<Item> tagOnItem : item.getTags().toList()) {
            Holder<Attribute> multiplierAttribute = registryMap.get(tagOnItem);
            if(multiplierAttribute == null) {
                continue;
            }

            // Null when the entity type was never given this attribute; such a tag then adds
            // nothing rather than a default value.
            AttributeInstance multiplierInstance = holder.getAttribute(multiplierAttribute);
            if(multiplierInstance == null) {
                continue;
            }
            // getValue is the attribute after base and modifiers, clamped to the 0.0..1024.0
            // multiplier range.
            activeMultipliers.add(new ActiveAttributeMultiplier(multiplierAttribute, multiplierInstance.getValue()));
        }
        return activeMultipliers;
    }

    // Gathering-fortune resources. Baseline 0 (no bonus). Fractional amounts are rounded
    // probabilistically (see rollFortuneLevel), so +2.5 means 2 or 3, averaging 2.5.
    private static final double FORTUNE_DEFAULT = 0.0;
    /**
     * Together with FORTUNE_DEFAULT, a fortune attribute starts at 0 and is clamped to 0..1024.
     */
    private static final double FORTUNE_MIN = 0.0;
    private static final double FORTUNE_MAX = 1024.0;

    private static Holder<Attribute> registerFortuneAttribute(String name) {
        // The registry name and translation key both come from name, so mining_fortune gets
        // attribute.name.realmsofreverie.mining_fortune; setSyncable lets the value reach the
        // client.
        return ATTRIBUTES.register(name, () -> new RangedAttribute("attribute.name.realmsofreverie." + name, FORTUNE_DEFAULT, FORTUNE_MIN, FORTUNE_MAX).setSyncable(true));
    }

    /**
     * Registered during class initialization. Static initializers run in textual order, so this
     * line must stay below ATTRIBUTES.
     */
    public static final Holder<Attribute> MINING_FORTUNE = registerFortuneAttribute("mining_fortune");
    public static final Holder<Attribute> FARMING_FORTUNE = registerFortuneAttribute("farming_fortune");
    public static final Holder<Attribute> LOOTING = registerFortuneAttribute("looting");

    // Pairs a fortune attribute with the block tag it applies to.
    public record BlockFortune(TagKey<Block> blockTag, Holder<Attribute> attribute) {}

    /**
     * Builds a block tag realmsofreverie:<path>; fortuneBlockTag("mining_fortune") gives
     * realmsofreverie:mining_fortune.
     */
    private static TagKey<Block> fortuneBlockTag(String path) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("realmsofreverie", path));
    }

    // Block tags realmsofreverie:<name>, each paired with its fortune attribute.
    public static final List<BlockFortune> BLOCK_FORTUNES = List.of(
            new BlockFortune(fortuneBlockTag("mining_fortune"), MINING_FORTUNE),
            new BlockFortune(fortuneBlockTag("farming_fortune"), FARMING_FORTUNE)
    );

    // Pairs a tool tag with its speed multiplier attribute (1.0 = no change).
    public record ToolSpeed(TagKey<Item> toolTag, Holder<Attribute> attribute) {}

    /**
     * Tool-speed multipliers start at 1.0 (no change) within the 0..1024 multiplier range.
     */
    public static final Holder<Attribute> PICKAXE_SPEED = registerMultiplierAttribute("pickaxe_speed");
    public static final Holder<Attribute> AXE_SPEED = registerMultiplierAttribute("axe_speed");
    public static final Holder<Attribute> SHOVEL_SPEED = registerMultiplierAttribute("shovel_speed");

    /**
     * Uses the vanilla pickaxe, axe and shovel item tags; a tool in several of these tags matches
     * several entries.
     */
    public static final List<ToolSpeed> TOOL_SPEEDS = List.of(
            new ToolSpeed(ItemTags.PICKAXES, PICKAXE_SPEED),
            new ToolSpeed(ItemTags.AXES, AXE_SPEED),
            new ToolSpeed(ItemTags.SHOVELS, SHOVEL_SPEED)
    );

    // Roll a fractional fortune amount into an integer level: base floor is guaranteed and the fraction
    // is a probability. 0.5 -> +1 half the time; 2.5 -> +2 always, +1 half the time.
    public static int rollFortuneLevel(double fortune, RandomSource random) {
        // The cast truncates toward zero, which gives the guaranteed whole part: 2.5 becomes 2.
        int level = (int) fortune;
        // nextFloat lies in [0, 1), so a fraction of 0.5 passes about half the time. For a whole
        // number such as 3.0 the fraction is 0, the test never passes, and the result is exactly
        // 3.
        if (random.nextFloat() < fortune - level) {
            level++;
        }
        return level;
    }

    private static Holder<Attribute> registerMultiplierAttribute(String name) {
        // Baseline 1.0, clamped to 0..1024, synced to clients.
        return ATTRIBUTES.register(name, () -> new RangedAttribute("attribute.name.realmsofreverie." + name, MULTIPLIER_NO_CHANGE, MULTIPLIER_MIN, MULTIPLIER_MAX).setSyncable(true));
    }

    // Taming-effect resources. TAMED_RESISTANCE is a reduction fraction (0.0 none .. 1.0 max);
    // the others are multipliers.
    public static final Holder<Attribute> TAMED_DAMAGE = registerMultiplierAttribute("tamed_damage");
    /**
     * Reduction attribute: starts at 0 and is clamped to 0..1.
     */
    public static final Holder<Attribute> TAMED_RESISTANCE = registerReductionAttribute("tamed_resistance");
    public static final Holder<Attribute> MOUNT_SPEED = registerMultiplierAttribute("mount_speed");

    public static final Holder<Attribute> CONSUMING_SPEED = registerMultiplierAttribute("consuming_speed");
    public static final Holder<Attribute> REPAIR_COST = registerMultiplierAttribute("repair_cost");
    public static final Holder<Attribute> REPAIR_AMOUNT = registerMultiplierAttribute("repair_amount");

    public static final Holder<Attribute> NATURAL_REGENERATION = registerMultiplierAttribute("natural_regeneration");
    /**
     * Count attribute: starts and bottoms out at 1, capped at 8.
     */
    public static final Holder<Attribute> HARVEST_AMOUNT = registerCountAttribute("harvest_amount");

    public static final Holder<Attribute> ANIMAL_FORTUNE = registerCountAttribute("animal_fortune");
    public static final Holder<Attribute> HUNGER_REDUCTION = registerReductionAttribute("hunger_reduction");

    // Count-attribute helper: baseline and minimum 1, maximum 8.
    private static final double COUNT_ATTRIBUTE_BASELINE = 1.0;
    /**
     * These are constant values, so declaring them after HARVEST_AMOUNT and ANIMAL_FORTUNE does
     * not change those registrations. The supplier reads them only when the registry fires.
     */
    private static final double COUNT_ATTRIBUTE_MIN = 1.0;
    private static final double COUNT_ATTRIBUTE_MAX = 8.0;

    private static Holder<Attribute> registerCountAttribute(String name) {
        return ATTRIBUTES.register(name, () -> new RangedAttribute("attribute.name.realmsofreverie." + name,
                COUNT_ATTRIBUTE_BASELINE, COUNT_ATTRIBUTE_MIN, COUNT_ATTRIBUTE_MAX).setSyncable(true));
    }

    // Fraction-style attribute helper (range 0.0 to 1.0).
    private static final double REDUCTION_NONE = 0.0;
    /**
     * REDUCTION_NONE serves as both default and minimum in registerReductionAttribute, so a
     * reduction attribute can never drop below no reduction.
     */
    private static final double REDUCTION_MAX = 1.0;

    private static Holder<Attribute> registerReductionAttribute(String name) {
        return ATTRIBUTES.register(name, () -> new RangedAttribute("attribute.name.realmsofreverie." + name,
                REDUCTION_NONE, REDUCTION_NONE, REDUCTION_MAX).setSyncable(true));
    }

    private AttributeRegistry() {}

    // Registers a multiplier attribute for a tag and adds it to either the damage or attack-speed map,
    // chosen by which map is passed as destinationMap.
    private static void registerMultiplier(String attributeRegistrationName, String matchingTagPath, Map<TagKey<Item>, Holder<Attribute>> destinationMap) {
        // The tag is realmsofreverie:<matchingTagPath> in the item registry; for example,
        // weapons/sword gives realmsofreverie:weapons/sword.
        TagKey<Item> matchingTag = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("realmsofreverie", matchingTagPath));
        // Same RangedAttribute shape as registerMultiplierAttribute, and the registration name
        // also forms the translation key.
        Holder<Attribute> multiplierAttributeHolder = ATTRIBUTES.register(attributeRegistrationName, () -> new RangedAttribute("attribute.name.realmsofreverie." + attributeRegistrationName, MULTIPLIER_NO_CHANGE, MULTIPLIER_MIN, MULTIPLIER_MAX).setSyncable(true));
        // A later call for the same tag replaces the earlier holder in this map, though both
        // attributes stay registered.
        destinationMap.put(matchingTag, multiplierAttributeHolder);
    }

    // Registers a damage and an attack-speed multiplier for sword and axe, for each WeaponType tag and
    // for each specialization tag. An item carrying several of these tags gets all matching multipliers.
    static {
        // Sword and axe use their base weapon tags.
        registerMultiplier("sword_damage",     "weapons/sword", damageMultiplierAttributeByWeaponTag);
        // This block runs after every field initializer above, so ATTRIBUTES and both maps already
        // exist when it fills them.
        registerMultiplier("axe_damage",       "weapons/axe",   damageMultiplierAttributeByWeaponTag);
        // Attack-speed entries reuse the same tags as the damage entries, so each tag maps to one
        // attribute in each map.
        registerMultiplier("sword_attack_speed", "weapons/sword", attackSpeedMultiplierAttributeByWeaponTag);
        registerMultiplier("axe_attack_speed",   "weapons/axe",   attackSpeedMultiplierAttributeByWeaponTag);

        for (WeaponType weaponType : WeaponType.values()) {
            // For a weapon type whose getPath is p, this registers p_damage and p_attack_speed,
            // both keyed by realmsofreverie:weapons/p.
            registerMultiplier(weaponType.getPath() + "_damage", WEAPON_TAG_PATH_PREFIX + weaponType.getPath(), damageMultiplierAttributeByWeaponTag);
            registerMultiplier(weaponType.getPath() + "_attack_speed", WEAPON_TAG_PATH_PREFIX + weaponType.getPath(), attackSpeedMultiplierAttributeByWeaponTag);
        }

        for (String specializationName : SPECIALIZATION_NAMES) {
            // For example, duelist registers duelist_damage and duelist_attack_speed, both keyed
            // by realmsofreverie:specializations/duelist.
            registerMultiplier(specializationName + "_damage", SPECIALIZATION_TAG_PATH_PREFIX + specializationName, damageMultiplierAttributeByWeaponTag);
            registerMultiplier(specializationName + "_attack_speed", SPECIALIZATION_TAG_PATH_PREFIX + specializationName, attackSpeedMultiplierAttributeByWeaponTag);
        }
    }
}
