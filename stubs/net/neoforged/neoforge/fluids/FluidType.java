// Stand-in for NeoForge's FluidType: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.fluids;

import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** A fluid's physical properties, shared by its source and flowing forms. */
public class FluidType {
    private final Properties properties;

    public FluidType(Properties properties) {
        this.properties = properties;
    }

    public int getDensity() {
        return properties.density;
    }

    public int getViscosity() {
        return properties.viscosity;
    }

    public int getTemperature() {
        return properties.temperature;
    }

    /** {@code fluid_type.<namespace>.<path>}, the key of the fluid's name. */
    public String getDescriptionId() {
        var id = NeoForgeRegistries.FLUID_TYPES.getKey(this);
        return "fluid_type." + id.getNamespace() + "." + id.getPath();
    }

    /** How a fluid type behaves; density, viscosity and temperature are kept. */
    public static final class Properties {
        private int density = 1000;
        private int viscosity = 1000;
        private int temperature = 300;

        public static Properties create() {
            return new Properties();
        }

        public Properties density(int density) {
            this.density = density;
            return this;
        }

        public Properties viscosity(int viscosity) {
            this.viscosity = viscosity;
            return this;
        }

        public Properties temperature(int temperature) {
            this.temperature = temperature;
            return this;
        }

        public Properties canDrown(boolean canDrown) {
            return this;
        }

        public Properties canSwim(boolean canSwim) {
            return this;
        }

        public Properties canPushEntity(boolean canPushEntity) {
            return this;
        }

        public Properties canConvertToSource(boolean canConvertToSource) {
            return this;
        }

        public Properties supportsBoating(boolean supportsBoating) {
            return this;
        }
    }
}
