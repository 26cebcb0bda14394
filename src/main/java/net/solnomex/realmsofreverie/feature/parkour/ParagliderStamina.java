/*
 * A ParCool local stamina that reads Paraglider's stamina for its owner instead of keeping its
 * own. max and value return Paraglider's current figures. Exhaustion is Paraglider's depleted
 * state, except for creative or spectator players. Its write methods do nothing, so ParCool cannot
 * change the bar through this object.
 */
package net.solnomex.realmsofreverie.feature.parkour;

import com.alrex.parcool.api.stamina.AbstractLocalStamina;

import net.minecraft.world.entity.player.Player;

import tictim.paraglider.api.stamina.Stamina;

/**
 * Paraglider's one bar doubles as ParCool's parkour stamina.
 */
public class ParagliderStamina extends AbstractLocalStamina {

    private ParagliderStamina(Player owner) {
        super(owner);
    }

    /**
     * ParagliderStaminaType.ENTRY hands ParCool this factory, since the constructor is private.
     */
    public static AbstractLocalStamina createFor(Player owner) {
        return new ParagliderStamina(owner);
    }

    /**
     * ParCool's setting, spending and recovering are ignored here. Spending happens in
     * ParagliderStaminaEvents, which charges Paraglider directly.
     */
    @Override public void setValue(double value) {}

    @Override public void consume(double value) {}

    @Override public void recover(double value) {}

    @Override
    public double max() {
        return Stamina.get(owner).maxStamina();
    }

    @Override
    public double value() {
        return Stamina.get(owner).stamina();
    }

    @Override
    public boolean isExhausted() {
        return !ParagliderStaminaType.isExemptFromStaminaCost(owner) && Stamina.get(owner).isDepleted();
    }
}
