package net.solnomex.realmsofreverie.feature.diving.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.solnomex.realmsofreverie.feature.diving.DivingArmorItem;

import org.jetbrains.annotations.NotNull;

/**
 * The view through the diving helmet: one full-screen texture over the camera, as the carved
 * pumpkin's view is, while the local player wears a diving helmet in first person with the GUI
 * shown.
 */
public final class DivingHelmetOverlay implements LayeredDraw.Layer {
    public static final DivingHelmetOverlay INSTANCE = new DivingHelmetOverlay();

    /** Named after the layer. */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "textures/misc/diving_helmet_overlay.png");

    private DivingHelmetOverlay() {
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, @NotNull DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.options.hideGui || !minecraft.options.getCameraType().isFirstPerson()
                || !(minecraft.player.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof DivingArmorItem)) {
            return;
        }
        int width = guiGraphics.guiWidth();
        int height = guiGraphics.guiHeight();
        guiGraphics.blit(TEXTURE, 0, 0, width, height, 0.0F, 0.0F, width, height, width, height);
    }
}
