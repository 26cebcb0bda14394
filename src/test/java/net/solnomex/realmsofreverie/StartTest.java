/*
 * Starts standin.StandInGame in a separate JVM on a fresh world, sends one unknown command, then
 * closes standard input. It checks that the process exits on its own with code 0, and that its log
 * shows the mod loading, the command error and the server stopping.
 */
package net.solnomex.realmsofreverie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import standin.TestWorld;

/** The launcher's console, run as its own process the way the README's start command runs it. */
class StartTest {
    @Test
    void theConsoleLoadsTheModAnswersAnUnknownCommandAndStopsAtEndOfInput() throws IOException, InterruptedException {
        // Fresh world folder per run; the log is written inside it.
        Path world = TestWorld.newWorld();
        Path log = world.resolve("log.txt");
        // Same Java runtime and classpath as the test, so the child process sees the mod and the
        // test classes.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.StandInGame", world.toString())
                .redirectErrorStream(true)
                .redirectOutput(log.toFile())
                .start();
        // A command no one registers, so the console must answer with its parse error.
        game.getOutputStream().write("/frobnicate now\n".getBytes(StandardCharsets.UTF_8));
        // Closing the pipe is the end of input the console must stop on.
        game.getOutputStream().close();
        // waitFor returns false if the process still runs after 60 seconds.
        assertTrue(game.waitFor(60, TimeUnit.SECONDS), "the console did not stop at end of input");
        String output = Files.readString(log);
        // The whole log is the failure message of each assertion.
        assertEquals(0, game.exitValue(), output);
        assertTrue(output.contains("Loaded mod realmsofreverie"), output);
        assertTrue(output.contains("Unknown or incomplete command, see below for error\nfrobnicate now<--[HERE]"), output);
        assertTrue(output.contains("Stopping server"), output);
    }
}
