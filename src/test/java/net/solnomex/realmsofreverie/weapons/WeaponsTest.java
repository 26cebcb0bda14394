/*
 * Tests that the registered weapons behave as described. world() loads the game and starts a
 * server on a new world whose data pack adds iron ingots to the c:ingots/steel tag, and item()
 * then looks weapons up by id. Each test then checks durability, attributes, repair materials,
 * rarity, name style, the runic knife's power or the ranged implicits. hitFrom is the shared
 * combat helper: it stamps an implicit on a weapon, puts the weapon in the player's main hand,
 * joins a target at a chosen x distance, deals 4 damage and returns the health lost.
 */
package net.solnomex.realmsofreverie.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.Level;
import net.sweenus.simplyswords.api.SimplySwordsAPI;
import net.sweenus.simplyswords.item.SimplySwordsThrowableItem;
import net.sweenus.simplyswords.item.component.WeaponImplicitComponent;
import net.sweenus.simplyswords.power.PowerType;
import net.sweenus.simplyswords.registry.ComponentTypeRegistry;
import net.sweenus.simplyswords.registry.GemPowerRegistry;
import net.sweenus.simplyswords.util.Styles;

import standin.StandInGame;
import standin.TestWorld;

/** Weapons as registered and used: melee tiers, runic gear, the runic knife's power, ranged weapons and their implicits. */
class WeaponsTest {
    /** A world whose data pack makes iron ingots steel ingots. */
    private static StandInGame world() {
        StandInGame game = StandInGame.load();
        // worldWithDatapack takes pairs of a path below data/ and its text, so this pair defines
        // the item tag c:ingots/steel as holding iron ingots. The steel repair checks and
        // ingredientFromId("#c:ingots/steel") below rely on it.
        game.startServer(TestWorld.worldWithDatapack("c/tags/item/ingots/steel.json", "{\"values\": [\"minecraft:iron_ingot\"]}"));
        return game;
    }

    private static Item item(String path) {
        // Ids resolve in the realmsofreverie namespace, so a path such as steel_longsword names
        // realmsofreverie:steel_longsword.
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("realmsofreverie", path));
    }

    private static ItemStack runicTablet() {
        // The simplyswords runic tablet is the repair material the runic test expects for runic
        // gear.
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("simplyswords", "runic_tablet")));
    }

    @Test
    void everyTierHasItsMeleeWeaponsAndComponentsWithTheTiersNumbers() {
        world();
        Item longsword = item("steel_longsword");
        assertEquals(500, longsword.getMaxDamage());
        // The steel longsword's attributes must equal vanilla's sword attributes for the STEEL
        // tier with 0 extra damage and -2.4 attack speed.
        assertEquals(SwordItem.createAttributes(RoRWeaponTier.STEEL, 0, -2.4F), longsword.getDefaultAttributeModifiers());
        // Iron passes only through the data pack's steel tag, and copper is rejected.
        assertTrue(longsword.isValidRepairItem(new ItemStack(longsword), new ItemStack(Items.IRON_INGOT)));
        assertFalse(longsword.isValidRepairItem(new ItemStack(longsword), new ItemStack(Items.COPPER_INGOT)));
        // component() must hand back the very item registered as fiery_greataxe_head, not an equal
        // copy.
        assertSame(WeaponRegistry.component(RoRWeaponTier.FIERY, WeaponType.GREATAXE).get(), item("fiery_greataxe_head"));
        assertInstanceOf(SimplySwordsThrowableItem.class, item("copper_spear"));
        // 15 plus 12 is 27 entries per tier, and 7 tiers make 189; the two poles bring the
        // expected total to 191.
        assertEquals(7 * (15 + 12) + 2, WeaponRegistry.ITEMS.getEntries().size(), "every tier, and the two poles");
    }

    @Test
    void runicGearIsRareRunicNamedFireproofAndArmoursTheWearer() {
        StandInGame game = world();
        List<String> runic = List.of("sword", "knife", "pickaxe", "axe", "shovel", "hoe", "helmet", "chestplate", "leggings", "boots");
        // Each piece's name goes in as the assertion message, so a failure names the piece.
        for (String piece : runic) {
            ItemStack stack = new ItemStack(item("runic_" + piece));
            assertEquals(Rarity.RARE, stack.getRarity(), piece);
            assertEquals(Styles.RUNIC, stack.getHoverName().getStyle(), piece);
        }
        assertTrue(item("runic_helmet").isFireResistant());
        assertEquals(495, item("runic_helmet").getMaxDamage());
        assertTrue(item("runic_pickaxe").isValidRepairItem(new ItemStack(item("runic_pickaxe")), runicTablet()));

        ServerPlayer player = game.player();
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(item("runic_chestplate")));
        // One tick lets the worn chestplate's attribute modifiers reach the player before they are
        // read.
        game.tick(1);
        // Attribute values are doubles, so 0.15F is widened to the same double the float modifier
        // yields instead of the literal 0.15.
        assertEquals(List.of(9.0, 4.0, (double) 0.15F), List.of(player.getAttributeValue(Attributes.ARMOR),
                player.getAttributeValue(Attributes.ARMOR_TOUGHNESS), player.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE)));
    }

    @Test
    void theRunicKnifeTakesARandomPowerOnTheServerAndRunsIt() {
        StandInGame game = world();
        ServerPlayer player = game.player();
        // Records each call into the power in order, so the final check proves which calls reached
        // it.
        List<String> ran = new ArrayList<>();
        GemPowerRegistry.Power power = new GemPowerRegistry.Power() {
            @Override
            public ResourceLocation id() {
                return ResourceLocation.fromNamespaceAndPath("test", "echo");
            }

            @Override
            public InteractionResultHolder<ItemStack> use(Level level, Player user, InteractionHand hand) {
                ran.add("use");
                return InteractionResultHolder.consume(user.getItemInHand(hand));
            }

            @Override
            public void postHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
                ran.add("postHit");
            }
        };
        // The test power is defined as a runic power, and the id check below expects the knife's
        // random pick to have chosen it.
        GemPowerRegistry.define(PowerType.RUNIC, power);

        ItemStack clientKnife = new ItemStack(RunicWeaponRegistry.RUNIC_KNIFE.get());
        // Crafting with the client's level and player must leave the stack with no gem power at
        // all.
        clientKnife.onCraftedBy(Minecraft.getInstance().level, Minecraft.getInstance().player, 1);
        assertNull(clientKnife.get(ComponentTypeRegistry.GEM_POWER.get()), "none on the client");
        ItemStack knife = new ItemStack(RunicWeaponRegistry.RUNIC_KNIFE.get());
        knife.onCraftedBy(game.level(), player, 1);
        assertEquals(power.id(), SimplySwordsAPI.getComponent(knife).powerId().orElseThrow());

        player.inventoryMenu.getSlot(1).set(new ItemStack(RunicWeaponRegistry.RUNIC_KNIFE.get()));
        // A PICKUP click with button 0 lifts the stack from slot 1 onto the cursor, and the
        // carried stack must have gained a power.
        player.inventoryMenu.clicked(1, 0, ClickType.PICKUP, player);
        assertTrue(player.inventoryMenu.getCarried().has(ComponentTypeRegistry.GEM_POWER.get()), "a click gives it one too");

        player.setItemInHand(InteractionHand.MAIN_HAND, knife);
        // The power's use returns consume, which the knife passes back as CONSUME.
        assertEquals(InteractionResult.CONSUME, knife.use(game.level(), player, InteractionHand.MAIN_HAND).getResult());
        // Damage one below the maximum leaves a single point of durability, and use then fails.
        knife.setDamageValue(knife.getMaxDamage() - 1);
        assertEquals(InteractionResult.FAIL, knife.use(game.level(), player, InteractionHand.MAIN_HAND).getResult());
        player.attack(game.joinPlayer("Target"));
        // Only one "use" is logged, so the failed use never reached the power, while the attack on
        // the joined target ran postHit.
        assertEquals(List.of("use", "postHit"), ran);
    }

    @Test
    void bowsAndCrossbowsHaveTheirDurabilityRepairAndEmptyLoads() {
        world();
        assertEquals(7, RangedWeaponRegistry.BOWS.size());
        assertEquals(7, RangedWeaponRegistry.CROSSBOWS.size());
        // Steel bow durability is 750 and runic crossbow durability is 2800.
        assertEquals(List.of(750, 2800), List.of(item("steel_bow").getMaxDamage(), item("runic_crossbow").getMaxDamage()));
        // A new crossbow stack already carries an empty charged-projectiles component rather than
        // none.
        assertEquals(ChargedProjectiles.EMPTY, new ItemStack(item("steel_crossbow")).get(DataComponents.CHARGED_PROJECTILES));
        assertTrue(item("steel_bow").isValidRepairItem(new ItemStack(item("steel_bow")), new ItemStack(Items.IRON_INGOT)),
                "the tag is read when asked, after the bow was built");
        assertEquals(Styles.RUNIC, new ItemStack(item("runic_bow")).getHoverName().getStyle());
        for (var bow : RangedWeaponRegistry.BOWS) {
            // Every registered bow must have exactly two client item properties.
            assertEquals(2, ItemProperties.of(bow.get()).size(), bow.getId().toString());
        }
        for (var crossbow : RangedWeaponRegistry.CROSSBOWS) {
            // Every crossbow registers the vanilla minecraft:charged property.
            assertTrue(ItemProperties.of(crossbow.get()).contains(ResourceLocation.withDefaultNamespace("charged")));
        }
    }

    /** The player holds {@code weapon} with the implicit at {@code value}; the target stands {@code distance} blocks away. */
    private static float hitFrom(StandInGame game, ItemStack weapon, String implicit, int value, double distance, boolean byArrow) {
        ServerPlayer shooter = game.player();
        // The implicit id is realmsofreverie:<implicit> with the given value, replacing any rolled
        // one.
        weapon.set(ComponentTypeRegistry.WEAPON_IMPLICIT.get(),
                new WeaponImplicitComponent(ResourceLocation.fromNamespaceAndPath("realmsofreverie", implicit), value));
        shooter.setItemInHand(InteractionHand.MAIN_HAND, weapon);
        ServerPlayer target = game.joinPlayer("Target");
        // Only the target is moved, to x equal to distance.
        target.setPos(distance, 0, 0);
        // The arrow is built with the weapon stack, so an arrow hit is tied to the weapon the way
        // a melee hit is tied to the player's attack.
        target.hurt(byArrow ? game.level().damageSources().arrow(new Arrow(game.level(), shooter, new ItemStack(Items.ARROW), weapon), shooter)
                : game.level().damageSources().playerAttack(shooter), 4F);
        // A joined player starts at 20 health, so an unmodified hit returns 4.
        return 20F - target.getHealth();
    }

    @Test
    void bowsRollMarksmanAndCrossbowsQuickHandsWhichActOnHits() {
        StandInGame game = world();
        ServerPlayer player = game.player();
        player.getInventory().setItem(3, new ItemStack(item("steel_bow")));
        player.getInventory().setItem(4, new ItemStack(item("steel_crossbow")));
        // One tick rolls an implicit onto the inventory's bow and crossbow; the ranges asserted
        // are 20–50 for marksman and 10–25 for quick hands.
        game.tick(1);
        WeaponImplicitComponent marksman = player.getInventory().getItem(3).get(ComponentTypeRegistry.WEAPON_IMPLICIT.get());
        WeaponImplicitComponent quickHands = player.getInventory().getItem(4).get(ComponentTypeRegistry.WEAPON_IMPLICIT.get());
        assertEquals("realmsofreverie:marksman", marksman.id().toString());
        assertTrue(marksman.value() >= 20 && marksman.value() <= 50);
        assertEquals("realmsofreverie:quick_hands", quickHands.id().toString());
        assertTrue(quickHands.value() >= 10 && quickHands.value() <= 25);

        // At 27.5 blocks the ramp is (27.5 − 15) / (40 − 15) = 0.5 of its way, so 50 percent gives
        // 25 percent more of 4, which is 1, for 5.
        assertEquals(5F, hitFrom(game, new ItemStack(item("steel_bow")), "marksman", 50, 27.5, true), 1e-4);
        ItemStack crossbow = new ItemStack(item("steel_crossbow"));
        // Value 100 always wins the roll, and 5 blocks meets the distance, so the crossbow loads.
        hitFrom(game, crossbow, "quick_hands", 100, 5, false);
        assertTrue(CrossbowItem.isCharged(crossbow));
    }

    @Test
    void marksmanRampsFromFifteenToFortyBlocksForArrowsOnly() {
        StandInGame game = world();
        // 15 blocks is the ramp's start and gives 4. A melee hit at 30 gets no bonus. At 60, past
        // 40, the full 50 percent gives 6, and value 0 adds nothing.
        assertEquals(List.of(4F, 4F, 6F, 4F), List.of(
                hitFrom(game, new ItemStack(item("steel_bow")), "marksman", 50, 15, true),
                hitFrom(game, new ItemStack(item("steel_bow")), "marksman", 50, 30, false),
                hitFrom(game, new ItemStack(item("steel_bow")), "marksman", 50, 60, true),
                hitFrom(game, new ItemStack(item("steel_bow")), "marksman", 0, 60, true)));
    }

    @Test
    void quickHandsLoadsOnlyAnUnchargedCrossbowFromFiveBlocksOnARollUnderItsValue() {
        StandInGame game = world();
        ItemStack close = new ItemStack(item("steel_crossbow"));
        // 4.9 blocks is below the five-block minimum, so no load.
        hitFrom(game, close, "quick_hands", 100, 4.9, false);
        ItemStack unlucky = new ItemStack(item("steel_crossbow"));
        // Value 0 can never exceed the roll.
        hitFrom(game, unlucky, "quick_hands", 0, 10, false);
        ItemStack bow = new ItemStack(item("steel_bow"));
        // A bow gets no charged-projectiles component at all.
        hitFrom(game, bow, "quick_hands", 100, 10, false);
        ItemStack loaded = new ItemStack(item("steel_crossbow"));
        // A crossbow already holding wheat must keep exactly that one wheat, not be reloaded.
        loaded.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(new ItemStack(Items.WHEAT)));
        hitFrom(game, loaded, "quick_hands", 100, 10, false);
        assertFalse(CrossbowItem.isCharged(close) || CrossbowItem.isCharged(unlucky) || bow.has(DataComponents.CHARGED_PROJECTILES));
        assertEquals("1 minecraft:wheat", loaded.get(DataComponents.CHARGED_PROJECTILES).getItems().getFirst().toString());
    }

    @Test
    void tiersNameTheirBlocksAndIdsReadAsItemsOrTags() {
        // Stone, steel and fiery map to the stone, iron and diamond incorrect-block tags, which is
        // checked before any server starts.
        assertEquals(List.of(BlockTags.INCORRECT_FOR_STONE_TOOL, BlockTags.INCORRECT_FOR_IRON_TOOL, BlockTags.INCORRECT_FOR_DIAMOND_TOOL),
                List.of(RoRWeaponTier.STONE.getIncorrectBlocksForDrops(), RoRWeaponTier.STEEL.getIncorrectBlocksForDrops(),
                        RoRWeaponTier.FIERY.getIncorrectBlocksForDrops()));
        world();
        // A leading # reads the id as an item tag and needs the data pack. A plain id is read as
        // one item, and text that is no id throws.
        assertTrue(RoRWeaponTier.ingredientFromId("#c:ingots/steel").test(new ItemStack(Items.IRON_INGOT)));
        assertTrue(RoRWeaponTier.ingredientFromId("minecraft:copper_ingot").test(new ItemStack(Items.COPPER_INGOT)));
        assertThrows(RuntimeException.class, () -> RoRWeaponTier.ingredientFromId("not an id"));
    }
}
