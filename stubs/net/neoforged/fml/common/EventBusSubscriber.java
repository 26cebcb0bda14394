// Stand-in for FML's @EventBusSubscriber: only the members Realms of Reverie and the launcher use.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.neoforged.api.distmarker.Dist;

/** Marks a class whose static {@code @SubscribeEvent} methods the loader registers. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    /** The mod the subscriber belongs to. */
    String modid();

    /** The sides it is registered on; the launcher runs both. */
    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

    /** The bus the subscriber is meant for; the launcher routes each method by its event's type. */
    Bus bus() default Bus.GAME;

    /** The game's bus, or the mod's own. */
    enum Bus {
        GAME,
        MOD
    }
}
