// Stand-in for JEI's IRecipeSlotsView: only the members Realms of Reverie calls.
package mezz.jei.api.gui.ingredient;

/** The slots of a recipe as laid out, handed to its category's draw. */
public interface IRecipeSlotsView {
}
