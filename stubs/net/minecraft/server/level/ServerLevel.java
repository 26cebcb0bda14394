// Stand-in for Minecraft's ServerLevel: only the members Realms of Reverie and the launcher call.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** The server's level; block changes and block entity updates go to the players' clients. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    /**
     * Sets the weather, as {@code /weather} does: with {@code raining}, rain for {@code rainTime}
     * ticks, after which it clears; thunder is not kept here.
     */
    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.raining = raining;
        this.rainTime = rainTime;
    }

    public GameRules getGameRules() {
        return server.getGameRules();
    }

    public ServerChunkCache getChunkSource() {
        return new ServerChunkCache(this);
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** The level's saved data, kept in the world folder's {@code data/}. */
    public DimensionDataStorage getDataStorage() {
        if (dataStorage == null) {
            dataStorage = new DimensionDataStorage(server.getWorldFolder().resolve("data"), registryAccess());
        }
        return dataStorage;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    @Override
    public RecipeManager getRecipeManager() {
        return server.getRecipeManager();
    }

    /** Shows particles to the players near; none is shown here. Returns how many players were sent them. */
    public <T> int sendParticles(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist,
                                 double speed) {
        return 0;
    }

    @Override
    public List<ServerPlayer> players() {
        return server.getPlayers();
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        boolean changed = super.setBlock(pos, state, flags);
        if (changed) {
            sendBlockUpdated(pos, state, state, flags);
        }
        return changed;
    }

    /** Sends the block and its block entity's update packet to every client. */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = getBlockEntity(pos);
        Packet<ClientGamePacketListener> update = blockEntity == null ? null : blockEntity.getUpdatePacket();
        for (ServerPlayer player : players()) {
            ClientGamePacketListener client = player.connection.client();
            if (client != null) {
                client.handleBlockUpdate(pos, getBlockState(pos));
                if (update != null) {
                    update.handle(client);
                }
            }
        }
    }
}
