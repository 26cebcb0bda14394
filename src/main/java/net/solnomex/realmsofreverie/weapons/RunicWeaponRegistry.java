/*
 * Declares each runic item on one DeferredRegister in the realmsofreverie namespace; every entry
 * is a factory that receives the item Properties, sets attributes or durability, and builds the
 * item once register has attached ITEMS to the mod event bus. The sword and knife use
 * SimplySwords' runic tool material, the four tools use RuneToolTier, and the armor pieces point
 * at RunicArmorMaterial.RUNIC, whose own register must also be called.
 */
package net.solnomex.realmsofreverie.weapons;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.sweenus.simplyswords.item.ModToolMaterial;
import net.sweenus.simplyswords.item.RunicSwordItem;

/**
 * Registry for the runic sword, knife, tools and fire-resistant armor, all of
 * rare rarity.
 */
public final class RunicWeaponRegistry {

    private RunicWeaponRegistry() {
    }

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("realmsofreverie");

    /**
     * The sword is SimplySwords' own RunicSwordItem registered under this mod's id; 3 is added to
     * the tier's damage bonus and -2.4 to the base attack speed of 4, giving 1.6 attacks per
     * second.
     */
    public static final DeferredItem<RunicSwordItem> RUNIC_SWORD = ITEMS.registerItem(
            "runic_sword",
            properties -> new RunicSwordItem(ModToolMaterial.RUNIC, properties
                    .attributes(SwordItem.createAttributes(ModToolMaterial.RUNIC, 3, -2.4F))
                    .rarity(Rarity.RARE)));

    /**
     * No extra damage beyond the tier bonus and a speed modifier of -2.0, so 2.0 attacks per
     * second; fire resistance comes from the knife's constructor, not from here.
     */
    public static final DeferredItem<RoRRunicKnifeItem> RUNIC_KNIFE = ITEMS.registerItem(
            "runic_knife",
            properties -> new RoRRunicKnifeItem(ModToolMaterial.RUNIC, properties
                    .attributes(SwordItem.createAttributes(ModToolMaterial.RUNIC, 0, -2.0F))
                    .rarity(Rarity.RARE)));

    /**
     * With RuneToolTier's bonus of 5 the pickaxe's damage modifier is 1 + 5 = 6 at 4 - 2.8 = 1.2
     * speed; the axe, shovel and hoe below get 11, 6.5 and 1 at speeds 1.0, 1.0 and 4.0.
     */
    public static final DeferredItem<RoRRunicTools.Pickaxe> RUNIC_PICKAXE = ITEMS.registerItem(
            "runic_pickaxe",
            properties -> new RoRRunicTools.Pickaxe(properties
                    .attributes(PickaxeItem.createAttributes(RuneToolTier.INSTANCE, 1.0F, -2.8F))
                    .rarity(Rarity.RARE)));

    public static final DeferredItem<RoRRunicTools.Axe> RUNIC_AXE = ITEMS.registerItem(
            "runic_axe",
            properties -> new RoRRunicTools.Axe(properties
                    .attributes(AxeItem.createAttributes(RuneToolTier.INSTANCE, 6.0F, -3.0F))
                    .rarity(Rarity.RARE)));

    public static final DeferredItem<RoRRunicTools.Shovel> RUNIC_SHOVEL = ITEMS.registerItem(
            "runic_shovel",
            properties -> new RoRRunicTools.Shovel(properties
                    .attributes(ShovelItem.createAttributes(RuneToolTier.INSTANCE, 1.5F, -3.0F))
                    .rarity(Rarity.RARE)));

    public static final DeferredItem<RoRRunicTools.Hoe> RUNIC_HOE = ITEMS.registerItem(
            "runic_hoe",
            properties -> new RoRRunicTools.Hoe(properties
                    .attributes(HoeItem.createAttributes(RuneToolTier.INSTANCE, -4.0F, 0.0F))
                    .rarity(Rarity.RARE)));

    /**
     * Durability is set explicitly from the type's base value and the shared multiplier, and each
     * armor piece is marked fire resistant, unlike the four tools.
     */
    public static final DeferredItem<RoRRunicArmorItem> RUNIC_HELMET = ITEMS.registerItem(
            "runic_helmet",
            properties -> new RoRRunicArmorItem(RunicArmorMaterial.RUNIC, ArmorItem.Type.HELMET, properties
                    .durability(ArmorItem.Type.HELMET.getDurability(RunicArmorMaterial.DURABILITY_MULTIPLIER))
                    .fireResistant()
                    .rarity(Rarity.RARE)));

    public static final DeferredItem<RoRRunicArmorItem> RUNIC_CHESTPLATE = ITEMS.registerItem(
            "runic_chestplate",
            properties -> new RoRRunicArmorItem(RunicArmorMaterial.RUNIC, ArmorItem.Type.CHESTPLATE, properties
                    .durability(ArmorItem.Type.CHESTPLATE.getDurability(RunicArmorMaterial.DURABILITY_MULTIPLIER))
                    .fireResistant()
                    .rarity(Rarity.RARE)));

    public static final DeferredItem<RoRRunicArmorItem> RUNIC_LEGGINGS = ITEMS.registerItem(
            "runic_leggings",
            properties -> new RoRRunicArmorItem(RunicArmorMaterial.RUNIC, ArmorItem.Type.LEGGINGS, properties
                    .durability(ArmorItem.Type.LEGGINGS.getDurability(RunicArmorMaterial.DURABILITY_MULTIPLIER))
                    .fireResistant()
                    .rarity(Rarity.RARE)));

    public static final DeferredItem<RoRRunicArmorItem> RUNIC_BOOTS = ITEMS.registerItem(
            "runic_boots",
            properties -> new RoRRunicArmorItem(RunicArmorMaterial.RUNIC, ArmorItem.Type.BOOTS, properties
                    .durability(ArmorItem.Type.BOOTS.getDurability(RunicArmorMaterial.DURABILITY_MULTIPLIER))
                    .fireResistant()
                    .rarity(Rarity.RARE)));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
