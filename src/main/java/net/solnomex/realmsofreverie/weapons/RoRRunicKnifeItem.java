/*
 * Turns a Farmer's Delight knife into a carrier for a SimplySwords runic gem power. A random runic
 * power is stored on the stack as a data component when the knife is crafted or when another stack
 * is clicked onto it, and the later hooks read it back with SimplySwordsAPI.getComponent. Hits,
 * use ticks, release and held ticks reach that component only on the server, while right-click use
 * and use duration consult it on both sides.
 */
package net.solnomex.realmsofreverie.weapons;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.sweenus.simplyswords.api.SimplySwordsAPI;
import net.sweenus.simplyswords.client.api.SimplySwordsClientAPI;
import net.sweenus.simplyswords.config.Config;
import net.sweenus.simplyswords.power.GemPowerComponent;
import net.sweenus.simplyswords.power.PowerType;
import net.sweenus.simplyswords.registry.ComponentTypeRegistry;
import net.sweenus.simplyswords.registry.GemPowerRegistry;
import net.sweenus.simplyswords.util.HelperMethods;
import net.sweenus.simplyswords.util.Styles;

import org.jetbrains.annotations.NotNull;

import vectorwing.farmersdelight.common.item.KnifeItem;

/**
 * A Farmer's Delight knife that carries a SimplySwords runic gem power, which
 * drives its hit, use and inventory-tick behaviour.
 */
public class RoRRunicKnifeItem extends KnifeItem {

    /**
     * Fire resistance is forced onto the passed properties, so the knife gets it whatever the
     * registry supplies.
     */
    public RoRRunicKnifeItem(Tier tier, Item.Properties properties) {
        super(tier, properties.fireResistant());
    }

    /**
     * Fetched from the SimplySwords registry on each call rather than kept in a field.
     */
    private static DataComponentType<GemPowerComponent> gemPowerType() {
        return ComponentTypeRegistry.GEM_POWER.get();
    }

    /**
     * Gives the stack a random runic gem power if it has none yet.
     */
    @Override
    public boolean overrideOtherStackedOnMe(@NotNull ItemStack stack, @NotNull ItemStack other, @NotNull Slot slot,
                                            @NotNull ClickAction action, @NotNull Player player,
                                            @NotNull SlotAccess access) {
        if (!stack.has(gemPowerType())) {
            stack.set(gemPowerType(), GemPowerComponent.runic(GemPowerRegistry.gemRandomPower(PowerType.RUNIC)));
        }
        // False leaves the click to normal handling; attaching a missing power is the only effect.
        return false;
    }

    @Override
    public boolean hurtEnemy(@NotNull ItemStack stack, @NotNull LivingEntity target, @NotNull LivingEntity attacker) {
        // Sound and postHit run only on the server; super.hurtEnemy runs on both sides and
        // supplies the return value.
        if (!attacker.level().isClientSide) {
            GemPowerComponent gemPower = SimplySwordsAPI.getComponent(stack);
            HelperMethods.playHitSounds(attacker, target);
            gemPower.postHit(stack, target, attacker);
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public void releaseUsing(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity entityLiving, int timeLeft) {
        if (!level.isClientSide) {
            GemPowerComponent gemPower = SimplySwordsAPI.getComponent(stack);
            gemPower.onStoppedUsing(stack, level, entityLiving, timeLeft);
        }
    }

    @Override
    public void onUseTick(@NotNull Level level, @NotNull LivingEntity entityLiving, @NotNull ItemStack stack, int timeLeft) {
        if (!level.isClientSide) {
            GemPowerComponent gemPower = SimplySwordsAPI.getComponent(stack);
            gemPower.usageTick(level, entityLiving, stack, timeLeft);
        }
    }

    @Override
    public int getUseDuration(@NotNull ItemStack stack, @NotNull LivingEntity livingEntity) {
        // Runs on both sides, so client and server read the same maximum use time from the stored
        // power.
        return SimplySwordsAPI.getComponent(stack).getMaxUseTime(stack);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(@NotNull Level world, @NotNull Player player,
                                                           @NotNull InteractionHand hand) {
        final ItemStack itemStack = player.getItemInHand(hand);

        // Use is allowed only while more than one durability point remains: with max damage 100,
        // damage 98 passes (98 < 99) and the gem power decides the result, while damage 99 returns
        // fail.
        if (itemStack.getDamageValue() < itemStack.getMaxDamage() - 1) {
            GemPowerComponent gemPower = SimplySwordsAPI.getComponent(itemStack);
            return gemPower.use(world, player, hand);
        }
        return InteractionResultHolder.fail(itemStack);
    }

    @Override
    public @NotNull UseAnim getUseAnimation(@NotNull ItemStack stack) {
        return UseAnim.BLOCK;
    }

    @Override
    public void inventoryTick(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slot,
                              boolean selected) {
        if (entity instanceof LivingEntity livingEntity) {
            // Compared by reference, so only the exact stack in a hand ticks or shows particles,
            // not copies elsewhere in the inventory.
            if (livingEntity.getItemBySlot(EquipmentSlot.MAINHAND) == stack
             || livingEntity.getItemBySlot(EquipmentSlot.OFFHAND) == stack) {
                // Fires every fourth tick of the holder, if passive particles are enabled in
                // SimplySwords' config; this branch is not limited to one side.
                if (entity.tickCount % 4 == 0 && Config.general.enablePassiveParticles) {
                    // Each roll is in [0, 6), so after subtracting 3 the x and z speeds lie in
                    // [-3, 3); a roll of 3 gives 0.
                    float offsetX = (float) (Math.random() * 6);
                    float offsetZ = (float) (Math.random() * 6);
                    // Spawned at the holding hand's offset from the entity, raised 1.3 blocks,
                    // with no vertical speed.
                    level.addParticle(ParticleTypes.ENCHANT,
                            livingEntity.getX() + livingEntity.getHandHoldingItemAngle(this).x(),
                            livingEntity.getY() + livingEntity.getHandHoldingItemAngle(this).y() + 1.3D,
                            livingEntity.getZ() + livingEntity.getHandHoldingItemAngle(this).z(),
                            -3F + offsetX, 0, -3F + offsetZ);
                }
                // The power only ticks on the server, while super.inventoryTick below runs for
                // every entity on both sides.
                if (!level.isClientSide) {
                    GemPowerComponent gemPower = SimplySwordsAPI.getComponent(stack);
                    gemPower.inventoryTick(stack, level, livingEntity, slot, selected);
                }
            }
        }
        super.inventoryTick(stack, level, entity, slot, selected);
    }

    @Override
    public void onCraftedPostProcess(@NotNull ItemStack stack, @NotNull Level world) {
        // The client adds nothing; the server attaches a random runic power unless one is set, the
        // same check as when a stack is clicked onto the knife.
        if (world.isClientSide()) {
            return;
        }
        if (!stack.has(gemPowerType())) {
            stack.set(gemPowerType(), GemPowerComponent.runic(GemPowerRegistry.gemRandomPower(PowerType.RUNIC)));
        }
    }

    @Override
    public @NotNull Component getName(@NotNull ItemStack stack) {
        // Uses the stack's translation key with the runic style in place of the base name's
        // styling.
        return Component.translatable(this.getDescriptionId(stack)).setStyle(Styles.RUNIC);
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, @NotNull TooltipContext context,
                                @NotNull List<Component> tooltipComponents, @NotNull TooltipFlag isAdvanced) {
        // The implicit line depends on whether Alt is held while the tooltip is built; the dynamic
        // part uses the simplyswords namespace and three index paths, with null last.
        SimplySwordsAPI.appendWeaponImplicitTooltip(stack, tooltipComponents, Screen.hasAltDown());
        SimplySwordsClientAPI.generateDynamicTooltip(stack, context, tooltipComponents, isAdvanced,
                "simplyswords",
                "oracle_index:books/simplyswords/weapon-types",
                "oracle_index:books/simplyswords/unique-weapons",
                "oracle_index:books/simplyswords/runic-powers",
                null);
    }
}
