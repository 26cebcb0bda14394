// Stand-in for Minecraft's ItemInput: only the members Realms of Reverie and the launcher call.
package net.minecraft.commands.arguments.item;

import net.minecraft.world.item.Item;

/** An item typed in a command. */
public record ItemInput(Item item) {
    public Item getItem() {
        return item;
    }
}
