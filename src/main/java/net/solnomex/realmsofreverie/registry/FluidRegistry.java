/*
 * Declares the mod's custom fluids through two NeoForge deferred registers, one for FluidType and
 * one for Fluid, and groups each fluid's holders into a record. Each static constant calls a
 * factory that queues a FluidType, then a source and a flowing BaseFlowingFluid that share one
 * Properties object, and appends the record to a public list. Because every entry is queued in a
 * static initializer, touching the class fills MOLTEN and JUICES before register attaches both
 * registers to the mod event bus. The fluid objects themselves are built only when NeoForge later
 * runs the queued suppliers.
 */
package net.solnomex.realmsofreverie.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Registry for every fluid registered by Realms of Reverie.
 *
 * <p>Each fluid is a {@link BaseFlowingFluid} pair (source + flowing) plus a
 * {@link FluidType} holding its physical properties.
 */
public class FluidRegistry {

    /**
     * Both factories add to this register, so it holds one FluidType per Molten or Juice record.
     */
    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "realmsofreverie");

    /**
     * Gets two entries per record, a source and a flowing fluid, each under its own registry name.
     */
    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(Registries.FLUID, "realmsofreverie");

    /**
     * Builder-time scratch holder for the DeferredHolder references that
     * {@link BaseFlowingFluid.Properties} needs. Properties' constructor takes
     * {@code Supplier<? extends Fluid>}, so the lambdas resolve the holders back
     * to Fluids only when something reads them.
     */
    private static final class DeferredFluidRef<T extends BaseFlowingFluid> {
        /**
         * Stays null until the factory assigns the registered holder right after building
         * Properties. The Properties suppliers dereference it, so they must not be invoked before
         * that assignment.
         */
        DeferredHolder<Fluid, T> value;
    }

    /**
     * Convenience holder grouping a molten fluid's three registered pieces.
     */
    public record Molten(
            String name,
            int tint,
            DeferredHolder<FluidType, FluidType> type,
            DeferredHolder<Fluid, BaseFlowingFluid.Source> source,
            DeferredHolder<Fluid, BaseFlowingFluid.Flowing> flowing
    ) {}

    /**
     * Filled as a side effect of each molten(...) call below. It must be declared above those
     * constants: static fields initialise top to bottom, and a list declared later would still be
     * null when add runs. Entries keep declaration order.
     */
    public static final List<Molten> MOLTEN = new ArrayList<>();

    /**
     * Each constant registers as it initialises. For example, "fiery" yields type molten_fiery,
     * source molten_fiery and flowing flowing_molten_fiery. The type and source can share a name
     * because they sit in different registries.
     */
    public static final Molten FIERY = molten("fiery", 0xFFFF6A00);
    public static final Molten IRONWOOD = molten("ironwood", 0xFF9BA86A);
    public static final Molten KNIGHTMETAL = molten("knightmetal", 0xFFD8E0E8);
    public static final Molten STEELEAF = molten("steeleaf", 0xFF4E8F3A);

    /**
     * Builds one molten fluid that is hot, dense and viscous, cannot be swum in or boated on, and
     * cannot form new sources. It returns the record after adding it to MOLTEN. The name must be
     * unique, since it becomes part of three registry names.
     */
    private static Molten molten(String name, int tint) {
        // Register the FluidType first.
        DeferredHolder<FluidType, FluidType> type = FLUID_TYPES.register(
                "molten_" + name,
                () -> new FluidType(FluidType.Properties.create()
                        .density(3000)
                        .viscosity(6000)
                        .temperature(1300)
                        .canDrown(false)
                        .canSwim(false)
                        .canPushEntity(false)
                        .canConvertToSource(false)
                        .supportsBoating(false))
        );

        // Properties takes Supplier<? extends Fluid>, so we can't construct it until
        // the source/flowing DeferredHolders exist. Use a small mutable holder bag and
        // resolve lazily at fluid-construction time.
        DeferredFluidRef<BaseFlowingFluid.Source> source = new DeferredFluidRef<>();
        DeferredFluidRef<BaseFlowingFluid.Flowing> flowing = new DeferredFluidRef<>();

        // Source and flowing receive this same Properties instance, which is how each fluid finds
        // its partner and its FluidType.
        BaseFlowingFluid.Properties properties = new BaseFlowingFluid.Properties(
                type,
                () -> source.value.get(),
                () -> flowing.value.get()
        );

        // Assigned only after Properties exists. The lambdas above capture the DeferredFluidRef
        // objects rather than their current values, so they see these holders when they are
        // invoked later.
        source.value = FLUIDS.register("molten_" + name, () -> new BaseFlowingFluid.Source(properties));
        flowing.value = FLUIDS.register("flowing_molten_" + name, () -> new BaseFlowingFluid.Flowing(properties));

        // Stores holders rather than fluids, so callers resolve them with get() only once
        // registration has run.
        Molten molten = new Molten(name, tint, type, source.value, flowing.value);
        MOLTEN.add(molten);
        return molten;
    }

    /**
     * Has the same shape as Molten. Each instance is appended to JUICES by juice(...).
     */
    public record Juice(
            String name,
            int tint,
            DeferredHolder<FluidType, FluidType> type,
            DeferredHolder<Fluid, BaseFlowingFluid.Source> source,
            DeferredHolder<Fluid, BaseFlowingFluid.Flowing> flowing
    ) {}

    /**
     * Must be declared before the juice constants, for the same reason as MOLTEN. ItemRegistry
     * iterates it to create one bottle item per entry.
     */
    public static final List<Juice> JUICES = new ArrayList<>();

    /**
     * Juice names are used without a prefix. For example, "orange_juice" yields type and source
     * orange_juice and flowing flowing_orange_juice.
     */
    public static final Juice CACTUS_WATER = juice("cactus_water", 0xFFA9D18E);
    public static final Juice ORANGE_JUICE = juice("orange_juice", 0xFFFFA500);
    public static final Juice BLOOD_ORANGE_JUICE = juice("blood_orange_juice", 0xFFB5342A);
    public static final Juice CHERRY_JUICE = juice("cherry_juice", 0xFF8B1E3F);
    public static final Juice PLUM_JUICE = juice("plum_juice", 0xFF6E3A80);
    public static final Juice CURRANT_JUICE = juice("currant_juice", 0xFF7A1F3D);
    public static final Juice DRAGON_FRUIT_JUICE = juice("dragon_fruit_juice", 0xFFE85AA0);
    public static final Juice GOLDEN_DRAGON_FRUIT_JUICE = juice("golden_dragon_fruit_juice", 0xFFE8D45A);
    public static final Juice ENDER_DRAGON_FRUIT_JUICE = juice("ender_dragon_fruit_juice", 0xFF6A4C93);
    public static final Juice PASSION_FRUIT_JUICE = juice("passion_fruit_juice", 0xFFE8A33D);
    public static final Juice YUCCA_FRUIT_JUICE = juice("yucca_fruit_juice", 0xFFD8C9A3);
    public static final Juice PRICKLY_PEAR_JUICE = juice("prickly_pear_juice", 0xFFC23B6E);
    public static final Juice COCONUT_WATER = juice("coconut_water", 0xFFF5F0DC);
    public static final Juice SWEET_BERRY_JUICE = juice("sweet_berry_juice", 0xFF8F1E2E);
    public static final Juice GLOW_BERRY_JUICE = juice("glow_berry_juice", 0xFFE0A62E);
    public static final Juice MULBERRY_JUICE = juice("mulberry_juice", 0xFF4A2E5C);
    public static final Juice CHORUS_FRUIT_JUICE = juice("chorus_fruit_juice", 0xFFB07AD1);
    public static final Juice BLACKBERRY_JUICE = juice("blackberry_juice", 0xFF3A1F47);
    public static final Juice BLUEBERRY_JUICE = juice("blueberry_juice", 0xFF3A5BA0);
    public static final Juice RASPBERRY_JUICE = juice("raspberry_juice", 0xFFA31F3D);
    public static final Juice MALOBERRY_JUICE = juice("maloberry_juice", 0xFFCC5C33);
    public static final Juice DUSKBERRY_JUICE = juice("duskberry_juice", 0xFF5C4A7A);
    public static final Juice SKYBERRY_JUICE = juice("skyberry_juice", 0xFF7AB8E8);
    public static final Juice BLIGHTBERRY_JUICE = juice("blightberry_juice", 0xFF5C6B3A);
    public static final Juice STINGBERRY_JUICE = juice("stingberry_juice", 0xFFB82E2E);

    /**
     * Mirrors molten(...) with water-like settings: entities can drown and swim in it, it pushes
     * entities, and it supports boats. Like molten fluids, it still cannot convert to a source.
     */
    private static Juice juice(String name, int tint) {
        DeferredHolder<FluidType, FluidType> type = FLUID_TYPES.register(
                name,
                () -> new FluidType(FluidType.Properties.create()
                        .density(1000)
                        .viscosity(1000)
                        .temperature(300)
                        .canDrown(true)
                        .canSwim(true)
                        .canPushEntity(true)
                        .canConvertToSource(false)
                        .supportsBoating(true))
        );

        DeferredFluidRef<BaseFlowingFluid.Source> source = new DeferredFluidRef<>();
        DeferredFluidRef<BaseFlowingFluid.Flowing> flowing = new DeferredFluidRef<>();

        BaseFlowingFluid.Properties properties = new BaseFlowingFluid.Properties(
                type,
                () -> source.value.get(),
                () -> flowing.value.get()
        );

        source.value = FLUIDS.register(name, () -> new BaseFlowingFluid.Source(properties));
        // The "flowing_" prefix keeps this key distinct from the source key in the same FLUIDS
        // register.
        flowing.value = FLUIDS.register("flowing_" + name, () -> new BaseFlowingFluid.Flowing(properties));

        Juice juice = new Juice(name, tint, type, source.value, flowing.value);
        JUICES.add(juice);
        return juice;
    }

    /**
     * Attaches both registers to the mod event bus so the queued entries are registered. Calling
     * this method initialises the class first, so every constant above is already queued.
     */
    public static void register(IEventBus modEventBus) {
        FLUID_TYPES.register(modEventBus);
        FLUIDS.register(modEventBus);
    }
}
