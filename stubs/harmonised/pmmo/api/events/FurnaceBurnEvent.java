// Stand-in for Project MMO's FurnaceBurnEvent: only the members Realms of Reverie and the stand-in's own classes call.
package harmonised.pmmo.api.events;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

/** A furnace-like block at {@code pos} smelted {@code input} into {@code output}; Project MMO pays the block's placer. */
public class FurnaceBurnEvent extends Event {
    private final ItemStack input;
    private final Level level;
    private final BlockPos pos;

    public FurnaceBurnEvent(ItemStack input, ItemStack output, Level level, BlockPos pos) {
        this.input = input;
        this.level = level;
        this.pos = pos;
    }

    public ItemStack getInput() {
        return input;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }
}
