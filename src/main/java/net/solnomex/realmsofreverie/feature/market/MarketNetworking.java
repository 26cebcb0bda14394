/*
 * Registers the catalog sync payload as a server-to-client message on protocol version "1", and
 * hands each payload that arrives to CatalogSyncPayload.handle. MarketEvents sends this payload on
 * datapack sync, but only to players whose connection reports this channel.
 */
package net.solnomex.realmsofreverie.feature.market;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Registers the Market feature's network payloads. */
@EventBusSubscriber(modid = "realmsofreverie")
public final class MarketNetworking {
    private MarketNetworking() {
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("realmsofreverie").versioned("1");
        registrar.playToClient(
                CatalogSyncPayload.TYPE,
                CatalogSyncPayload.STREAM_CODEC,
                (payload, context) -> CatalogSyncPayload.handle(payload, context));
    }
}
