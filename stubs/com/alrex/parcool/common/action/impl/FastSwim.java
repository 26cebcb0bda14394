// Stand-in for ParCool's FastSwim: only the members Realms of Reverie and ParCool's stand-in call.
package com.alrex.parcool.common.action.impl;

import com.alrex.parcool.api.action.ContinuableAction;

/** Fast swim: runs from its start until finished. */
public class FastSwim extends ContinuableAction {
}
