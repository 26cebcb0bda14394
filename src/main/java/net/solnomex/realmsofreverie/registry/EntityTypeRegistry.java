/*
 * Registers the mod's entity types through one deferred register on the mod bus; the single type
 * here is the lift entity, in the MISC category with a 0.6 by 0.1 box, built under the same id it
 * is registered with.
 */
package net.solnomex.realmsofreverie.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.solnomex.realmsofreverie.entities.EscapeShaftRiseEntity;

public final class EntityTypeRegistry {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "realmsofreverie");

    /** Escape Shaft's lift; it can't be summoned, only cast. */
    public static final DeferredHolder<EntityType<?>, EntityType<EscapeShaftRiseEntity>> ESCAPE_SHAFT_RISE = ENTITY_TYPES.register("escape_shaft_rise",
            () -> EntityType.Builder.<EscapeShaftRiseEntity>of(EscapeShaftRiseEntity::new, MobCategory.MISC)
                    .sized(0.6F, 0.1F)
                    .noSummon()
                    .build("escape_shaft_rise"));

    private EntityTypeRegistry() {
    }

    /**
     * Attaches the register to the mod event bus; until this has run and registration fires,
     * ESCAPE_SHAFT_RISE has no bound value to read.
     */
    public static void register(IEventBus modBus) {
        ENTITY_TYPES.register(modBus);
    }
}
