// Stand-in for the player_abilities library's ActiveAbility: only the members Realms of Reverie calls.
package net.solnomex.player_abilities.api;

import net.minecraft.server.level.ServerPlayer;

/** An ability the player uses: held for its use ticks, then released, then cooling down. */
public abstract class ActiveAbility extends Ability {
    public abstract AbilityUseType getUseType();

    /** Ticks the use must be held at the level. */
    public abstract int getUseTicks(int currentLevel);

    /** Ticks before the next use at the level. */
    public abstract int getCooldownTicks(int currentLevel);

    /** The use was held long enough and released. */
    public abstract void onUseReleased(ServerPlayer player, int currentLevel);
}
