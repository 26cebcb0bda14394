// Stand-in for Iron's Spells' SpellCooldownAddedEvent: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** Posted on the game bus as a player's spell is put on cooldown. */
public abstract class SpellCooldownAddedEvent extends PlayerEvent {
    private final AbstractSpell spell;
    private int effectiveCooldown;

    protected SpellCooldownAddedEvent(AbstractSpell spell, Player player, int effectiveCooldown) {
        super(player);
        this.spell = spell;
        this.effectiveCooldown = effectiveCooldown;
    }

    public AbstractSpell getSpell() {
        return spell;
    }

    /** The ticks the spell will cool down. */
    public int getEffectiveCooldown() {
        return effectiveCooldown;
    }

    /** Before the cooldown is stored; listeners may change how long it lasts. */
    public static class Pre extends SpellCooldownAddedEvent {
        public Pre(AbstractSpell spell, Player player, int effectiveCooldown) {
            super(spell, player, effectiveCooldown);
        }

        public void setEffectiveCooldown(int effectiveCooldown) {
            ((SpellCooldownAddedEvent) this).effectiveCooldown = effectiveCooldown;
        }
    }
}
