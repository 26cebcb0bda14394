// Stand-in for ParCool's ChargeJump: only the members Realms of Reverie and ParCool's stand-in call.
package com.alrex.parcool.common.action.impl;

import com.alrex.parcool.api.action.Action;
import com.alrex.parcool.api.action.SynchronizedProperty;

/** Charge jump: charged from its start, finished either by the jump it charged or by letting go. */
public class ChargeJump extends Action {
    private final SynchronizedProperty<Boolean> propertyJumpTriggered = new SynchronizedProperty<>();

    /** Starts charging; no jump is triggered yet. */
    @Override
    public void start() {
        propertyJumpTriggered.set(false);
        super.start();
    }

    /** Jumps with the charge, which finishes the action. */
    public void jump() {
        if (!isDoing()) {
            return;
        }
        propertyJumpTriggered.set(true);
        finish();
    }
}
