/*
 * Speeds up block breaking for a player holding a suitable tool. The boost applies only when the
 * main-hand item is effective on the block. The multiplier is a player attribute picked from the
 * tool tags in AttributeRegistry.TOOL_SPEEDS.
 */
package net.solnomex.realmsofreverie.events;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.solnomex.realmsofreverie.registry.AttributeRegistry;

@EventBusSubscriber(modid = "realmsofreverie")
public final class ToolSpeedEvents {

    private static final double NO_MULTIPLIER = 1.0;
    /**
     * Items report a destroy speed of 1.0 on blocks they are not suited to, so only faster speeds
     * count as effective.
     */
    private static final float NO_TOOL_BONUS_SPEED = 1.0F;

    private ToolSpeedEvents() {}

    @SubscribeEvent
    public static void applyToolSpeedMultiplierToBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        ItemStack heldTool = player.getMainHandItem();

        // With an empty hand, the break speed is left as it was.
        if (heldTool.isEmpty()) {
            return;
        }

        // Only tools that are actually effective on this block get the bonus
        if (heldTool.getDestroySpeed(event.getState()) <= NO_TOOL_BONUS_SPEED) {
            return;
        }

        // The first matching tool tag decides the multiplier
        for (AttributeRegistry.ToolSpeed toolSpeed : AttributeRegistry.TOOL_SPEEDS) {
            if (!heldTool.is(toolSpeed.toolTag())) {
                continue;
            }

            // For example, a break speed of 8 with a multiplier of 1.25 becomes 10.
            double speedMultiplier = player.getAttributeValue(toolSpeed.attribute());
            if (speedMultiplier != NO_MULTIPLIER) {
                event.setNewSpeed((float) (event.getNewSpeed() * speedMultiplier));
            }
            // Later entries are skipped even when the item also carries their tags.
            return;
        }
    }
}
