// Stand-in for JEI's IFocusGroup: only the members Realms of Reverie calls.
package mezz.jei.api.recipe;

/** What the player looked up a recipe by, if anything. */
public interface IFocusGroup {
}
