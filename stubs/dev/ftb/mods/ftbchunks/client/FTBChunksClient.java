// Stand-in for FTB Chunks' FTBChunksClient: the minimap's icons, which Realms of Reverie's mixin hooks.
package dev.ftb.mods.ftbchunks.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** The client side of FTB Chunks: what its minimap shows around the player. */
public class FTBChunksClient {
    public static final FTBChunksClient INSTANCE = new FTBChunksClient();
    /** How far from the player, in blocks, the minimap shows things. */
    private static final double RANGE = 64.0;

    /**
     * The minimap's icons: one per nearby entity while {@code MINIMAP_ENTITIES} is on, then one per
     * other nearby player while {@code MINIMAP_PLAYER_HEADS} is on.
     */
    public List<Entity> mapIcons() {
        Minecraft minecraft = Minecraft.getInstance();
        Player self = minecraft.player;
        List<Entity> icons = new ArrayList<>();
        if (FTBChunksClientConfig.MINIMAP_ENTITIES.get()) {
            for (Entity entity : minecraft.level.getEntities()) {
                if (entity.distanceToSqr(self) <= RANGE * RANGE) {
                    icons.add(entity);
                }
            }
        }
        if (FTBChunksClientConfig.MINIMAP_PLAYER_HEADS.get()) {
            for (Player player : minecraft.level.players()) {
                if (player != self && player.distanceToSqr(self) <= RANGE * RANGE) {
                    icons.add(player);
                }
            }
        }
        return icons;
    }
}
