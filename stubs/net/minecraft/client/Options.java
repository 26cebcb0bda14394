// Stand-in for Minecraft's Options: only the members Realms of Reverie and the launcher call.
package net.minecraft.client;

/** The client's settings. */
public class Options {
    /** Advanced tooltips (F3+H): tooltips also show ids. */
    public boolean advancedItemTooltips;
    /** F1: the GUI is hidden. */
    public boolean hideGui;
    private final CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() {
        return cameraType;
    }
}
