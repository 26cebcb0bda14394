package net.solnomex.realmsofreverie;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.solnomex.realmsofreverie.blocks.smelter.SmelterBlockEntity;
import net.solnomex.realmsofreverie.commands.CmdRoot;
import net.solnomex.realmsofreverie.compat.RackMultiblockCompat;
import net.solnomex.realmsofreverie.core.config.ServerConfigs;
import net.solnomex.realmsofreverie.feature.diving.DivingArmorMaterial;
import net.solnomex.realmsofreverie.feature.diving.DivingItems;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingFeature;
import net.solnomex.realmsofreverie.feature.market.MarketFeature;
import net.solnomex.realmsofreverie.feature.parkour.ParkourFeature;
import net.solnomex.realmsofreverie.feature.questcredit.QuestCreditFeature;
import net.solnomex.realmsofreverie.feature.smithing.SmithingFeature;
import net.solnomex.realmsofreverie.feature.soulspace.SoulSpaceFeature;
import net.solnomex.realmsofreverie.food.ConjuredFoods;
import net.solnomex.realmsofreverie.registry.AttachmentRegistry;
import net.solnomex.realmsofreverie.registry.AttributeRegistry;
import net.solnomex.realmsofreverie.registry.BlockEntityRegistry;
import net.solnomex.realmsofreverie.registry.BlockRegistry;
import net.solnomex.realmsofreverie.registry.EffectRegistry;
import net.solnomex.realmsofreverie.registry.EntityTypeRegistry;
import net.solnomex.realmsofreverie.registry.FluidRegistry;
import net.solnomex.realmsofreverie.registry.ItemRegistry;
import net.solnomex.realmsofreverie.registry.MenuRegistry;
import net.solnomex.realmsofreverie.registry.PlayerAbilityRegistry;
import net.solnomex.realmsofreverie.weapons.RangedWeaponImplicits;
import net.solnomex.realmsofreverie.weapons.RangedWeaponRegistry;
import net.solnomex.realmsofreverie.weapons.RoRWeaponTier;
import net.solnomex.realmsofreverie.weapons.RunicArmorMaterial;
import net.solnomex.realmsofreverie.weapons.RunicWeaponRegistry;
import net.solnomex.realmsofreverie.weapons.WeaponCreativeTab;
import net.solnomex.realmsofreverie.weapons.WeaponRegistry;
import net.solnomex.realmsofreverie.spells.ReverieMagicAttributes;
import net.solnomex.realmsofreverie.spells.ReverieMagicItems;
import net.solnomex.realmsofreverie.spells.ReverieSchools;
import net.solnomex.realmsofreverie.spells.ReverieSpellRegistry;
import net.solnomex.realmsofreverie.spells.harvest.transmute.TransmuteRecipes;

/**
 * Realms of Reverie. NeoForge constructs this once, with the mod's own event bus; each feature
 * registers its registries and listeners here.
 */
@Mod("realmsofreverie")
public final class RealmsOfReverie {
    public static final Logger LOGGER = LoggerFactory.getLogger("realmsofreverie");

    public RealmsOfReverie(IEventBus modEventBus, ModContainer modContainer) {
        MarketFeature.init(modEventBus);
        GemcuttingFeature.init(modEventBus, modContainer);
        SmithingFeature.init(modEventBus, modContainer);

        // The smelter, its fluids and the juice bottles.
        BlockRegistry.register(modEventBus);
        BlockEntityRegistry.register(modEventBus);
        ItemRegistry.register(modEventBus);
        FluidRegistry.register(modEventBus);
        MenuRegistry.register(modEventBus);
        modEventBus.addListener(ItemRegistry::addToCreativeTab);
        modEventBus.addListener(SmelterBlockEntity::registerCapabilities);

        // The soul space: its stored loadout, the abilities that open and extend it, and its config.
        AttachmentRegistry.register(modEventBus);
        PlayerAbilityRegistry.register(modEventBus);
        SoulSpaceFeature.init(modContainer);

        // The players' attributes that the event handlers apply.
        AttributeRegistry.register(modEventBus);

        // Weapons: every tier's melee weapons and components, the runic gear, bows and crossbows.
        for (RoRWeaponTier tier : RoRWeaponTier.values()) {
            WeaponRegistry.registerTier(tier);
        }
        WeaponRegistry.register(modEventBus);
        RunicArmorMaterial.register(modEventBus);
        RunicWeaponRegistry.register(modEventBus);
        RangedWeaponRegistry.register(modEventBus);
        modEventBus.addListener(RangedWeaponImplicits::onCommonSetup);

        // Diving armour, and the weapons tab that lists it beside the weapons.
        DivingArmorMaterial.register(modEventBus);
        DivingItems.register(modEventBus);
        WeaponCreativeTab.register(modEventBus);
        // Harvest magic for Iron's Spells: the school, its rune and orb, the school's attributes,
        // the spells, their effects and the food Conjure Food makes.
        ReverieSchools.register(modEventBus);
        ReverieSpellRegistry.register(modEventBus);
        ReverieMagicItems.register(modEventBus);
        ReverieMagicAttributes.register(modEventBus);
        EffectRegistry.register(modEventBus);
        ConjuredFoods.register(modEventBus);
        // Parkour: its server config, and Paraglider's stamina as a ParCool stamina type.
        ParkourFeature.init(modContainer);

        // Double MineColonies racks join Tom's Storage inventories as one, when both mods are there.
        if (ModList.get().isLoaded("toms_storage") && ModList.get().isLoaded("minecolonies")) {
            modEventBus.addListener(RackMultiblockCompat::onCommonSetup);
        }

        // FTB Quests kill credit for every player in a fight, with their Project MMO kill XP.
        QuestCreditFeature.init(modEventBus, modContainer);
        // Transmute's recipes, and Escape Shaft's lift.
        TransmuteRecipes.register(modEventBus);
        EntityTypeRegistry.register(modEventBus);

        // The server spec is built after every feature has contributed its section, so each
        // section lands in it.
        modContainer.registerConfig(ModConfig.Type.SERVER, ServerConfigs.build());

        // /ror and its admin subtree; features merge their own subcommands into the same root.
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> CmdRoot.register(event.getDispatcher()));
        LOGGER.info("Realms of Reverie initialised");
    }
}
