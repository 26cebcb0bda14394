// Stand-in for Minecraft's ModelManager: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.resources.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The client's loaded models by location; a location never loaded gives the missing model. */
public class ModelManager {
    private static final ModelResourceLocation MISSING =
            new ModelResourceLocation(ResourceLocation.withDefaultNamespace("builtin/missing"), "missing");

    private final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
    private final BakedModel missingModel = new LoadedModel(MISSING);

    public BakedModel getModel(ModelResourceLocation location) {
        return models.getOrDefault(location, missingModel);
    }

    /** Loads a model for each location, as the client's model loading does for those it is told of. */
    public void loadModels(Collection<ModelResourceLocation> locations) {
        locations.forEach(location -> models.put(location, new LoadedModel(location)));
    }

    /** The model loaded for a location. */
    private record LoadedModel(ModelResourceLocation location) implements BakedModel {
    }
}
