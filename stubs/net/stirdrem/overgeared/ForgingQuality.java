// Stand-in for Overgeared's ForgingQuality: only the members Realms of Reverie calls.
package net.stirdrem.overgeared;

/** How well a piece was forged on the smithing anvil, worst to best; NONE for a piece with no grade. */
public enum ForgingQuality {
    POOR,
    WELL,
    EXPERT,
    PERFECT,
    MASTER,
    NONE
}
