package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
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

    /** A new world with a data pack holding the given files: pairs of a path below {@code data/} and its text. */
    public static Path worldWithDatapack(String... pathsAndTexts) {
        Path world = newWorld();
        for (int file = 0; file < pathsAndTexts.length; file += 2) {
            write(world.resolve("datapacks/test/data").resolve(pathsAndTexts[file]), pathsAndTexts[file + 1]);
        }
        return world;
    }

    public static void write(Path file, String text) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }

    /** Runs {@code action} and returns what it logged. */
    public static String logOf(Runnable action) {
        PrintStream console = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setErr(console);
        }
        return log.toString(StandardCharsets.UTF_8);
    }
}
