package net.solnomex.realmsofreverie.spells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import standin.StandInGame;
import standin.TestWorld;

/** The harvest spells cast as the player through Iron's stand-in, in fresh worlds. */
final class HarvestCasts {
    private HarvestCasts() {
    }

    /** A new world whose data tags water (source and flowing) as water; the player stands at 0 0 0 facing south. */
    static StandInGame world() {
        StandInGame game = StandInGame.load();
        game.startServer(TestWorld.worldWithDatapack(
                "minecraft/tags/fluid/water.json", "{\"values\": [\"minecraft:water\", \"minecraft:flowing_water\"]}"));
        return game;
    }

    /** A new world whose data packs tag oak logs and leaves and hold Transmute recipes for rotten flesh. */
    static StandInGame treeWorld() {
        StandInGame game = StandInGame.load();
        game.startServer(TestWorld.worldWithDatapack(
                "minecraft/tags/block/logs.json", "{\"values\": [\"minecraft:oak_log\"]}",
                "minecraft/tags/block/leaves.json", "{\"values\": [\"minecraft:oak_leaves\"]}",
                "realmsofreverie/recipe/transmute/rotten_flesh_to_leather.json", transmute(1, "leather", 2, 3),
                "realmsofreverie/recipe/transmute/rotten_flesh_to_emerald.json", transmute(2, "emerald", 1, 0)));
        return game;
    }

    /** A Transmute recipe turning 4 rotten flesh into one of {@code result}. */
    static String transmute(int level, String result, int maxConversions, int cooldown) {
        return "{\"type\": \"realmsofreverie:transmute\", \"level\": " + level + ", \"input\": {\"item\": \"minecraft:rotten_flesh\"},"
                + " \"input_count\": 4, \"result\": {\"id\": \"minecraft:" + result + "\", \"count\": 1},"
                + " \"max_conversions\": " + maxConversions + ", \"cooldown\": " + cooldown + "}";
    }

    static void column(StandInGame game, int x, int z, int fromY, int toY, BlockState state) {
        for (int y = fromY; y <= toY; y++) {
            set(game, x, y, z, state);
        }
    }

    /** The cast is refused with the key, in red, on the action bar. */
    static void assertRefused(StandInGame game, AbstractSpell spell, int level, String key) {
        assertFalse(magic(game).startCast(spell, level), key);
        MutableComponent shown = (MutableComponent) actionBar(game).getLast();
        assertEquals(key, shown.translationKey());
        assertEquals(ChatFormatting.RED.getColor(), shown.getStyle().getColor().getValue());
    }

    static MagicData magic(StandInGame game) {
        return MagicData.getPlayerMagicData(game.player());
    }

    /** A cow standing {@code x} blocks east of the player. */
    static Cow cow(StandInGame game, double x) {
        Cow cow = new Cow(EntityType.COW, game.level());
        cow.setPos(x, 0, 0);
        game.level().addFreshEntity(cow);
        return cow;
    }

    static void set(StandInGame game, int x, int y, int z, BlockState state) {
        game.level().setBlock(new BlockPos(x, y, z), state, Block.UPDATE_ALL);
    }

    /** The player's action bar texts so far. */
    static List<Component> actionBar(StandInGame game) {
        return game.player().connection.actionBarTexts();
    }
}
