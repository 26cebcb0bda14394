// Stand-in for Minecraft's BlockBehaviour: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;

/** What every block shares; here its building properties and the fluid its states hold. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** The fluid a state of the block holds: none, unless the block says otherwise. */
    protected FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    /** How the block is drawn: by its model unless the block says otherwise. */
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    /** How a block looks, sounds and breaks; its time to break and whether it is air are kept, the rest not. */
    public static class Properties {
        float destroyTime;
        boolean isAir;

        public static Properties of() {
            return new Properties();
        }

        /** A copy of the block's properties. */
        public static Properties ofFullCopy(BlockBehaviour block) {
            return new Properties().strength(block.properties.destroyTime);
        }

        public Properties mapColor(MapColor color) {
            return this;
        }

        public Properties sound(SoundType sound) {
            return this;
        }

        public Properties strength(float strength) {
            return strength(strength, strength);
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }

        /** Entities pass through the block. */
        public Properties noCollission() {
            return this;
        }

        /** The block drops nothing. */
        public Properties noLootTable() {
            return this;
        }

        /** The block is air: empty space. */
        public Properties air() {
            this.isAir = true;
            return this;
        }
    }
}
