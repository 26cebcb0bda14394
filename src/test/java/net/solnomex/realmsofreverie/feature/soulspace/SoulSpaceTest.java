/*
 * Exercises the soul space the way a player meets it, in a game started on a fresh world with
 * datapack curses and an optional server config. The tests cover opening it by charging the
 * ability, what each menu slot accepts and where shift-clicks send stacks, the armour and hand
 * swap keys with their shared cooldown, saving and respawn, what death does at levels 3 and 1 and
 * under keepInventory, the Skyborne flight attribute, and the slot table and codec. The helpers
 * read the player's soul space attachment, curse a stack, collect chat as strings and build mod
 * items by path.
 */
package net.solnomex.realmsofreverie.feature.soulspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.serialization.JsonOps;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.solnomex.player_abilities.api.AbilityAPI;
import net.solnomex.realmsofreverie.registry.AttachmentRegistry;
import net.solnomex.realmsofreverie.registry.PlayerAbilityRegistry;
import net.solnomex.silverlib.feature.soulbound.SoulboundItems;

import standin.StandInGame;
import standin.TestWorld;

/** The soul space as a player uses it: opening, the loadout menu, swaps, saving, death, Skyborne. */
class SoulSpaceTest {
    /** A world with the two curses as data, whose player has the soul space at {@code level}. */
    private static StandInGame world(int level, String... soulSpaceConfig) {
        // Each curse is defined with a single effect component: prevent_armor_change for binding
        // and prevent_equipment_drop for vanishing.
        Path world = TestWorld.worldWithDatapack(
                "minecraft/enchantment/binding_curse.json", "{\"effects\": {\"minecraft:prevent_armor_change\": {}}}",
                "minecraft/enchantment/vanishing_curse.json", "{\"effects\": {\"minecraft:prevent_equipment_drop\": {}}}");
        // The given lines are joined into one TOML file; with none given the file is written
        // empty.
        TestWorld.write(world.resolve("serverconfig/realmsofreverie-soulspace-server.toml"), String.join("\n", soulSpaceConfig));
        StandInGame game = StandInGame.load();
        game.startServer(world);
        // The level is set after the server starts, once the player is in the world.
        AbilityAPI.setLevel(game.player(), PlayerAbilityRegistry.SOUL_SPACE.get(), level);
        return game;
    }

    private static SoulSpaceData space(ServerPlayer player) {
        return player.getData(AttachmentRegistry.SOUL_SPACE);
    }

    private static ItemStack cursed(String curse, ItemStack stack) {
        // Enchants at level 1 through the registry holder; orElseThrow fails the test if the curse
        // is not registered.
        stack.enchant(BuiltInRegistries.ENCHANTMENT.getHolder(ResourceLocation.withDefaultNamespace(curse)).orElseThrow(), 1);
        return stack;
    }

    private static List<String> said(ServerPlayer player) {
        // Messages are compared as plain strings, which in these assertions are the translation
        // keys.
        return player.receivedMessages().stream().map(Component::getString).toList();
    }

    private static ItemStack gear(String path) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("realmsofreverie", path)));
    }

    @Test
    void chargingTheAbilityLongEnoughOpensThePlayersOwnSpaceOrAtOnceWhenConfigured() {
        StandInGame game = world(1);
        ServerPlayer player = game.player();
        AbilityAPI.press(player, PlayerAbilityRegistry.SOUL_SPACE.get());
        // 39 ticks is one short of the charge, so the release leaves the player's own inventory
        // menu open.
        game.tick(39);
        AbilityAPI.release(player, PlayerAbilityRegistry.SOUL_SPACE.get());
        assertSame(player.inventoryMenu, player.containerMenu, "released too soon");

        AbilityAPI.press(player, PlayerAbilityRegistry.SOUL_SPACE.get());
        // At 40 ticks the release opens the soul space menu, and the client shows its screen.
        game.tick(40);
        AbilityAPI.release(player, PlayerAbilityRegistry.SOUL_SPACE.get());
        SoulSpaceMenu menu = assertInstanceOf(SoulSpaceMenu.class, player.containerMenu);
        assertEquals("container.realmsofreverie.soul_space", Minecraft.getInstance().screen.getTitle().getString());
        menu.setCarried(gear("steel_helmet"));
        // Clicking slot 0 with a helmet carried stores it in the space's slot 0, the head slot.
        menu.clicked(0, 0, ClickType.PICKUP, player);
        assertEquals("1 realmsofreverie:steel_helmet", space(player).getItem(0).toString());

        // With an open time of 0, a press and release open the menu with no ticks between them.
        game = world(1, "soulSpaceOpenTicks = 0");
        AbilityAPI.press(game.player(), PlayerAbilityRegistry.SOUL_SPACE.get());
        AbilityAPI.release(game.player(), PlayerAbilityRegistry.SOUL_SPACE.get());
        assertInstanceOf(SoulSpaceMenu.class, game.player().containerMenu);
    }

    @Test
    void theMenuLetsInWhatEachUnlockedSlotTakesAndShiftClicksHomeAndOut() {
        StandInGame game = world(1);
        ServerPlayer player = game.player();
        space(player).setItem(SoulSpaceData.MAIN_HAND_SLOT, new ItemStack(Items.EMERALD));
        SoulSpaceService.open(player);
        SoulSpaceMenu menu = (SoulSpaceMenu) player.containerMenu;
        // The 8 soul slots come first, then the 36 player slots.
        assertEquals(8 + 36, menu.slots.size());
        // Slot 0 refuses boots while slot 3 takes them.
        assertFalse(menu.getSlot(0).mayPlace(gear("steel_boots")), "boots are not worn on the head");
        assertTrue(menu.getSlot(3).mayPlace(gear("steel_boots")));
        // At level 1 the main-hand slot is locked and accepts nothing, yet a pickup click still
        // hands back the emerald it held.
        assertFalse(menu.getSlot(SoulSpaceData.MAIN_HAND_SLOT).mayPlace(new ItemStack(Items.EMERALD)), "level 2 slot");
        menu.clicked(SoulSpaceData.MAIN_HAND_SLOT, 0, ClickType.PICKUP, player);
        assertEquals("1 minecraft:emerald", menu.getCarried().toString(), "a locked slot gives back what it holds");

        // Player slots: 8..34 the main rows (inventory 9..35), 35..43 the hotbar (inventory 0..8).
        menu.setCarried(ItemStack.EMPTY);
        // Raising the level to 2 before the shift-clicks unlocks more slots the wheat can reach.
        AbilityAPI.setLevel(player, PlayerAbilityRegistry.SOUL_SPACE.get(), 2);
        player.getInventory().setItem(9, gear("steel_chestplate"));
        player.getInventory().setItem(10, new ItemStack(Items.WHEAT));
        // Menu slot 8 is inventory slot 9 (the chestplate) and menu slot 9 is inventory slot 10
        // (the wheat).
        menu.clicked(8, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(9, 0, ClickType.QUICK_MOVE, player);
        // The chestplate goes to its armour slot 1; the wheat, which no armour slot takes, lands
        // in slot 4.
        assertEquals("1 realmsofreverie:steel_chestplate", space(player).getItem(1).toString(), "armour goes home");
        assertEquals("1 minecraft:wheat", space(player).getItem(4).toString(), "else the first unlocked slot that takes it");
        // Shift-clicking the wheat back out sends it to inventory slot 8, the hotbar's last slot,
        // which is menu slot 43.
        menu.clicked(4, 0, ClickType.QUICK_MOVE, player);
        assertEquals("1 minecraft:wheat", player.getInventory().getItem(8).toString(), "out to the hotbar first");

        // One tick after death the player's own inventory menu is back, so the soul space menu has
        // closed.
        player.die(game.level().damageSources().generic());
        game.tick(1);
        assertSame(player.inventoryMenu, player.containerMenu, "it closes when the player dies");
    }

    @Test
    void swapKeysSwapWornArmourAndHeldItemsWithTheSpaceByLevelWithACooldown() {
        StandInGame game = world(1);
        ServerPlayer player = game.player();
        // B is the hand swap, which needs level 2, so at level 1 only the locked message is sent.
        KeyMapping.click(InputConstants.getKey(InputConstants.KEY_B, 0));
        game.tick(1);
        assertEquals(List.of("message.realmsofreverie.soul_swap_locked"), said(player), "hands need level 2");

        // The helmet carries binding, the copper chestplate is worn against the steel one in the
        // space, and the boots sit in space slot 2, the legs slot.
        player.setItemSlot(EquipmentSlot.HEAD, cursed("binding_curse", gear("steel_helmet")));
        player.setItemSlot(EquipmentSlot.CHEST, gear("copper_chestplate"));
        space(player).setItem(1, gear("steel_chestplate"));
        space(player).setItem(2, gear("steel_boots"));
        // V swaps the worn armour with the space.
        KeyMapping.click(InputConstants.getKey(InputConstants.KEY_V, 0));
        game.tick(1);
        assertEquals("1 realmsofreverie:steel_helmet", player.getItemBySlot(EquipmentSlot.HEAD).toString(), "bound to the body");
        assertEquals("1 realmsofreverie:steel_chestplate", player.getItemBySlot(EquipmentSlot.CHEST).toString());
        assertEquals("1 realmsofreverie:copper_chestplate", space(player).getItem(1).toString());
        assertEquals("1 realmsofreverie:steel_boots", space(player).getItem(2).toString(), "boots are not worn on the legs");

        // At level 2 the hand swap unlocks, but pressing B a tick after V hits the cooldown the
        // two keys share.
        AbilityAPI.setLevel(player, PlayerAbilityRegistry.SOUL_SPACE.get(), 2);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.EMERALD));
        KeyMapping.click(InputConstants.getKey(InputConstants.KEY_B, 0));
        game.tick(1);
        assertEquals("message.realmsofreverie.soul_swap_cooldown", said(player).getLast(), "the keys share the cooldown");
        // After 38 more ticks the cooldown is over, and B moves the held emerald into the space's
        // main-hand slot.
        game.tick(38);
        KeyMapping.click(InputConstants.getKey(InputConstants.KEY_B, 0));
        game.tick(1);
        assertEquals("1 minecraft:emerald", space(player).getItem(SoulSpaceData.MAIN_HAND_SLOT).toString());
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        space(player).setItem(SoulSpaceData.MAIN_HAND_SLOT, ItemStack.EMPTY);
        // With both the hand and the slot empty, after another cooldown, the swap reports that
        // there is nothing to swap.
        game.tick(40);
        KeyMapping.click(InputConstants.getKey(InputConstants.KEY_B, 0));
        game.tick(1);
        assertEquals("message.realmsofreverie.soul_swap_nothing", said(player).getLast());
    }

    @Test
    void theSpaceIsSavedWithThePlayerAndKeptThroughRespawn() {
        StandInGame game = world(3);
        ServerPlayer player = game.player();
        space(player).setItem(6, new ItemStack(Items.EMERALD, 5));
        // A cooldown is started before saving; the copy loaded from the save is ready again at the
        // same game time.
        space(player).startSwapCooldown(game.level().getGameTime());
        ServerPlayer loaded = game.joinPlayer("Loaded");
        // A second player loads the first one's saved data, carrying the space across.
        loaded.load(player.saveWithoutId(new CompoundTag()));
        assertEquals("5 minecraft:emerald", space(loaded).getItem(6).toString());
        assertTrue(space(loaded).isSwapReady(game.level().getGameTime()), "the cooldown is not saved");

        player.die(game.level().damageSources().generic());
        // The respawned player still has the five emeralds in the space.
        assertEquals("5 minecraft:emerald", space(game.respawn()).getItem(6).toString());
    }

    @Test
    void deathDestroysVanishingStacksRescuesGearAtThreeAndDropsTheSpaceAtOne() {
        StandInGame game = world(3);
        ServerPlayer player = game.player();
        // At level 3: a vanishing emerald in the space, worn boots and a soulbound wheat in the
        // main hand.
        space(player).setItem(6, cursed("vanishing_curse", new ItemStack(Items.EMERALD)));
        player.setItemSlot(EquipmentSlot.FEET, gear("steel_boots"));
        ItemStack bound = new ItemStack(Items.WHEAT);
        SoulboundItems.bind(player, bound);
        player.setItemSlot(EquipmentSlot.MAINHAND, bound);
        player.die(game.level().damageSources().generic());
        // Death destroys the vanishing stack, moves the boots to space slot 3 and leaves slot 4
        // empty, because the soulbound wheat is not taken in.
        assertTrue(space(player).getItem(6).isEmpty());
        assertEquals("1 realmsofreverie:steel_boots", space(player).getItem(3).toString());
        assertTrue(space(player).getItem(4).isEmpty(), "a soulbound item is not rescued");

        game = world(1);
        player = game.player();
        space(player).setItem(6, new ItemStack(Items.EMERALD, 2));
        player.die(game.level().damageSources().generic());
        // At level 1 the space is dropped instead: the first entity is the emerald stack, spawned
        // 0.3 below the eye line with a pick-up delay of 40 ticks.
        ItemEntity drop = (ItemEntity) game.level().getEntities().getFirst();
        assertEquals("2 minecraft:emerald", drop.getItem().toString());
        assertEquals(List.of(player.getEyeY() - 0.3, 40.0), List.of(drop.getY(), (double) drop.pickUpDelay()));

        game = world(1);
        // With keepInventory on, death leaves the space as it was.
        game.level().getGameRules().getRule(GameRules.RULE_KEEPINVENTORY).set(true, game.server());
        space(game.player()).setItem(6, new ItemStack(Items.EMERALD, 2));
        game.player().die(game.level().damageSources().generic());
        assertEquals(2, space(game.player()).getItem(6).getCount(), "nothing with keepInventory");
    }

    @Test
    void skyborneGrantsApothicElytraFlightUntilItsLevelIsZero() {
        // The soul space is at level 0 here; Skyborne's own level sets the flight attribute, 1.0
        // at level 1 and 0.0 at level 0.
        StandInGame game = world(0);
        Holder<Attribute> flight = BuiltInRegistries.ATTRIBUTE.getHolder(
                ResourceLocation.fromNamespaceAndPath("apothic_attributes", "elytra_flight")).orElseThrow();
        AbilityAPI.setLevel(game.player(), PlayerAbilityRegistry.SKYBORNE.get(), 1);
        assertEquals(1, AbilityAPI.getLevel(game.player(), PlayerAbilityRegistry.SKYBORNE.get()));
        assertEquals(1.0, game.player().getAttributeValue(flight));

        AbilityAPI.setLevel(game.player(), PlayerAbilityRegistry.SKYBORNE.get(), 0);
        assertEquals(0.0, game.player().getAttributeValue(flight));
    }

    @Test
    void slotsMapToEquipmentAndTheCodecForgivesBadEntriesAndCutsLongLists() {
        // Required levels: slots 0 and 3 need 1, slot 5 needs 2 and slot 7 needs 3.
        assertEquals(List.of(1, 1, 2, 3), List.of(SoulSpaceData.requiredLevel(0), SoulSpaceData.requiredLevel(3),
                SoulSpaceData.requiredLevel(5), SoulSpaceData.requiredLevel(7)));
        // The off hand maps to slot 5 and the legs to slot 2, while the main hand has no armour
        // slot, shown as -1.
        assertEquals(List.of(5, 2, -1), List.of(SoulSpaceData.preferredSlotFor(EquipmentSlot.OFFHAND),
                SoulSpaceData.preferredSlotFor(EquipmentSlot.LEGS), SoulSpaceData.armorSlotFor(EquipmentSlot.MAINHAND)));
        // Loading the game fills the registries the item codec looks ids up in.
        StandInGame.load();
        // Eleven entries: three emeralds, an unknown id, eight empty objects and a wheat.
        String entries = "[{\"id\": \"minecraft:emerald\", \"count\": 3}, {\"id\": \"nope:nothing\"}"
                + ", {}".repeat(8) + ", {\"id\": \"minecraft:wheat\"}]";
        // The unknown id parses to an empty slot instead of failing, and the list is cut to 8
        // slots, so the wheat at index 10 is dropped.
        SoulSpaceData data = SoulSpaceData.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(entries)).getOrThrow();
        assertEquals("3 minecraft:emerald", data.getItem(0).toString());
        assertTrue(data.getItem(1).isEmpty());
        assertEquals(8, data.getContainerSize());
    }
}
