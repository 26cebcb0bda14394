// Stand-in for Slag's DynamicMoldItem: only the members Realms of Reverie calls.
package dev.lopyluna.slag.content.items.dynamic_mold;

import net.minecraft.world.item.Item;

/** A mould whose cast shape is kept on the stack (Slag's {@code cast_type} component). */
public class DynamicMoldItem extends Item {
    public DynamicMoldItem(Properties properties) {
        super(properties);
    }
}
