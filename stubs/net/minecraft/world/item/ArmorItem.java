// Stand-in for Minecraft's ArmorItem: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;

/** A piece of armour of a material. */
public class ArmorItem extends Item {
    private final Holder<ArmorMaterial> material;
    private final Type type;

    public ArmorItem(Holder<ArmorMaterial> material, Type type, Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public Holder<ArmorMaterial> getMaterial() {
        return material;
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
