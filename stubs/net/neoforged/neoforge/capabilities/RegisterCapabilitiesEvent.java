// Stand-in for NeoForge's RegisterCapabilitiesEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired once at load for mods to say which capabilities their block entities provide. */
public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    public <T, C, B extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<B> type,
                                                                  ICapabilityProvider<? super B, C, T> provider) {
        capability.register(type, provider);
    }
}
