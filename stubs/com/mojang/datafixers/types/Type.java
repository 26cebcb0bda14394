// Stand-in for Mojang's DataFixerUpper Type: only the members Realms of Reverie calls (none).
package com.mojang.datafixers.types;

/** A data fixer's type; Realms of Reverie only ever passes null. */
public interface Type<A> {
}
