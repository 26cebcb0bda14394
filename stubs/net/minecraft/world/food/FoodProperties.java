// Stand-in for Minecraft's FoodProperties: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.food;

/** What eating an item gives: hunger points, saturation, and whether it is eaten when full. */
public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
    /** Builds food properties; saturation is nutrition × modifier × 2, as the game reckons it. */
    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder saturationModifier(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        public Builder alwaysEdible() {
            this.canAlwaysEat = true;
            return this;
        }

        public FoodProperties build() {
            return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0F, canAlwaysEat);
        }
    }
}
