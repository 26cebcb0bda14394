// Stand-in for Minecraft's DamageSource: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** What hurt an entity: a kind of damage, and the entity that dealt it, if any. */
public class DamageSource {
    private final String msgId;
    private final Entity attacker;

    public DamageSource(String msgId, Entity attacker) {
        this.msgId = msgId;
        this.attacker = attacker;
    }

    public String getMsgId() {
        return msgId;
    }

    /** The entity responsible, or null. */
    public Entity getEntity() {
        return attacker;
    }
}
