// Stand-in for GeckoLib's GeoRenderProvider: only the members Realms of Reverie calls.
package software.bernie.geckolib.animatable.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** What draws a GeckoLib item; each kind of renderer is null unless the item provides one. */
public interface GeoRenderProvider {
    /** The armour renderer for the worn stack; null for none. */
    default <T extends LivingEntity> HumanoidModel<?> getGeoArmorRenderer(T livingEntity, ItemStack itemStack,
                                                                         EquipmentSlot equipmentSlot, HumanoidModel<T> original) {
        return null;
    }
}
