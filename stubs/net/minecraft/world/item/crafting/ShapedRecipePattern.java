// Stand-in for Minecraft's ShapedRecipePattern: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * A shaped recipe's grid: width, height and an ingredient per cell, row by row. In data it is
 * {@code "pattern"} (rows of key characters, space for empty) and {@code "key"} (character to
 * ingredient). It matches a trimmed input of its size, as it is or mirrored.
 */
public record ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients) {
    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = new MapCodec<>() {
        @Override
        public <T> DataResult<ShapedRecipePattern> decode(DynamicOps<T> ops, Map<String, T> input) {
            DataResult<List<String>> rows = Codec.STRING.listOf().fieldOf("pattern").decode(ops, input);
            T keyInput = input.get("key");
            if (keyInput == null) {
                return DataResult.error(() -> "No key key in " + ops.createMap(input));
            }
            return rows.flatMap(pattern -> ops.getMap(keyInput).flatMap(keyEntries -> {
                Map<Character, Ingredient> key = new HashMap<>();
                for (Map.Entry<String, T> entry : keyEntries.entrySet()) {
                    if (entry.getKey().length() != 1 || entry.getKey().equals(" ")) {
                        return DataResult.error(() -> "Invalid key entry: '" + entry.getKey() + "' is an invalid symbol (must be 1 character only).");
                    }
                    DataResult<Ingredient> ingredient = Ingredient.CODEC_NONEMPTY.parse(ops, entry.getValue());
                    if (!(ingredient instanceof DataResult.Success<Ingredient> parsed)) {
                        return DataResult.error(() -> "key " + entry.getKey() + ": " + ((DataResult.Error<Ingredient>) ingredient).message());
                    }
                    key.put(entry.getKey().charAt(0), parsed.value());
                }
                return unpack(pattern, key);
            }));
        }

        @Override
        public <T> DataResult<Map<String, T>> encode(ShapedRecipePattern input, DynamicOps<T> ops, Map<String, T> prefix) {
            // Encoding always fails in this stub, whereas Minecraft's codec can write a pattern it
            // read from data back out as its pattern and key.
            return DataResult.error(() -> "Shaped patterns are read from data only");
        }
    };

    public static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipePattern> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ShapedRecipePattern decode(RegistryFriendlyByteBuf buffer) {
            int width = ByteBufCodecs.VAR_INT.decode(buffer);
            int height = ByteBufCodecs.VAR_INT.decode(buffer);
            NonNullList<Ingredient> ingredients = NonNullList.withSize(width * height, Ingredient.EMPTY);
            ingredients.replaceAll(unused -> Ingredient.CONTENTS_STREAM_CODEC.decode(buffer));
            return new ShapedRecipePattern(width, height, ingredients);
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, ShapedRecipePattern pattern) {
            ByteBufCodecs.VAR_INT.encode(buffer, pattern.width);
            ByteBufCodecs.VAR_INT.encode(buffer, pattern.height);
            pattern.ingredients.forEach(ingredient -> Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, ingredient));
        }
    };

    private static DataResult<ShapedRecipePattern> unpack(List<String> pattern, Map<Character, Ingredient> key) {
        if (pattern.isEmpty() || pattern.size() > 3 || pattern.get(0).isEmpty() || pattern.get(0).length() > 3) {
            return DataResult.error(() -> "Invalid pattern: from 1 to 3 rows of 1 to 3 characters");
        }
        // Minecraft first strips the rows and columns made only of spaces; this stub keeps them. A
        // pattern such as " # " therefore stays three wide here and never matches, because the
        // trimmed input it is compared with is one wide.
        int width = pattern.get(0).length();
        NonNullList<Ingredient> ingredients = NonNullList.withSize(width * pattern.size(), Ingredient.EMPTY);
        Map<Character, Boolean> used = new LinkedHashMap<>();
        key.keySet().forEach(symbol -> used.put(symbol, false));
        for (int y = 0; y < pattern.size(); y++) {
            String row = pattern.get(y);
            if (row.length() != width) {
                return DataResult.error(() -> "Invalid pattern: each row must be the same width");
            }
            for (int x = 0; x < width; x++) {
                char symbol = row.charAt(x);
                if (symbol == ' ') {
                    continue;
                }
                Ingredient ingredient = key.get(symbol);
                if (ingredient == null) {
                    return DataResult.error(() -> "Pattern references symbol '" + symbol + "' but it's not defined in the key");
                }
                used.put(symbol, true);
                ingredients.set(x + y * width, ingredient);
            }
        }
        if (used.containsValue(false)) {
            return DataResult.error(() -> "Key defines symbols that aren't used in pattern");
        }
        return DataResult.success(new ShapedRecipePattern(width, pattern.size(), ingredients));
    }

    /** Whether the trimmed input has this size and each cell passes its ingredient, as is or mirrored. */
    public boolean matches(CraftingInput input) {
        if (input.width() != width || input.height() != height) {
            return false;
        }
        return matches(input, false) || matches(input, true);
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Ingredient ingredient = ingredients.get((mirrored ? width - 1 - x : x) + y * width);
                if (!ingredient.test(input.getItem(x, y))) {
                    return false;
                }
            }
        }
        return true;
    }
}
