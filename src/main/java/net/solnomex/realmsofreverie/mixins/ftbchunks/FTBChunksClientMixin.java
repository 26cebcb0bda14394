/*
 * Overrides two config checks inside FTB Chunks' client mapIcons method. Each injector takes the
 * first BooleanValue.get() call after a GETSTATIC of one config field, MINIMAP_ENTITIES or
 * MINIMAP_PLAYER_HEADS, and replaces its result with false. Both injectors use ordinal 0 of the
 * same call target, so only the slice start tells them apart; the stored setting is still read,
 * but its value is discarded at that point.
 */
package net.solnomex.realmsofreverie.mixins.ftbchunks;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import dev.ftb.mods.ftbchunks.client.FTBChunksClient;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Slice;

// Hides entities from the chunk map by forcing FTB Chunks' MINIMAP_ENTITIES / MINIMAP_PLAYER_HEADS
// settings off, so the map never renders them.
@Mixin(FTBChunksClient.class)
public abstract class FTBChunksClientMixin {
    // Hide entities from minimap
    @ModifyExpressionValue(
            method = "mapIcons",
            at = @At(value = "INVOKE", target = "Ldev/ftb/mods/ftblibrary/snbt/config/BooleanValue;get()Ljava/lang/Object;", ordinal = 0),
            slice = @Slice(
                    from = @At(value = "FIELD", target = "Ldev/ftb/mods/ftbchunks/client/FTBChunksClientConfig;MINIMAP_ENTITIES:Ldev/ftb/mods/ftblibrary/snbt/config/BooleanValue;", opcode = Opcodes.GETSTATIC)
            )
    )
    private Object ror$noEntitiesOnMap(Object original) {
        // Boxed false whatever the stored setting holds; original is ignored.
        return false;
    }

    // Hide other players from minimap
    @ModifyExpressionValue(
            method = "mapIcons",
            at = @At(value = "INVOKE", target = "Ldev/ftb/mods/ftblibrary/snbt/config/BooleanValue;get()Ljava/lang/Object;", ordinal = 0),
            slice = @Slice(
                    from = @At(value = "FIELD", target = "Ldev/ftb/mods/ftbchunks/client/FTBChunksClientConfig;MINIMAP_PLAYER_HEADS:Ldev/ftb/mods/ftblibrary/snbt/config/BooleanValue;", opcode = Opcodes.GETSTATIC)
            )
    )
    private Object ror$noPlayersOnMap(Object original) {
        // Same replacement, applied to the player-heads check.
        return false;
    }
}
