/*
 * Checks how breaking a mob spawner is handled: a survival break is refused, and when the server
 * config allows it the spawner is paused for a set number of seconds, while a creative break
 * removes the block. Each spawner test writes the spawner settings into a new world's server
 * config, starts the server on that world and places a cow spawner. It then ticks the game and
 * counts cows to see when spawning happens. The tests rely on StandInGame.load() giving back the
 * game whose server was just started, so ticks and entity counts apply to that world. A last test
 * compares dig speeds on a spawner and on stone.
 */
package net.solnomex.realmsofreverie.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import standin.StandInGame;
import standin.TestWorld;

/** Spawners a player tries to break, through the mod as the launcher loads it. */
class SpawnerTest {
    /**
     * Every spawner test places, breaks and checks the block at this one position.
     */
    private static final BlockPos SPAWNER = new BlockPos(4, 64, 4);

    /**
     * Runs once after all tests in the class and starts a world with no spawner config file, so
     * the game is not left with these tests' settings.
     */
    @AfterAll
    static void startAPlainWorld() {
        StandInGame.load().startServer(TestWorld.newWorld());
    }

    /** Starts a world with the given spawner settings and a cow spawner in it; returns the player. */
    private static ServerPlayer worldWithCowSpawner(boolean breakDeactivates) {
        // The config must be in place before startServer so the server reads it with the world. An
        // inactive time of 1 second is 20 ticks, which is the 15-to-35 hold the first test relies
        // on.
        Path world = TestWorld.newWorld();
        TestWorld.write(world.resolve("serverconfig/realmsofreverie-server.toml"), """
                ["Realms of Reverie - Spawner Settings"]
                spawnerBreakDeactivates = %s
                spawnerInactiveSeconds = 1
                """.formatted(breakDeactivates));
        StandInGame game = StandInGame.load();
        game.startServer(world);
        // UPDATE_ALL places the block with its block entity, which the cast on the next line
        // needs.
        game.level().setBlock(SPAWNER, Blocks.SPAWNER.defaultBlockState(), Block.UPDATE_ALL);
        ((SpawnerBlockEntity) game.level().getBlockEntity(SPAWNER)).setEntityId(EntityType.COW, game.level().getRandom());
        return game.player();
    }

    /**
     * Counts every Cow in the level, wherever it spawned, so any spawn at all turns the count
     * above zero.
     */
    private static long cows() {
        return StandInGame.load().level().getEntities().stream().filter(Cow.class::isInstance).count();
    }

    @Test
    void aSurvivalBreakIsRefusedAndPausesTheSpawnerForItsInactiveSecondsButACreativeBreakBreaksIt() {
        ServerPlayer player = worldWithCowSpawner(true);
        StandInGame game = StandInGame.load();
        // The spawner's first spawn is due on its 21st tick; the break at tick 15 holds it to tick 35.
        game.tick(15);
        // The player is not in creative yet, so the mod refuses the break and the spawner block
        // must still be there.
        assertFalse(player.gameMode.destroyBlock(SPAWNER));
        assertTrue(game.level().getBlockState(SPAWNER).is(Blocks.SPAWNER));
        // 15 + 19 = 34 ticks: one tick short of the held spawn at tick 35, so no cow yet.
        game.tick(19);
        assertEquals(0, cows());
        game.tick(1);
        assertTrue(cows() > 0);

        // The same destroyBlock call now succeeds and leaves air.
        player.setGameMode(GameType.CREATIVE);
        assertTrue(player.gameMode.destroyBlock(SPAWNER));
        assertTrue(game.level().getBlockState(SPAWNER).is(Blocks.AIR));
    }

    @Test
    void withoutDeactivationABreakIsStillRefusedAndTheSpawnerKeepsSpawning() {
        ServerPlayer player = worldWithCowSpawner(false);
        StandInGame game = StandInGame.load();
        assertFalse(player.gameMode.destroyBlock(SPAWNER));
        assertTrue(game.level().getBlockState(SPAWNER).is(Blocks.SPAWNER));
        // Without deactivation the refused break does not delay anything, so 21 ticks reach the
        // first spawn.
        game.tick(21);
        assertTrue(cows() > 0);
    }

    @Test
    void spawnersDigAtAnEighthOfTheOriginalSpeedOtherBlocksAtIt() {
        ServerPlayer player = TestWorld.game().player();
        // The held item's own destroy speed against a spawner is the baseline that getDigSpeed is
        // compared with.
        float original = player.getMainHandItem().getDestroySpeed(Blocks.SPAWNER.defaultBlockState());
        // For example, a baseline of 1.0 must give 0.125 on the spawner, while stone keeps the
        // full baseline.
        assertEquals(original / 8, player.getDigSpeed(Blocks.SPAWNER.defaultBlockState()), 1e-6);
        assertEquals(original, player.getDigSpeed(Blocks.STONE.defaultBlockState()), 1e-6);
    }
}
