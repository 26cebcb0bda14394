/*
 * Defines armour pieces of one fixed material that GeckoLib draws in place of the vanilla armour
 * model. Each item gives GeckoLib its animation cache and no controllers, and hands GeckoLib a
 * render provider that builds its renderer on the first request and returns that same renderer on
 * every later one.
 */
package net.solnomex.realmsofreverie.feature.diving;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.solnomex.realmsofreverie.feature.diving.client.DivingArmorRenderer;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A piece of diving armour, of {@link DivingArmorMaterial#DIVING}, drawn by GeckoLib through
 * {@link DivingArmorRenderer}. The worn helmet is what lets {@link DivingEvents} breathe from a
 * backtank.
 */
public class DivingArmorItem extends ArmorItem implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public DivingArmorItem(Type type, Properties properties) {
        // The material is fixed here, so pieces differ only by armour type and properties.
        super(DivingArmorMaterial.DIVING, type, properties);
    }

    /** The armour does not animate. */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /** One renderer, made on the first request. */
    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            // Null until the first call below, then kept, so every later call on this provider
            // returns the same renderer.
            private DivingArmorRenderer renderer;

            @Override
            public <T extends LivingEntity> HumanoidModel<?> getGeoArmorRenderer(T livingEntity, @NotNull ItemStack itemStack,
                                                                                EquipmentSlot equipmentSlot, HumanoidModel<T> original) {
                if (renderer == null) {
                    renderer = new DivingArmorRenderer();
                }
                // The original vanilla model passed in goes unused; this renderer replaces it for
                // any entity, stack or slot.
                return renderer;
            }
        });
    }
}
