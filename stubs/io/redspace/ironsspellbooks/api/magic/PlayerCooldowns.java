// Stand-in for Iron's Spells' PlayerCooldowns: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

/** When each spell an entity cast comes off cooldown, by the level's clock. */
public class PlayerCooldowns {
    private final LivingEntity entity;
    private final Map<ResourceLocation, Long> cooldownEnds = new HashMap<>();

    PlayerCooldowns(LivingEntity entity) {
        this.entity = entity;
    }

    /** Puts the spell on cooldown for {@code ticks} from now, in place of any it had. */
    public void addCooldown(AbstractSpell spell, int ticks) {
        cooldownEnds.put(spell.getSpellResource(), entity.level().getGameTime() + ticks);
    }

    public boolean isOnCooldown(AbstractSpell spell) {
        return entity.level().getGameTime() < cooldownEnds.getOrDefault(spell.getSpellResource(), Long.MIN_VALUE);
    }

    /** Sends the cooldowns to the player's client; the client shares the server's here. */
    public void syncToPlayer(ServerPlayer player) {
    }
}
