package net.solnomex.realmsofreverie.registry;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.solnomex.realmsofreverie.effects.DeepSightEffect;
import net.solnomex.realmsofreverie.effects.HunterEffect;
import net.solnomex.realmsofreverie.effects.PeacefulReverieEffect;
import net.solnomex.realmsofreverie.effects.RestfulMeditationEffect;
import net.solnomex.realmsofreverie.effects.ShepherdsAuraEffect;

/**
 * The status effects the harvest spells grant; all are beneficial. The holders resolve only once
 * register() has attached this to the mod bus.
 */
public final class EffectRegistry {
    private static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "realmsofreverie");

    public static final Holder<MobEffect> DEEP_SIGHT = MOB_EFFECTS.register("deep_sight", DeepSightEffect::new);
    /**
     * Fathom's Eye changes only what the client draws underwater, so on the server it is a plain
     * effect with no class of its own.
     */
    public static final Holder<MobEffect> FATHOMS_EYE = MOB_EFFECTS.register("fathoms_eye",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x2E8FB8) {
            });
    public static final Holder<MobEffect> HUNTER_EFFECT = MOB_EFFECTS.register("hunter", HunterEffect::new);
    public static final Holder<MobEffect> PEACEFUL_REVERIE_EFFECT = MOB_EFFECTS.register("peaceful_reverie", PeacefulReverieEffect::new);
    public static final Holder<MobEffect> RESTFUL_MEDITATION_EFFECT = MOB_EFFECTS.register("restful_meditation", RestfulMeditationEffect::new);
    public static final Holder<MobEffect> SHEPHERDS_AURA = MOB_EFFECTS.register("shepherds_aura", ShepherdsAuraEffect::new);

    private EffectRegistry() {
    }

    public static void register(IEventBus modEventBus) {
        MOB_EFFECTS.register(modEventBus);
    }
}
