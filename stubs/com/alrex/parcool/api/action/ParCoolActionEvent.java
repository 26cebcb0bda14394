// Stand-in for ParCool's ParCoolActionEvent: only the members Realms of Reverie and ParCool's stand-in call.
package com.alrex.parcool.api.action;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

/** Posted on the game bus as a player's action starts, ticks and finishes. */
public abstract class ParCoolActionEvent extends Event {
    private final Player player;
    private final Action action;

    protected ParCoolActionEvent(Player player, Action action) {
        this.player = player;
        this.action = action;
    }

    public Player getPlayer() {
        return player;
    }

    public Action getAction() {
        return action;
    }

    public abstract static class Start extends ParCoolActionEvent {
        protected Start(Player player, Action action) {
            super(player, action);
        }

        /** After the action started. */
        public static class Post extends Start {
            public Post(Player player, Action action) {
                super(player, action);
            }
        }
    }

    public abstract static class Tick extends ParCoolActionEvent {
        protected Tick(Player player, Action action) {
            super(player, action);
        }

        /** After a tick of the running action. */
        public static class Post extends Tick {
            public Post(Player player, Action action) {
                super(player, action);
            }
        }
    }

    public abstract static class Finish extends ParCoolActionEvent {
        protected Finish(Player player, Action action) {
            super(player, action);
        }

        /** After the action finished. */
        public static class Post extends Finish {
            public Post(Player player, Action action) {
                super(player, action);
            }
        }
    }
}
