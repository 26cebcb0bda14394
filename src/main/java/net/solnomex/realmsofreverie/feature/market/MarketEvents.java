package net.solnomex.realmsofreverie.feature.market;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Wires the catalog into the game: a reload listener on every datapack reload, a catalog
 * push to every relevant player on datapack sync, a resolve pass after tags bind, and the
 * market commands.
 */
@EventBusSubscriber(modid = "realmsofreverie")
public final class MarketEvents {
    private MarketEvents() {
    }

    @SubscribeEvent
    public static void addCatalogReloadListener(AddReloadListenerEvent event) {
        // A fresh listener is added on every reload, so no state carries over between reloads.
        event.addListener(new CatalogReloadListener());
    }

    @SubscribeEvent
    public static void syncCatalogToPlayers(OnDatapackSyncEvent event) {
        // Players whose connection lacks the sync channel are skipped, so they are never sent a
        // payload they cannot decode.
        event.getRelevantPlayers()
                .filter(player -> player.connection.hasChannel(CatalogSyncPayload.TYPE))
                .forEach(player -> PacketDistributor.sendToPlayer(player,
                        CatalogSyncPayload.of(MarketCatalog.server())));
    }

    /**
     * Rebuilds and resolves the server catalog after a server data load, otherwise refreshes
     * the client catalog's resolution.
     */
    @SubscribeEvent
    public static void rebuildResolutionAfterTagsBind(TagsUpdatedEvent event) {
        // Only a server data load rebuilds the server catalog. Every other cause refreshes only
        // the client catalog's resolution.
        if (event.getUpdateCause() == TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD) {
            MarketCatalog.refreshServerResolution();
            // Resolve right away so the server catalog reflects the newly bound tags.
            MarketCatalog.resolveServerNow();
        } else {
            MarketCatalog.refreshClientResolution();
        }
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        MarketCommand.register(event);
    }
}
