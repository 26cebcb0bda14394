// Stand-in for the silverlib library's SoulboundItems: only the members Realms of Reverie calls.
package net.solnomex.silverlib.feature.soulbound;

import com.mojang.serialization.Codec;

import java.util.UUID;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Items bound to one player's soul, which stay with them through death; bound through {@link #bind}. */
public final class SoulboundItems {
    private static final DataComponentType<UUID> SOULBOUND_TO = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            ResourceLocation.fromNamespaceAndPath("silverlib", "soulbound_to"),
            DataComponentType.<UUID>builder().persistent(Codec.STRING.xmap(UUID::fromString, UUID::toString)).build());

    private SoulboundItems() {
    }

    /** Binds the stack to the player. */
    public static void bind(Player player, ItemStack stack) {
        stack.set(SOULBOUND_TO, player.getUUID());
    }

    public static boolean isSoulbound(Player player, ItemStack stack) {
        return player.getUUID().equals(stack.get(SOULBOUND_TO));
    }
}
