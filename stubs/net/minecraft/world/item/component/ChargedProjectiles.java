// Stand-in for Minecraft's ChargedProjectiles: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** The projectiles a crossbow is loaded with. */
public record ChargedProjectiles(List<ItemStack> items) {
    public static final ChargedProjectiles EMPTY = new ChargedProjectiles(List.of());
    public static final Codec<ChargedProjectiles> CODEC = ItemStack.CODEC.listOf().xmap(ChargedProjectiles::new, ChargedProjectiles::items);

    public static ChargedProjectiles of(ItemStack projectile) {
        return new ChargedProjectiles(List.of(projectile.copy()));
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public List<ItemStack> getItems() {
        return items;
    }
}
