// Stand-in for FTB Library's BooleanValue: only the members FTB Chunks' stand-in and Realms of Reverie call.
package dev.ftb.mods.ftblibrary.snbt.config;

/** An on/off setting; {@code get()} is the generic base's, as in FTB Library. */
public class BooleanValue extends BaseValue<Boolean> {
    public BooleanValue(boolean defaultValue) {
        super(defaultValue);
    }
}
