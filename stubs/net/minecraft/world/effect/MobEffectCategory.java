// Stand-in for Minecraft's MobEffectCategory: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.effect;

/** Whether an effect helps its bearer. */
public enum MobEffectCategory {
    BENEFICIAL,
    NEUTRAL
}
