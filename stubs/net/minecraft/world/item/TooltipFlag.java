// Stand-in for Minecraft's TooltipFlag: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

/** Whether advanced tooltips (F3+H) are on. */
public interface TooltipFlag {
    TooltipFlag NORMAL = Default.NORMAL;

    boolean isAdvanced();

    /** The two settings of the F3+H toggle. */
    enum Default implements TooltipFlag {
        NORMAL(false),
        ADVANCED(true);

        private final boolean advanced;

        Default(boolean advanced) {
            this.advanced = advanced;
        }

        @Override
        public boolean isAdvanced() {
            return advanced;
        }
    }
}
