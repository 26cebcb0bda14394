/*
 * Starts servers on fresh worlds and reads the ServerConfigs values. With no config file, every
 * public field reads a non-null default. A written serverconfig file sets the values it accepts,
 * while refused ones (out of range, wrong type, or a bad list) keep their defaults. The AfterAll
 * start of a plain world leaves later test classes on defaults instead of this file's values.
 */
package net.solnomex.realmsofreverie.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import net.neoforged.neoforge.common.ModConfigSpec;
import standin.StandInGame;
import standin.TestWorld;

class ServerConfigsTest {
    @AfterAll
    static void startAPlainWorld() {
        StandInGame.load().startServer(TestWorld.newWorld());
    }

    @Test
    void everyKeyIsRegisteredAndReadsItsDefaultWithoutAFile() throws IllegalAccessException {
        StandInGame.load().startServer(TestWorld.newWorld());
        assertEquals(300, ServerConfigs.SPAWNER_INACTIVE_SECONDS.get());
        // getFields lists only public fields, static ones included; each is cast to a ConfigValue
        // and read with a null target, and its name becomes the failure message.
        for (Field field : ServerConfigs.class.getFields()) {
            assertNotNull(((ModConfigSpec.ConfigValue<?>) field.get(null)).get(), field.getName());
        }
    }

    @Test
    void theWorldsServerConfigFileSetsValuesAndRefusedOnesKeepTheirDefault() throws IOException {
        Path world = TestWorld.newWorld();
        Files.createDirectories(world.resolve("serverconfig"));
        // The section headers must match the ones the spec registers, or the keys beneath them go
        // unread.
        Files.writeString(world.resolve("serverconfig/realmsofreverie-server.toml"), """
                ["Realms of Reverie - Spawner Settings"]
                spawnerInactiveSeconds = 600
                spawnerBreakSlowdown = 500.0
                spawnerBreakDeactivates = "yes"

                ["Realms of Reverie - Puffish Skills Tree Reset"]
                puffishResetTrees = ["realmsofreverie:acrobatics=2"]
                puffishResetTagSweep = ["old.tag", " "]
                """);
        StandInGame.load().startServer(world);
        assertEquals(600, ServerConfigs.SPAWNER_INACTIVE_SECONDS.get());
        assertEquals(List.of("realmsofreverie:acrobatics=2"), ServerConfigs.PUFFISH_RESET_TREES.get());
        // The file's 500.0 is refused, so the value falls back to its default of 7.0.
        assertEquals(7.0, ServerConfigs.SPAWNER_BREAK_SLOWDOWN.get());
        // The string "yes" is not a boolean, so the default of true stays.
        assertEquals(true, ServerConfigs.SPAWNER_BREAK_DEACTIVATES.get());
        // This list is refused, so the value reads its default, which is empty.
        assertEquals(List.of(), ServerConfigs.PUFFISH_RESET_TAG_SWEEP.get());
    }
}
