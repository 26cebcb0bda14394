// Stand-in for ParCool's AbstractLocalStamina: only the members Realms of Reverie calls.
package com.alrex.parcool.api.stamina;

import net.minecraft.world.entity.player.Player;

/** A player's own stamina of one stamina type, which ParCool's actions spend and restore. */
public abstract class AbstractLocalStamina implements IReadableStamina {
    protected final Player owner;

    protected AbstractLocalStamina(Player owner) {
        this.owner = owner;
    }

    public abstract void setValue(double value);

    public abstract void consume(double value);

    public abstract void recover(double value);
}
