// Stand-in for the quality_api library's quality tier: only the members Realms of Reverie calls.
package net.solnomex.quality_api.api;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

/** One quality: its id, its level (0 standard, -1 crude, higher is better) and its colour. */
public record QualityTier(ResourceLocation id, int level, TextColor color) {
}
