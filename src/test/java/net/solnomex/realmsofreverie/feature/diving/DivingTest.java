/*
 * Checks the diving armour set in a running game: its durability, material, repair item and armour
 * values, and breathing from Create backtanks while underwater. Backtanks are built with a set air
 * value and put on the player's chest and leg slots, and water is placed at the player's eye
 * level. The game is then ticked on the server or client, and the player's air, each tank's air
 * and the player's persistent data are read back. Further tests read the registered GUI layers,
 * the GeckoLib renderer of each piece, and the order of the weapons creative tab.
 */
package net.solnomex.realmsofreverie.feature.diving;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.equipment.armor.BacktankUtil;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.solnomex.realmsofreverie.feature.diving.client.DivingArmorRenderer;
import net.solnomex.realmsofreverie.weapons.RoRWeaponTier;
import net.solnomex.realmsofreverie.weapons.WeaponRegistry;
import net.solnomex.realmsofreverie.weapons.WeaponType;
import software.bernie.geckolib.GeckoLibClient;
import software.bernie.geckolib.model.DefaultedItemGeoModel;

import standin.StandInGame;
import standin.TestWorld;

/** Diving armour: its numbers, breathing from backtanks, the air display, the overlay, the renderer and the weapons tab. */
class DivingTest {
    /**
     * Looks the backtank up by its Create registry id and sets its stored air with Create's own
     * BacktankUtil, so the mod reads it the way Create stores it.
     */
    private static ItemStack backtank(int air) {
        ItemStack tank = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "copper_backtank")));
        BacktankUtil.setAir(tank, air);
        return tank;
    }

    /** A new world, whose data tags water as water, with water where the player's eyes are. */
    private static StandInGame underwater() {
        StandInGame game = StandInGame.load();
        game.startServer(TestWorld.worldWithDatapack(
                "minecraft/tags/fluid/water.json", "{\"values\": [\"minecraft:water\", \"minecraft:flowing_water\"]}"));
        game.level().setBlock(new BlockPos(0, 1, 0), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        return game;
    }

    /**
     * The helmet is optional. Tanks fill CHEST and then LEGS in argument order, so at most two can
     * be passed. Slots not named here keep whatever they already hold.
     */
    private static void dress(Player player, boolean helmet, ItemStack... tanks) {
        if (helmet) {
            player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(DivingItems.DIVING_HELMET.get()));
        }
        List<EquipmentSlot> slots = List.of(EquipmentSlot.CHEST, EquipmentSlot.LEGS);
        for (int tank = 0; tank < tanks.length; tank++) {
            player.setItemSlot(slots.get(tank), tanks[tank]);
        }
    }

    @Test
    void theThreePiecesHaveTheirDurabilityMaterialRepairAndArmour() {
        StandInGame game = underwater();
        // Maximum durability of the helmet, leggings and boots, in that order.
        assertEquals(List.of(99, 135, 117), List.of(DivingItems.DIVING_HELMET.get().getMaxDamage(),
                DivingItems.DIVING_LEGGINGS.get().getMaxDamage(), DivingItems.DIVING_BOOTS.get().getMaxDamage()));
        assertEquals("realmsofreverie:diving", DivingArmorMaterial.DIVING.getId().toString());
        assertTrue(DivingItems.DIVING_BOOTS.get().isValidRepairItem(ItemStack.EMPTY, new ItemStack(Items.COPPER_INGOT)));
        game.player().setItemSlot(EquipmentSlot.HEAD, new ItemStack(DivingItems.DIVING_HELMET.get()));
        game.player().setItemSlot(EquipmentSlot.LEGS, new ItemStack(DivingItems.DIVING_LEGGINGS.get()));
        game.player().setItemSlot(EquipmentSlot.FEET, new ItemStack(DivingItems.DIVING_BOOTS.get()));
        // One tick lets the new equipment's attribute modifiers reach the player before the total
        // armour (8) and toughness (0) are read.
        game.tick(1);
        assertEquals(List.of(8.0, 0.0), List.of(game.player().getAttributeValue(Attributes.ARMOR),
                game.player().getAttributeValue(Attributes.ARMOR_TOUGHNESS)));
    }

    @Test
    void theHelmetBreathesFromTheFirstTankWithAirUnderwater() {
        StandInGame game = underwater();
        Player player = game.player();
        ItemStack first = backtank(100);
        ItemStack second = backtank(100);
        // The second tank goes to the chest and the first to the legs, and the asserts show that
        // the leg tank is the one drained.
        dress(player, true, second, first);
        player.setAirSupply(290);
        // Air goes 290 → 294 → 298 → 300 (capped), costing the tank 3, and stays at 300 for the
        // remaining two ticks, so the tank ends at 97.
        game.tick(5);
        assertEquals(List.of(300, 97, 100), List.of(player.getAirSupply(), BacktankUtil.getAir(first), BacktankUtil.getAir(second)),
                "each of the three ticks below the maximum costs the tank 1 and refills 4");
        // 40 ticks at full air cost the leg tank 2 more (97 → 95), while the chest tank stays at
        // 100.
        game.tick(40);
        assertEquals(95, BacktankUtil.getAir(first), "full: 1 each 20 game ticks");

        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        // Boots are added with no helmet, so the tanks are ignored and air drops by 1 a tick: 300
        // → 297.
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(DivingItems.DIVING_BOOTS.get()));
        game.tick(3);
        assertEquals(List.of(297, 95), List.of(player.getAirSupply(), BacktankUtil.getAir(first)), "no helmet: vanilla rules");

        // Both tank slots are overwritten with empty tanks, so even with the helmet back air keeps
        // falling: 297 → 294.
        dress(player, true, backtank(0), backtank(0));
        game.tick(3);
        assertEquals(294, player.getAirSupply(), "empty tanks: vanilla rules");

        // Only the chest slot is replaced, and the legs still hold an empty tank from before.
        // Moving to y 10 takes the player out of the water placed at (0, 1, 0).
        dress(player, true, first);
        player.setPos(0, 10, 0);
        game.tick(20);
        assertEquals(95, BacktankUtil.getAir(first), "out of water no air is spent");
    }

    @Test
    void theLocalPlayersDataShowsAllTanksAirWhileDivingAndTheClientSpendsNone() {
        // Only the server world and its water are wanted here. The test then works on the client's
        // local player.
        underwater();
        Player local = Minecraft.getInstance().player;
        ItemStack tank = backtank(300);
        dress(local, true, tank, backtank(150));
        local.setAirSupply(100);
        Minecraft.getInstance().tick();
        // The key holds the sum over all worn tanks: 300 + 150 = 450.
        assertEquals(450, local.getPersistentData().getInt("VisualBacktankAir"));
        // One client tick raises air by 4 (100 → 104) but leaves the tank's stored air untouched.
        assertEquals(List.of(104, 300), List.of(local.getAirSupply(), BacktankUtil.getAir(tank)), "breathes, spends nothing");
        local.setPos(0, 10, 0);
        Minecraft.getInstance().tick();
        // Leaving the water removes the key entirely rather than setting it to zero.
        assertFalse(local.getPersistentData().contains("VisualBacktankAir"));
    }

    @Test
    void theOverlayLayerAndTheArmourRendererAreRegisteredAtClientStart() {
        StandInGame game = StandInGame.load();
        List<ResourceLocation> layers = game.guiLayers();
        assertEquals("realmsofreverie:diving_helmet_overlay",
                layers.get(layers.indexOf(ResourceLocation.withDefaultNamespace("camera_overlays")) + 1).toString());
        for (var piece : List.of(DivingItems.DIVING_HELMET, DivingItems.DIVING_LEGGINGS, DivingItems.DIVING_BOOTS)) {
            DivingArmorRenderer renderer = assertInstanceOf(DivingArmorRenderer.class,
                    GeckoLibClient.providerOf(piece.get()).getGeoArmorRenderer(null, new ItemStack(piece.get()), EquipmentSlot.HEAD, null));
            assertEquals("realmsofreverie:armor/diving_armor",
                    ((DefaultedItemGeoModel<?>) renderer.getGeoModel()).assetSubpath().toString());
        }
    }

    @Test
    void theWeaponsTabListsEverythingInItsOrderUnderTheSteelLongsword() {
        StandInGame.load();
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("realmsofreverie", "weapons"));
        List<ItemStack> items = tab.getDisplayItems();
        // 218 display items in all. Only the first 16 and the last are checked by name.
        assertEquals(218, items.size());
        assertEquals(WeaponRegistry.weapon(RoRWeaponTier.STEEL, WeaponType.LONGSWORD).get(), tab.getIconItem().getItem());
        assertEquals(List.of("pole", "blaze_pole", "runic_sword", "runic_knife", "runic_pickaxe", "runic_axe", "runic_shovel",
                        "runic_hoe", "runic_helmet", "diving_helmet", "diving_leggings", "diving_boots", "runic_chestplate",
                        "runic_leggings", "runic_boots", "stone_longsword_blade"),
                items.subList(0, 16).stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList());
        assertEquals("runic_crossbow", BuiltInRegistries.ITEM.getKey(items.getLast().getItem()).getPath());
    }
}
