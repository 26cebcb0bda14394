// Stand-in for Minecraft's ServerPlayer: only the members Realms of Reverie and the launcher call.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import io.netty.buffer.Unpooled;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * A player as the server sees it: its connection, the chat it was sent, and the menus it opens,
 * whose contents go to its client each tick.
 */
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final List<Component> received = new ArrayList<>();
    private int containerCounter;

    public ServerPlayer(ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
    }

    /** Shows a message in the player's chat. */
    public void sendSystemMessage(Component message) {
        received.add(message);
    }

    /**
     * Takes over what a dead player keeps: the attachments that survive death, and with
     * {@code keepEverything} the inventory too.
     */
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        copyAttachmentsFrom(old, true);
        if (keepEverything) {
            for (int slot = 0; slot < old.getInventory().items.size(); slot++) {
                getInventory().items.set(slot, old.getInventory().items.get(slot));
            }
            for (int slot = 0; slot < 4; slot++) {
                getInventory().armor.set(slot, old.getInventory().armor.get(slot));
            }
            getInventory().offhand.set(0, old.getInventory().offhand.get(0));
        }
    }

    /**
     * Takes the player through a portal to another dimension. The server holds one level, so the
     * player stays in it; the change is posted as the game posts it.
     */
    public void changeDimension() {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
    }

    /** The player's level, the server's. */
    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /** Shows the message; the action bar's and the chat's both land in {@link #receivedMessages}. */
    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        received.add(message);
    }

    /** Every chat message the player was shown, oldest first: what the client's chat holds. */
    public List<Component> receivedMessages() {
        return received;
    }

    /**
     * Closes any open menu, opens the provider's and has the client open its copy (built with the
     * extra data) and screen.
     */
    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        ClientGamePacketListener client = connection.client();
        if (client != null) {
            RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
            extraData.accept(data);
            client.handleOpenScreen(menu.containerId, menu.getType(), provider.getDisplayName(), data);
            menu.setSynchronizer((sent, items, carried, values) ->
                    client.handleContainerContent(sent.containerId, items, carried, values));
        }
        containerMenu = menu;
        menu.broadcastChanges();
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
        return OptionalInt.of(containerCounter);
    }

    /** Closes the menu here and on the client. */
    @Override
    public void closeContainer() {
        if (connection.client() != null) {
            connection.client().handleContainerClose(containerMenu.containerId);
        }
        doCloseContainer();
    }

    /** Closes the menu on the server, as the client's close asks. */
    public void doCloseContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    /**
     * One tick: the living entity's tick, the inventory's stacks tick, and the tick's end is posted;
     * then a menu the player can no longer use closes, and the open one and the syncable attributes
     * are sent to the client.
     */
    @Override
    public void tick() {
        super.tick();
        baseTick();
        getInventory().tick();
        updatingUsingItem();
        detectEquipmentUpdates();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(this));
        if (!containerMenu.stillValid(this)) {
            closeContainer();
        }
        containerMenu.broadcastChanges();
        if (connection.client() != null) {
            connection.client().handleUpdateAttributes(getSyncableAttributes());
        }
    }
}
