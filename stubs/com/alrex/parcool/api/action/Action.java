// Stand-in for ParCool's Action: only the members Realms of Reverie and ParCool's stand-in call.
package com.alrex.parcool.api.action;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;

/**
 * One player's instance of an action. Started and finished as the player's input would; each
 * player tick its count of ticks since it started grows, and while it runs its tick is posted.
 */
public abstract class Action {
    private Player player;
    private ActionEntry<?> entry;
    private boolean doing;
    private int tickSinceStarted;

    /** Binds the instance to its player and entry, as the player's parkourability makes it. */
    public void attach(Player player, ActionEntry<?> entry) {
        this.player = player;
        this.entry = entry;
    }

    public ActionEntry<?> getEntry() {
        return entry;
    }

    /** Player ticks since the action last started: 0 on the tick it starts. */
    public int getTickSinceStarted() {
        return tickSinceStarted;
    }

    public boolean isDoing() {
        return doing;
    }

    /** Starts the action, as its key does, and posts that it started. */
    public void start() {
        begin();
        doing = true;
        NeoForge.EVENT_BUS.post(new ParCoolActionEvent.Start.Post(player, this));
    }

    /** Finishes the action while it runs, and posts that it finished. */
    public void finish() {
        if (!doing) {
            return;
        }
        doing = false;
        NeoForge.EVENT_BUS.post(new ParCoolActionEvent.Finish.Post(player, this));
    }

    /** Resets the count of ticks since the action started. */
    protected void begin() {
        tickSinceStarted = 0;
    }

    /** One player tick: the count grows, and a running action posts its tick. */
    public void tick() {
        tickSinceStarted++;
        if (doing) {
            NeoForge.EVENT_BUS.post(new ParCoolActionEvent.Tick.Post(player, this));
        }
    }
}
