// Stand-in for Minecraft's ArmorItem: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;

/** A piece of armour of a material. */
public class ArmorItem extends Item {
    private final Holder<ArmorMaterial> material;
    private final Type type;

    public ArmorItem(Holder<ArmorMaterial> material, Type type, Properties properties) {
        // Unlike Minecraft's constructor, this one registers no dispenser behaviour for the armour
        // piece.
        super(properties);
        this.material = material;
        this.type = type;
    }

    /** The material's repair ingredient mends it. */
    @Override
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        return material.value().repairIngredient().get().test(repair);
    }

    /** Worn in its slot: the material's defence for the piece, its toughness and knockback resistance. */
    @Override
    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        // The modifiers are built anew on every call here, whereas Minecraft builds them once per
        // item and reuses them.
        ArmorMaterial armor = material.value();
        EquipmentSlotGroup group = EquipmentSlotGroup.bySlot(type.getSlot());
        ResourceLocation id = ResourceLocation.withDefaultNamespace("armor." + type.getName());
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder()
                .add(Attributes.ARMOR, new AttributeModifier(id, armor.defense().getOrDefault(type, 0),
                        AttributeModifier.Operation.ADD_VALUE), group)
                .add(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(id, armor.toughness(), AttributeModifier.Operation.ADD_VALUE), group);
        if (armor.knockbackResistance() > 0) {
            builder.add(Attributes.KNOCKBACK_RESISTANCE, new AttributeModifier(id, armor.knockbackResistance(),
                    AttributeModifier.Operation.ADD_VALUE), group);
        }
        return builder.build();
    }

    public Type getType() {
        return type;
    }

    /** The pieces, each with its base durability per unit of a material's multiplier. */
    public enum Type {
        HELMET(11, EquipmentSlot.HEAD), CHESTPLATE(16, EquipmentSlot.CHEST), LEGGINGS(15, EquipmentSlot.LEGS),
        BOOTS(13, EquipmentSlot.FEET), BODY(16, EquipmentSlot.CHEST);

        private final int durabilityPerUnit;
        private final EquipmentSlot slot;

        Type(int durabilityPerUnit, EquipmentSlot slot) {
            this.durabilityPerUnit = durabilityPerUnit;
            this.slot = slot;
        }

        public EquipmentSlot getSlot() {
            return slot;
        }

        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }

        public int getDurability(int multiplier) {
            return durabilityPerUnit * multiplier;
        }
    }
}
