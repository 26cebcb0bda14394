/*
 * Registers two in-game key mappings and, after every client tick, turns each pending press into a
 * swap request packet for the server. The packet's boolean picks the armor swap (true) or the hand
 * swap (false). The client sends the request without checking level or cooldown, and the keys are
 * only polled while a player exists.
 */
package net.solnomex.realmsofreverie.feature.soulspace.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.network.PacketDistributor;
import net.solnomex.realmsofreverie.feature.soulspace.SoulSwapPayload;

/**
 * The two instant swap keys ([V] whole armor, [B] hands). Each press sends a swap
 * request; the server checks the required level and the swap cooldown.
 */
@EventBusSubscriber(modid = "realmsofreverie", value = Dist.CLIENT)
public final class SoulSpaceKeyMappings {

    private static final String CATEGORY = "key.categories.realmsofreverie";

    private static final KeyMapping SWAP_ARMOR = swapKey("soul_loadout_armor", InputConstants.KEY_V);
    private static final KeyMapping SWAP_WEAPON = swapKey("soul_loadout_weapon", InputConstants.KEY_B);

    private SoulSpaceKeyMappings() {}

    /**
     * The name becomes the translation key "key.realmsofreverie.<name>"; the IN_GAME context keeps
     * the key from firing while a screen is open.
     */
    private static KeyMapping swapKey(String name, int defaultKey) {
        return new KeyMapping("key.realmsofreverie." + name, KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM, defaultKey, CATEGORY);
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(SWAP_ARMOR);
        event.register(SWAP_WEAPON);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (Minecraft.getInstance().player == null) {
            return; // no player: keep the click counts unconsumed
        }
        // Looping on consumeClick sends one packet per press queued since the last tick, so two
        // quick presses send two requests.
        while (SWAP_ARMOR.consumeClick()) {
            PacketDistributor.sendToServer(new SoulSwapPayload(true));
        }
        while (SWAP_WEAPON.consumeClick()) {
            PacketDistributor.sendToServer(new SoulSwapPayload(false));
        }
    }
}
