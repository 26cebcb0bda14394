// Stand-in for Minecraft's CameraType: only the members Realms of Reverie and the launcher call.
package net.minecraft.client;

/** Where the camera is: the player's eyes (nothing here moves it behind or in front of them). */
public enum CameraType {
    FIRST_PERSON;

    public boolean isFirstPerson() {
        return this == FIRST_PERSON;
    }
}
