// Stand-in for Simply Swords' PowerType: only the members Realms of Reverie calls.
package net.sweenus.simplyswords.power;

/** The families of gem powers. */
public enum PowerType {
    RUNIC
}
