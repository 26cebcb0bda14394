// Stand-in for JEI's IJeiHelpers: only the members Realms of Reverie calls.
package mezz.jei.api.helpers;

/** JEI's helpers for plugins. */
public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
