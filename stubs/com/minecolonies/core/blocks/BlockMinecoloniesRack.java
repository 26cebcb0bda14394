// Stand-in for MineColonies' rack block: the one concrete rack, registered as the mod loads.
package com.minecolonies.core.blocks;

import com.minecolonies.api.blocks.AbstractBlockMinecoloniesRack;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

/** The colony's storage rack ({@code minecolonies:blockminecoloniesrack}). */
@EventBusSubscriber(modid = "minecolonies")
public class BlockMinecoloniesRack extends AbstractBlockMinecoloniesRack {
    public BlockMinecoloniesRack() {
        super(Properties.of());
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("minecolonies", "blockminecoloniesrack"),
                BlockMinecoloniesRack::new);
    }
}
