// Stand-in for the silverlib library's SoulboundItems: only the members Realms of Reverie calls.
package net.solnomex.silverlib.feature.soulbound;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Items bound to their owner's soul, which stay with them through death: those marked with {@link #SOULBOUND}. */
public final class SoulboundItems {
    /** The mark a soulbound stack carries. */
    public static final DataComponentType<Boolean> SOULBOUND = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            ResourceLocation.fromNamespaceAndPath("silverlib", "soulbound"),
            DataComponentType.<Boolean>builder().persistent(Codec.BOOL).build());

    private SoulboundItems() {
    }

    public static boolean isSoulbound(Player player, ItemStack stack) {
        return Boolean.TRUE.equals(stack.get(SOULBOUND));
    }
}
