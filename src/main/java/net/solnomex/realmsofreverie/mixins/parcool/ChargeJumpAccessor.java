package net.solnomex.realmsofreverie.mixins.parcool;

import com.alrex.parcool.api.action.SynchronizedProperty;
import com.alrex.parcool.common.action.impl.ChargeJump;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Mixin applies this interface to ChargeJump, so callers cast a ChargeJump instance to this type
 * to reach the field.
 */
@Mixin(value = ChargeJump.class, remap = false)
public interface ChargeJumpAccessor {

    /**
     * Exposes the {@code propertyJumpTriggered} field on ParCool's
     * {@code ChargeJump}, which tells whether a charge jump has been triggered.
     *
     * <p>{@code remap = false}: the target is a third-party class, not Minecraft.
     */
    @Accessor("propertyJumpTriggered")
    SynchronizedProperty<Boolean> ror$getPropertyJumpTriggered();
}
