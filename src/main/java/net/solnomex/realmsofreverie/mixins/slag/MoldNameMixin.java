package net.solnomex.realmsofreverie.mixins.slag;

import dev.lopyluna.slag.content.items.dynamic_mold.DynamicMoldItem;
import dev.lopyluna.slag.register.AllDataComponents;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Appends a label derived from the mold's cast type (" - Iron") to the name
 * returned by {@code Item.getName(ItemStack)} for DynamicMoldItem stacks only.
 * All other items keep their name untouched.
 */
@Mixin(Item.class)
public class MoldNameMixin {

    /**
     * Item.getName runs for every item, so this callback fires on all of them and must filter by
     * type. cancellable is needed for setReturnValue.
     */
    @Inject(
            method = "getName(Lnet/minecraft/world/item/ItemStack;)Lnet/minecraft/network/chat/Component;",
            at = @At("RETURN"),
            cancellable = true
    )
    private void ror$appendMoldCastLabel(ItemStack stack, CallbackInfoReturnable<Component> cir) {
        // Only dynamic molds get a label; every other item falls through untouched.
        if (!((Object) this instanceof DynamicMoldItem)) {
            return;
        }

        // Absent on a mold without a cast.
        TagKey<Item> cast = (TagKey<Item>) stack.get((DataComponentType<TagKey<Item>>) AllDataComponents.CAST_TYPE.get());
        if (cast == null) {
            return;
        }

        // A path such as "_blades" strips down to "" and gives an empty label. Skipping it avoids
        // a trailing " - ".
        String label = ror$castLabel(cast);
        if (label.isEmpty()) {
            return;
        }

        // Append to a fresh mutable copy of the returned name.
        cir.setReturnValue(cir.getReturnValue().copy()
                .append(Component.literal(" - " + label)));
    }

    /**
     * Derives a human label from the cast tag: takes the tag's last path
     * segment, strips an {@code _blades} / {@code _heads} suffix, and
     * Title-Cases each underscore-separated word (e.g. {@code iron_blades} -> {@code Iron}).
     */
    @Unique
    private static String ror$castLabel(TagKey<Item> cast) {
        // Only the last "/" segment counts, e.g. "molds/iron_blades" gives "iron_blades".
        String[] segments = cast.location().getPath().split("/");
        String name = segments[segments.length - 1];
        // At most one suffix is stripped, and "_blades" is checked first.
        if (name.endsWith("_blades")) {
            name = name.substring(0, name.length() - "_blades".length());
        } else if (name.endsWith("_heads")) {
            name = name.substring(0, name.length() - "_heads".length());
        }

        StringBuilder label = new StringBuilder();
        for (String word : name.split("_")) {
            // Leading, trailing or doubled underscores give empty words. Skipping them keeps
            // single spaces: "gold__ingot" gives "Gold Ingot".
            if (word.isEmpty()) {
                continue;
            }
            if (!label.isEmpty()) {
                label.append(' ');
            }
            // Only the first letter is upper-cased; the rest of the word keeps its case.
            label.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return label.toString();
    }
}
