// Stand-in for Minecraft's ClientGamePacketListener: only the members Realms of Reverie and the launcher call.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** The client's handler of what the server sends; in one process the server calls it directly. */
public interface ClientGamePacketListener {
    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);

    void handleBlockUpdate(BlockPos pos, BlockState state);

    /** A menu opened; {@code data} is the extra data its client copy is built with. */
    void handleOpenScreen(int containerId, MenuType<?> type, Component title, RegistryFriendlyByteBuf data);

    void handleContainerContent(int containerId, List<ItemStack> items, ItemStack carried, int[] data);

    void handleContainerClose(int containerId);

    /** The player's syncable attributes, as the server has them. */
    void handleUpdateAttributes(List<AttributeInstance> attributes);
}
