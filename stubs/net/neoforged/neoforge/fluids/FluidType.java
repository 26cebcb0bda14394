// Stand-in for NeoForge's FluidType: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.fluids;

import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** A fluid's type, shared by its source and flowing forms: here its name alone. */
public class FluidType {
    /** No physics runs here, so the properties are not kept. */
    public FluidType(Properties properties) {
    }

    /** {@code fluid_type.<namespace>.<path>}, the key of the fluid's name. */
    public String getDescriptionId() {
        var id = NeoForgeRegistries.FLUID_TYPES.getKey(this);
        return "fluid_type." + id.getNamespace() + "." + id.getPath();
    }

    /** How a fluid type behaves. */
    public static final class Properties {
        public static Properties create() {
            return new Properties();
        }

        public Properties density(int density) {
            return this;
        }

        public Properties viscosity(int viscosity) {
            return this;
        }

        public Properties temperature(int temperature) {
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
