package net.solnomex.realmsofreverie.client;

import java.util.List;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;

/**
 * Registers Slag's mould item models as standalone models so they get baked.
 * <p>
 * During {@link ModelEvent.RegisterAdditional}, the model for every
 * {mould x cast type} combination is registered, both under {@code item/<mould>/<type>}
 * and under {@code item/cutout/<mould>/<type>}.
 */
@EventBusSubscriber(modid = "realmsofreverie", value = Dist.CLIENT)
public class MoldModelRegistration {

    /**
     * The models live in Slag's namespace, not this mod's.
     */
    private static final String SLAG = "slag";

    /** The cast types each mould supports. */
    private static final List<String> CAST_TYPES = List.of(
            "longsword_blades", "rapier_blades", "sai_blades", "katana_blades", "cutlass_blades",
            "glaive_blades", "claymore_blades", "chakram_blades",
            "greataxe_heads", "greathammer_heads", "halberd_heads", "scythe_heads"
    );

    /** The mould variants. */
    private static final List<String> MOLDS = List.of("sandstone_mold", "terracotta_mold", "cast_iron_mold");

    @SubscribeEvent
    public static void onRegisterAdditional(ModelEvent.RegisterAdditional event) {
        // 3 moulds × 12 cast types × 2 variants gives 72 registered models.
        for (String mold : MOLDS) {
            for (String castType : CAST_TYPES) {
                // Plain mould model.
                registerStandalone(event, "item/" + mold + "/" + castType);

                // Cutout variant, under the cutout/ directory.
                registerStandalone(event, "item/cutout/" + mold + "/" + castType);
            }
        }
    }

    /** Registers a Slag model resource location as a standalone model so it is baked. */
    private static void registerStandalone(ModelEvent.RegisterAdditional event, String path) {
        // Anything looking these up must build the same standalone location from the same
        // namespace and path.
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(SLAG, path)));
    }
}
