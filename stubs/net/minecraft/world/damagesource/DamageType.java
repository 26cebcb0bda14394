// Stand-in for Minecraft's DamageType: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.damagesource;

/** A kind of damage, as the data packs define it; the mod names one only by its key. */
public final class DamageType {
    private DamageType() {
    }
}
