// Stand-in for Minecraft's InteractionResult: only the members Realms of Reverie and the launcher call.
package net.minecraft.world;

/** What a use did: SUCCESS and CONSUME end it, PASS lets the next handler try. */
public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL;

    /** SUCCESS on the client (the arm swings), CONSUME on the server. */
    public static InteractionResult sidedSuccess(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }

    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME;
    }
}
