// Stand-in for Minecraft's GameTestHelper: only the members Realms of Reverie and the launcher call.
package net.minecraft.gametest.framework;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** What a game test acts through: its level, mock players, and its verdict. */
public class GameTestHelper {
    private final ServerLevel level;
    private boolean succeeded;

    public GameTestHelper(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    /** A player standing in the test's level, not logged in. */
    public ServerPlayer makeMockServerPlayerInLevel() {
        return new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "test-mock-player"));
    }

    public void fail(String message) {
        throw new GameTestAssertException(message);
    }

    public void succeed() {
        succeeded = true;
    }

    /** Whether the test called succeed. */
    public boolean hasSucceeded() {
        return succeeded;
    }
}
