// Stand-in for Mojang's authlib GameProfile: only the members Realms of Reverie and the launcher call.
package com.mojang.authlib;

import java.util.UUID;

/** A player's account: id and name. */
public record GameProfile(UUID id, String name) {
    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
