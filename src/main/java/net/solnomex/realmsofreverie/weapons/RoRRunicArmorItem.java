/*
 * Armor item that changes only how its name is built, applying SimplySwords' runic style to the
 * translated name.
 */
package net.solnomex.realmsofreverie.weapons;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.sweenus.simplyswords.util.Styles;

import org.jetbrains.annotations.NotNull;

/**
 * Armor item whose display name is rendered in SimplySwords' runic style.
 */
public class RoRRunicArmorItem extends ArmorItem {

    public RoRRunicArmorItem(Holder<ArmorMaterial> mat, Type slot, Item.Properties props) {
        super(mat, slot, props);
    }

    @Override
    public @NotNull Component getName(@NotNull ItemStack stack) {
        // Builds a new translatable component from the stack's description key on every call.
        // setStyle then replaces that component's whole style with RUNIC rather than merging into
        // it.
        return Component.translatable(this.getDescriptionId(stack)).setStyle(Styles.RUNIC);
    }
}
