// Stand-in for Minecraft's ClientPacketListener: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Applies what the server sends to the client's level, player and menu. */
public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(Minecraft minecraft, ServerPlayer serverPlayer) {
        this.minecraft = minecraft;
        this.serverPlayer = serverPlayer;
    }

    /** The client's player as the in-process server knows it: the other end of the connection. */
    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    @Override
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        // Runs on whichever thread calls it, while Minecraft's handlers first move the packet onto
        // the client thread.
        BlockEntity blockEntity = minecraft.level.getBlockEntity(packet.pos());
        if (blockEntity != null) {
            blockEntity.loadWithComponents(packet.tag(), minecraft.level.registryAccess());
        }
    }

    @Override
    public void handleBlockUpdate(BlockPos pos, BlockState state) {
        minecraft.level.setBlock(pos, state, Block.UPDATE_ALL);
    }

    @Override
    public void handleOpenScreen(int containerId, MenuType<?> type, Component title, RegistryFriendlyByteBuf data) {
        MenuScreens.create(type, minecraft, containerId, title, data);
    }

    @Override
    public void handleContainerContent(int containerId, List<ItemStack> items, ItemStack carried, int[] data) {
        // Unlike Minecraft, which also fills the player's own inventory menu when the id is 0,
        // this stub updates only the open menu and ignores any other id.
        AbstractContainerMenu menu = minecraft.player.containerMenu;
        if (menu.containerId != containerId) {
            return;
        }
        for (int slot = 0; slot < items.size(); slot++) {
            if (!ItemStack.matches(menu.getSlot(slot).getItem(), items.get(slot))) {
                menu.getSlot(slot).set(items.get(slot));
            }
        }
        menu.setCarried(carried);
        for (int id = 0; id < data.length; id++) {
            menu.setData(id, data[id]);
        }
    }

    @Override
    public void handleContainerClose(int containerId) {
        if (minecraft.player.containerMenu.containerId == containerId) {
            minecraft.player.clientSideCloseContainer();
        }
    }

    /** The client's player takes each attribute's base value and modifiers from the server's. */
    @Override
    public void handleUpdateAttributes(List<AttributeInstance> attributes) {
        for (AttributeInstance sent : attributes) {
            minecraft.player.getAttribute(sent.getAttribute()).replaceFrom(sent);
        }
    }
}
