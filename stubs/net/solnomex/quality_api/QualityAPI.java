// Stand-in for the quality_api library's QualityAPI: only the members Realms of Reverie calls.
package net.solnomex.quality_api;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;

/** The library's registered things. */
public final class QualityAPI {
    private static final DataComponentType<String> CRAFTER_TYPE = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            ResourceLocation.fromNamespaceAndPath("quality_api", "crafter"),
            DataComponentType.<String>builder().persistent(Codec.STRING).networkSynchronized(ByteBufCodecs.STRING_UTF8).build());
    /** The component naming the player who made a piece. */
    public static final Supplier<DataComponentType<String>> CRAFTER = () -> CRAFTER_TYPE;

    private QualityAPI() {
    }
}
