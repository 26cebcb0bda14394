/*
 * Charged active ability that opens the soul space when the player releases the charge. Its charge
 * time comes from config, it has no cooldown, and its maximum level is shared with the soul space
 * data.
 */
package net.solnomex.realmsofreverie.abilities;

import net.minecraft.server.level.ServerPlayer;
import net.solnomex.player_abilities.api.AbilityUseType;
import net.solnomex.player_abilities.api.ActiveAbility;
import net.solnomex.realmsofreverie.feature.soulspace.SoulSpaceConfigs;
import net.solnomex.realmsofreverie.feature.soulspace.SoulSpaceData;
import net.solnomex.realmsofreverie.feature.soulspace.SoulSpaceService;

public final class SoulSpaceAbility extends ActiveAbility {

    @Override
    public AbilityUseType getUseType() {
        return AbilityUseType.CHARGED;
    }

    @Override
    public int getUseTicks(int currentLevel) {
        // The charge time is read from config on each call, so config changes take effect. The
        // level does not change it.
        return SoulSpaceConfigs.OPEN_TICKS.get();
    }

    @Override
    public int getCooldownTicks(int currentLevel) {
        // Zero ticks, so there is no wait between uses.
        return 0;
    }

    @Override
    public int getMaxLevel() {
        return SoulSpaceData.MAX_LEVEL;
    }

    @Override
    public void onUseReleased(ServerPlayer player, int currentLevel) {
        // The level is not passed on, so SoulSpaceService decides what opens from the player
        // alone.
        SoulSpaceService.open(player);
    }
}
