// Stand-in for ParCool's ContinuableAction: only the members Realms of Reverie calls.
package com.alrex.parcool.api.action;

/** An action that runs over many ticks, from its start until it is finished. */
public abstract class ContinuableAction extends Action {
}
