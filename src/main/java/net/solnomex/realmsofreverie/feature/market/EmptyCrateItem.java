package net.solnomex.realmsofreverie.feature.market;

import net.minecraft.world.item.Item;

/**
 * An empty crate. Packed in the crafting grid with one stack of sellable goods, it becomes a
 * {@link CrateItem} holding that stack.
 */
public class EmptyCrateItem extends Item {

    public EmptyCrateItem(Properties properties) {
        super(properties);
    }
}
