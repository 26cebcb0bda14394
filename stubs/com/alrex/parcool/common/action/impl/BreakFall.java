// Stand-in for ParCool's BreakFall: only the members Realms of Reverie and ParCool's stand-in call.
package com.alrex.parcool.common.action.impl;

import com.alrex.parcool.api.action.Action;

/** Breakfall: readied before a landing, as its key does; the landing starts it (see Parkourability). */
public class BreakFall extends Action {
    private boolean ready;

    /** Readies a breakfall for the next landing. */
    public void ready() {
        ready = true;
    }

    /**
     * The landing: a readied breakfall starts here, as ParCool starts it from its own fall handler
     * rather than from input, so no start is posted.
     */
    public void land() {
        if (ready) {
            ready = false;
            begin();
        }
    }
}
