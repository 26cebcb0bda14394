package net.solnomex.realmsofreverie.feature.parkour;

import com.alrex.parcool.ParCool;
import com.alrex.parcool.api.stamina.AbstractLocalStamina;
import com.alrex.parcool.api.stamina.StaminaTypeEntry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * ParCool stamina type backed by Paraglider's stamina. Registering {@link #ENTRY} is not enough on
 * its own; ParCool's stamina_type config still has to name {@link #ID}.
 */
public final class ParagliderStaminaType {

    public static final ResourceLocation ID =
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "paraglider");

    public static final StaminaTypeEntry<AbstractLocalStamina> ENTRY =
            new StaminaTypeEntry<>(ID, "Paraglider", (player, previous) -> ParagliderStamina.createFor(player));

    // ParCool's config holds the stamina type as a plain string.
    private static final String ID_AS_CONFIG_VALUE = ID.toString();

    private ParagliderStaminaType() {}

    /**
     * The config is read on every call, so a config change takes effect without a restart.
     */
    public static boolean isActive() {
        return ID_AS_CONFIG_VALUE.equals(ParCool.getConfig().server().staminaType.get());
    }

    public static boolean isExemptFromStaminaCost(Player player) {
        return player.isCreative() || player.isSpectator();
    }
}
