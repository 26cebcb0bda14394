/*
 * Names a category of goods for the crate tooltip. The JSON codec reads the "name" field as a text
 * component. The stream codec writes only that component, because it is the record's single field.
 */
package net.solnomex.realmsofreverie.feature.market;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.StreamCodec;

/** A category of sellable items with its display name. */
public record GoodType(Component name) {

    public static final Codec<GoodType> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ComponentSerialization.CODEC.fieldOf("name").forGetter(GoodType::name)
    ).apply(instance, GoodType::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, GoodType> STREAM_CODEC =
            ComponentSerialization.STREAM_CODEC.map(GoodType::new, GoodType::name);
}
