package net.solnomex.realmsofreverie.spells;

import io.redspace.ironsspellbooks.api.magic.MagicData;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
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
