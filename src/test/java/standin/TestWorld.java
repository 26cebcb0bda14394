package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** The game loaded once for all tests, with a server running on a fresh world when one is asked for. */
public final class TestWorld {
    private TestWorld() {
    }

    /** The loaded game with a server running; starts one on a new world when none runs. */
    public static StandInGame game() {
        StandInGame game = StandInGame.load();
        if (game.server() == null) {
            game.startServer(newWorld());
        }
        return game;
    }

    /** An empty world folder. */
    public static Path newWorld() {
        try {
            return Files.createTempDirectory("world");
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }
}
