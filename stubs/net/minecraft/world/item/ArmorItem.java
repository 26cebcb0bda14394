// Stand-in for Minecraft's ArmorItem: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

import java.util.Locale;

import net.minecraft.core.Holder;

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
        HELMET(11), CHESTPLATE(16), LEGGINGS(15), BOOTS(13), BODY(16);

        private final int durabilityPerUnit;

        Type(int durabilityPerUnit) {
            this.durabilityPerUnit = durabilityPerUnit;
        }

        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }

        public int getDurability(int multiplier) {
            return durabilityPerUnit * multiplier;
        }
    }
}
