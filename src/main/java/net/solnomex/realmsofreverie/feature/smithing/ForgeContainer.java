package net.solnomex.realmsofreverie.feature.smithing;

import net.minecraft.world.SimpleContainer;

/**
 * The anvil's content slots - the forging grid and the hammer slot.
 *
 * <p>The subclass gives these slots a type of their own, so code walking an open menu can tell
 * the anvil's slots apart from other containers.
 */
public class ForgeContainer extends SimpleContainer {

    /**
     * Size is the slot count. The anvil builds one grid of nine slots and one hammer slot.
     */
    public ForgeContainer(int size) {
        super(size);
    }
}
