// Stand-in for Simply Swords' WeaponImplicitComponent: only the members Realms of Reverie calls.
package net.sweenus.simplyswords.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;

/** The implicit a weapon rolled: which one, and its value. */
public record WeaponImplicitComponent(ResourceLocation id, int value) {
    public static final Codec<WeaponImplicitComponent> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.CODEC.fieldOf("id").forGetter(WeaponImplicitComponent::id),
            Codec.INT.fieldOf("value").forGetter(WeaponImplicitComponent::value)
    ).apply(instance, WeaponImplicitComponent::new));
}
