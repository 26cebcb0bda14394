// Stand-in for Minecraft's ComponentSerialization: only the members Realms of Reverie and the launcher call.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** Text components as data: a plain string, {@code {"text": ...}} or {@code {"translate": ..., "with": [...]}}. */
public final class ComponentSerialization {
    public static final Codec<Component> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<String> plain = ops.getStringValue(input);
            DataResult<Component> parsed = plain.isSuccess()
                    ? plain.map(Component::literal)
                    : ops.getMap(input).flatMap(map -> fromMap(ops, map, input));
            return parsed.map(component -> Pair.of(component, ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(Component input, DynamicOps<T> ops, T prefix) {
            // Only the literal text, or the key with its arguments, is written here; style and
            // siblings are dropped, unlike Minecraft, which writes them. A Component that is not a
            // MutableComponent fails this cast.
            MutableComponent component = (MutableComponent) input;
            if (component.literalText() != null) {
                return DataResult.success(ops.createString(component.literalText()));
            }
            Map<String, T> map = new LinkedHashMap<>();
            map.put("translate", ops.createString(component.translationKey()));
            List<Component> args = Arrays.stream(component.translationArgs())
                    .map(arg -> arg instanceof Component text ? text : Component.literal(String.valueOf(arg)))
                    .toList();
            if (args.isEmpty()) {
                return DataResult.success(ops.createMap(map));
            }
            return this.listOf().encodeStart(ops, args).map(with -> {
                map.put("with", with);
                return ops.createMap(map);
            });
        }

        // Objects with neither "text" nor "translate" fail here, while Minecraft also reads other
        // contents such as keybinds and scores.
        private <T> DataResult<Component> fromMap(DynamicOps<T> ops, Map<String, T> map, T input) {
            if (map.containsKey("text")) {
                return ops.getStringValue(map.get("text")).map(Component::literal);
            }
            if (!map.containsKey("translate")) {
                return DataResult.error(() -> "Don't know how to turn " + input + " into a Component");
            }
            return ops.getStringValue(map.get("translate")).flatMap(key -> map.containsKey("with")
                    ? this.listOf().parse(ops, map.get("with")).map(args -> Component.translatable(key, args.toArray()))
                    : DataResult.success(Component.translatable(key)));
        }
    };

    /** Sent as the component's JSON text. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = ByteBufCodecs.STRING_UTF8.map(
            json -> CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow(),
            component -> CODEC.encodeStart(JsonOps.INSTANCE, component).getOrThrow().toString()).cast();

    private ComponentSerialization() {
    }
}
