// Stand-in for Minecraft's SimpleParticleType: only the members Realms of Reverie and the launcher call.
package net.minecraft.core.particles;

/** A particle without options. */
public final class SimpleParticleType {
    SimpleParticleType() {
    }
}
