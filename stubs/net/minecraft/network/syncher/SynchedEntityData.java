// Stand-in for Minecraft's SynchedEntityData: only the members Realms of Reverie and the launcher call.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

/** The data an entity keeps in step with the clients; nothing is sent here. */
public class SynchedEntityData {
    private SynchedEntityData() {
    }

    /** Collects what an entity declares as it is made. */
    public static class Builder {
        public Builder(Entity entity) {
        }
    }
}
