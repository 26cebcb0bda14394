package net.solnomex.realmsofreverie.feature.smithing;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;

/**
 * Cools heated ingots found in containers a player opens.
 *
 * <p>Heated ingots left in other containers are not ticked, so whenever a player opens one, the
 * ingots inside are turned into their cooled form (see {@link HeatedIngotItem#cooled}) before the
 * player can take them.
 */
@EventBusSubscriber(modid = "realmsofreverie")
public final class HeatedIngotContainerEvents {

    private HeatedIngotContainerEvents() {
        // Event-bus registered; never instantiated.
    }

    /**
     * Cools every heated ingot in the opened menu's slots, skipping the player's own inventory and
     * the anvil's slots.
     */
    @SubscribeEvent
    public static void coolMetalFoundInOpenedContainers(PlayerContainerEvent.Open event) {
        // A menu's slots include the player's own inventory slots, which is why the container is
        // checked per slot.
        for (Slot slot : event.getContainer().slots) {
            // The player's inventory ages its ingots on its own tick, and the anvil ages its own.
            if (slot.container instanceof Inventory || slot.container instanceof ForgeContainer) {
                continue;
            }
            ItemStack held = slot.getItem();
            ItemStack cooled = HeatedIngotItem.cooled(held);
            // cooled() returns the same instance when nothing changes, so identity shows whether a
            // swap happened.
            if (cooled != held) {
                // set, not setByPlayer: this is not a player action.
                slot.set(cooled);
            }
        }
    }
}
