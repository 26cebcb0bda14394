// Stand-in for ParCool's ActionEntry: only the members Realms of Reverie and ParCool's stand-in call.
package com.alrex.parcool.api.action;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A registered action: its id, its options and how each player's instance of it is made. */
public record ActionEntry<T extends Action>(ResourceLocation id, Option option, Supplier<T> factory) {

    /** What the action asks of players: whether it must be learned before it is permitted. */
    public record Option(boolean needLearning) {
    }
}
