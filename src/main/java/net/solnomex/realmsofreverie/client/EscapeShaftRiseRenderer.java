/*
 * Registers a renderer for the escape shaft rise entity type on the client. It subscribes to the
 * mod bus's renderer-registration event and maps that type to a private renderer that draws no
 * model of its own.
 */
package net.solnomex.realmsofreverie.client;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.solnomex.realmsofreverie.registry.EntityTypeRegistry;

import org.jetbrains.annotations.NotNull;

/**
 * Limited to the client side, so this registration never runs on a dedicated server.
 */
@EventBusSubscriber(modid = "realmsofreverie", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class EscapeShaftRiseRenderer {
    private EscapeShaftRiseRenderer() {}

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Resolving the registry entry here needs the entity type to be registered before this
        // event fires.
        event.registerEntityRenderer(EntityTypeRegistry.ESCAPE_SHAFT_RISE.get(), InvisibleEntityRenderer::new);
    }

    /**
     * Leaves the base render method alone and supplies no model, so the entity's body is never
     * drawn.
     */
    private static final class InvisibleEntityRenderer<T extends Entity> extends EntityRenderer<T> {
        InvisibleEntityRenderer(EntityRendererProvider.Context context) {
            super(context);
        }

        @NotNull
        @Override
        public ResourceLocation getTextureLocation(@NotNull final T entity) {
            // Gives every entity the same fixed path, because the base class requires a texture
            // even though no model uses it.
            return ResourceLocation.fromNamespaceAndPath("realmsofreverie", "textures/entity/empty.png");
        }
    }
}
