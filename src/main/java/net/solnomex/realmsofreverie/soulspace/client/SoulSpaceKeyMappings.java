/*
 * Defines two rebindable keys, registers them with the game, and polls them once per client tick.
 * Each queued press becomes one SoulSwapPayload sent to the server: true selects the armor loadout
 * and false the weapon loadout. No input state is kept here beyond the click counts that
 * KeyMapping itself holds.
 */
package net.solnomex.realmsofreverie.soulspace.client;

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
import net.solnomex.realmsofreverie.soulspace.SoulSwapPayload;

import org.lwjgl.glfw.GLFW;

/**
 * Client-only key bindings for swapping soul loadouts (armor on V, weapon on B by default). Each
 * press sends a swap payload to the server.
 */
@EventBusSubscriber(modid = "realmsofreverie", value = Dist.CLIENT)
public final class SoulSpaceKeyMappings {

    /**
     * This is the translation key of the controls-menu heading that groups both bindings.
     */
    private static final String CATEGORY = "key.categories.realmsofreverie";

    private static final KeyMapping SWAP_ARMOR = swapKey("soul_loadout_armor", GLFW.GLFW_KEY_V);
    private static final KeyMapping SWAP_WEAPON = swapKey("soul_loadout_weapon", GLFW.GLFW_KEY_B);

    private SoulSpaceKeyMappings() {}

    /**
     * The IN_GAME conflict context makes the key act only while no screen is open. The label key
     * is built from the name, so "soul_loadout_armor" becomes
     * "key.realmsofreverie.soul_loadout_armor".
     */
    private static KeyMapping swapKey(String name, int key) {
        return new KeyMapping("key.realmsofreverie." + name, KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM, key, CATEGORY);
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(SWAP_ARMOR);
        event.register(SWAP_WEAPON);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Nothing is sent while there is no local player, for example before a world is joined.
        if (Minecraft.getInstance().player == null) return;

        // Looping until consumeClick returns false drains every press queued since the last tick,
        // so two quick presses within one tick send two payloads.
        while (SWAP_ARMOR.consumeClick()) {
            PacketDistributor.sendToServer(new SoulSwapPayload(true));
        }
        while (SWAP_WEAPON.consumeClick()) {
            PacketDistributor.sendToServer(new SoulSwapPayload(false));
        }
    }
}
