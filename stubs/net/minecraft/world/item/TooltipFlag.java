// Stand-in for Minecraft's TooltipFlag: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

/** Whether advanced tooltips (F3+H) are on. */
public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
