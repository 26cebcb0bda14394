/*
 * Registers the soul swap network payload under protocol version "1". This payload goes only from
 * client to server. Its handler swaps either the armor or the weapon loadout of a living,
 * non-spectating server player, depending on the payload's armor flag.
 */
package net.solnomex.realmsofreverie.feature.soulspace;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@EventBusSubscriber(modid = "realmsofreverie")
public final class SoulSpaceNetworking {

    private SoulSpaceNetworking() { }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        event.registrar("realmsofreverie").versioned("1")
                .playToServer(SoulSwapPayload.TYPE, SoulSwapPayload.STREAM_CODEC, (payload, context) -> {
                    // Payloads from anything that is not a server player, or from dead or
                    // spectating players, are dropped without a reply.
                    if (context.player() instanceof ServerPlayer serverPlayer
                            && serverPlayer.isAlive() && !serverPlayer.isSpectator()) {
                        if (payload.armor()) {
                            SoulSpaceService.swapArmor(serverPlayer);
                        } else {
                            SoulSpaceService.swapWeapon(serverPlayer);
                        }
                    }
                });
    }
}
