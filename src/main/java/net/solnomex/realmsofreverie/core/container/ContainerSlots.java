package net.solnomex.realmsofreverie.core.container;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;

/**
 * Saving and loading a block entity's item slots. Items serialize through the registry
 * access, passed as a third argument.
 */
public final class ContainerSlots {

    private ContainerSlots() {}

    /**
     * @return the container's slots written to a new tag
     */
    public static CompoundTag save(SimpleContainer container, HolderLookup.Provider registries) {
        return ContainerHelper.saveAllItems(new CompoundTag(), container.getItems(), registries);
    }

    /**
     * Replaces the container's contents with a saved one.
     */
    public static void load(SimpleContainer container, CompoundTag tag, HolderLookup.Provider registries) {
        // Cleared first because loadAllItems only sets the slots stored in the tag; without this,
        // a slot that was empty when saved would keep its current item.
        container.clearContent();
        ContainerHelper.loadAllItems(tag, container.getItems(), registries);
    }
}
