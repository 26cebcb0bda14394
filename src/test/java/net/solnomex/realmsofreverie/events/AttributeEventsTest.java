/*
 * Checks the mod's player attributes and the handlers that use them. Most tests start a server
 * from world(), whose data pack tags the steel longsword as a duelist weapon, the copper shovel as
 * a shovel and grass as shovel-mineable. Damage is measured as the health a target loses, and
 * tooltips are built as the client would build them for its own player. The cases cover defaults,
 * melee multipliers and attack speed, flat weapon bonuses, a socketed bow's proc cooldown, dig
 * speed, tamed pets, eating speed, animal drops and fractional fortune.
 */
package net.solnomex.realmsofreverie.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.solnomex.realmsofreverie.food.ConjuredFoods;
import net.solnomex.realmsofreverie.registry.AttributeRegistry;
import net.sweenus.simplyswords.power.GemPowerComponent;
import net.sweenus.simplyswords.power.PowerType;
import net.sweenus.simplyswords.registry.ComponentTypeRegistry;
import net.sweenus.simplyswords.registry.GemPowerRegistry;

import standin.StandInGame;
import standin.TestWorld;

/** The players' attributes and the handlers that apply them to weapons, tools, pets, eating and animal drops. */
class AttributeEventsTest {
    /**
     * Each call starts a server on a new data-pack world, so tests that call it share no entities
     * or attribute values.
     */
    private static StandInGame world() {
        StandInGame game = StandInGame.load();
        game.startServer(TestWorld.worldWithDatapack(
                "realmsofreverie/tags/item/specializations/duelist.json", "{\"values\": [\"realmsofreverie:steel_longsword\"]}",
                "minecraft/tags/item/shovels.json", "{\"values\": [\"realmsofreverie:copper_shovel\"]}",
                "minecraft/tags/block/mineable/shovel.json", "{\"values\": [\"minecraft:grass_block\"]}"));
        return game;
    }

    private static Item item(String path) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("realmsofreverie", path));
    }

    private static void set(ServerPlayer player, Holder<Attribute> attribute, double value) {
        player.getAttribute(attribute).setBaseValue(value);
    }

    /**
     * Finds a mod attribute by its registry path; orElseThrow fails the test at once if no such
     * attribute is registered.
     */
    private static Holder<Attribute> attribute(String path) {
        return AttributeRegistry.ATTRIBUTES.getEntries().stream()
                .filter(entry -> entry.getId().getPath().equals(path)).findFirst().orElseThrow();
    }

    /** What the player's melee hit with the stack in hand takes from a fresh target. */
    private static float meleeHit(StandInGame game, ItemStack weapon, LivingEntity target) {
        game.player().setItemInHand(InteractionHand.MAIN_HAND, weapon);
        // The tick lets the held item's attribute modifiers take effect before the swing, so the
        // hit uses this weapon's values.
        game.tick(1);
        float before = target.getHealth();
        game.player().attack(target);
        return before - target.getHealth();
    }

    /** The tooltip as the client builds it, for its own player. */
    private static List<Component> tooltip(StandInGame game, ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.of(game.level()), Minecraft.getInstance().player, TooltipFlag.NORMAL);
    }

    @Test
    void aPlayerHasEveryAttributeAtItsDefault() {
        StandInGame game = world();
        // These five start at 0; every other mod attribute is a multiplier starting at 1.0, 62 in
        // all.
        Set<String> fromZero = Set.of("mining_fortune", "farming_fortune", "looting", "tamed_resistance", "hunger_reduction");
        assertEquals(62, AttributeRegistry.ATTRIBUTES.getEntries().size());
        for (var entry : AttributeRegistry.ATTRIBUTES.getEntries()) {
            String path = entry.getId().getPath();
            assertEquals(fromZero.contains(path) ? 0.0 : 1.0, game.player().getAttributeValue(entry), path);
        }
    }

    @Test
    void weaponTagMultipliersSumForMeleeHitsSpeedUpAttacksAndShowInTheTooltip() {
        StandInGame game = world();
        ServerPlayer player = game.player();
        set(player, attribute("longsword_damage"), 1.25);
        set(player, attribute("duelist_damage"), 0.8);
        set(player, attribute("longsword_attack_speed"), 1.5);
        ItemStack longsword = new ItemStack(item("steel_longsword"));
        // Another player serves as the target, so its health starts at 20, which the arrow check
        // counts on.
        LivingEntity target = game.joinPlayer("Target");
        float damage = meleeHit(game, longsword, target);
        // The two damage multipliers add as offsets from 1: +0.25 and -0.20 give 1.05 times the
        // attack damage, not 1.25 × 0.8 = 1.0.
        assertEquals(player.getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.05, damage, 1e-4);
        // The expected speed is the 1.6 left from 4.0 − 2.4, scaled by the 1.5
        // longsword_attack_speed value.
        assertEquals((4.0 - 2.4) * 1.5, player.getAttributeValue(Attributes.ATTACK_SPEED), 1e-6);

        // The arrow carries the longsword as its weapon, yet its 4 damage is taken in full, so the
        // multipliers touch melee hits only.
        target.hurt(game.level().damageSources().arrow(new Arrow(game.level(), player, new ItemStack(Items.ARROW), longsword), player), 4F);
        assertEquals(20F - damage - 4F, target.getHealth(), 1e-4, "an arrow is not scaled");

        List<Component> lines = tooltip(game, longsword);
        assertEquals("tooltip.realmsofreverie.specialization_bonus_header", lines.get(1).getString());
        // 1.25 shows as +25% in blue and 0.8 as -20% in red; each line is found by its text, then
        // its colour is compared.
        for (var line : List.of(List.of("• +25% ", ChatFormatting.BLUE), List.of("• -20% ", ChatFormatting.RED))) {
            Component shown = lines.stream().filter(text -> text.getString().startsWith((String) line.get(0))).findFirst().orElseThrow();
            assertEquals(((ChatFormatting) line.get(1)).getColor(), shown.getStyle().getColor().getValue());
        }

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        game.tick(1);
        assertEquals(4.0, player.getAttributeValue(Attributes.ATTACK_SPEED), 1e-6, "the modifier leaves with the weapon");
    }

    @Test
    void knightmetalAddsItsArmourBonusAfterTheMultipliersAndFieryIgnites() {
        StandInGame game = world();
        ServerPlayer armoured = game.joinPlayer("Armoured");
        armoured.setItemSlot(EquipmentSlot.HEAD, new ItemStack(item("runic_helmet")));
        armoured.setItemSlot(EquipmentSlot.CHEST, new ItemStack(item("runic_chestplate")));
        ItemStack knightmetal = new ItemStack(item("knightmetal_longsword"));
        set(game.player(), attribute("longsword_damage"), 2.0);
        float damage = meleeHit(game, knightmetal, armoured);
        // With longsword_damage 2.0 the armoured target loses twice the attack damage plus 1.0, so
        // the knightmetal bonus is added after the multiplier rather than doubled with it.
        assertEquals(game.player().getAttributeValue(Attributes.ATTACK_DAMAGE) * 2 + 1.0, damage, 1e-4);
        assertEquals("tooltip.realmsofreverie.bonus.knightmetal", tooltip(game, knightmetal).get(1).getString());

        ItemStack fiery = new ItemStack(item("fiery_longsword"));
        ServerPlayer bare = game.joinPlayer("Bare");
        meleeHit(game, fiery, bare);
        // One fiery hit sets 300 ticks of fire, which is 15 seconds.
        assertEquals(300, bare.getRemainingFireTicks());
        assertEquals("tooltip.realmsofreverie.bonus.fiery", tooltip(game, fiery).get(1).getString());
    }

    @Test
    void aSocketedBowProcsOnArrowHitsOncePerCooldown() {
        StandInGame game = world();
        ServerPlayer shooter = game.player();
        List<String> ran = new ArrayList<>();
        GemPowerRegistry.Power power = new GemPowerRegistry.Power() {
            @Override
            public ResourceLocation id() {
                return ResourceLocation.fromNamespaceAndPath("test", "proc");
            }

            @Override
            public void postHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
                ran.add("proc");
            }
        };
        // The power only records that postHit ran, so the list counts procs.
        GemPowerRegistry.define(PowerType.RUNIC, power);
        ItemStack socketed = new ItemStack(item("steel_bow"));
        socketed.set(ComponentTypeRegistry.GEM_POWER.get(), GemPowerComponent.runic(power));
        ItemStack plain = new ItemStack(item("steel_bow"));
        LivingEntity target = game.joinPlayer("Target");
        Runnable plainHit = () -> target.hurt(game.level().damageSources().arrow(new Arrow(game.level(), shooter, new ItemStack(Items.ARROW), plain), shooter), 1F);
        Runnable socketedHit = () -> target.hurt(game.level().damageSources().arrow(new Arrow(game.level(), shooter, new ItemStack(Items.ARROW), socketed), shooter), 1F);

        // The plain bow's hit never procs. The first socketed hit does, the hit right after it and
        // the one 99 ticks later fall inside the 100-tick cooldown, and a hit at tick 100 procs
        // again.
        plainHit.run();
        socketedHit.run();
        socketedHit.run();
        game.tick(99);
        socketedHit.run();
        assertEquals(List.of("proc"), ran, "within 100 ticks of the first proc");
        game.tick(1);
        socketedHit.run();
        assertEquals(List.of("proc", "proc"), ran);
    }

    @Test
    void toolsPetsEatingAndAnimalFortuneFollowTheOwnersAttributes() {
        StandInGame game = world();
        ServerPlayer player = game.player();
        set(player, AttributeRegistry.SHOVEL_SPEED, 1.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item("copper_shovel")));
        float shovelOnGrass = player.getMainHandItem().getDestroySpeed(Blocks.GRASS_BLOCK.defaultBlockState());
        assertEquals(shovelOnGrass * 1.5F, player.getDigSpeed(Blocks.GRASS_BLOCK.defaultBlockState()), 1e-5);
        assertEquals(1F, player.getDigSpeed(Blocks.STONE.defaultBlockState()), "no better than a hand: no bonus");

        set(player, AttributeRegistry.TAMED_DAMAGE, 2);
        set(player, AttributeRegistry.TAMED_RESISTANCE, 0.25);
        Wolf pet = new Wolf(EntityType.WOLF, game.level());
        pet.tame(player);
        LivingEntity stranger = game.joinPlayer("Stranger");
        // tamed_damage 2 doubles the wolf's 3 damage to 6, leaving 14 of the stranger's 20 health;
        // tamed_resistance 0.25 cuts 4 damage on the pet to 3.
        stranger.hurt(game.level().damageSources().mobAttack(pet), 3F);
        assertEquals(14F, stranger.getHealth(), "the pet's hit doubled");
        pet.hurt(game.level().damageSources().generic(), 4F);
        assertEquals(pet.getMaxHealth() - 3F, pet.getHealth(), "hits on the pet cut to three quarters");

        set(player, AttributeRegistry.CONSUMING_SPEED, 2);
        // A food level below full lets the player start eating.
        player.getFoodData().setFoodLevel(10);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ConjuredFoods.BY_TIER.get(0).get()));
        player.getMainHandItem().use(game.level(), player, InteractionHand.MAIN_HAND);
        assertEquals(16, player.getUseItemRemainingTicks());

        set(player, AttributeRegistry.ANIMAL_FORTUNE, 3);
        Cow cow = new Cow(EntityType.COW, game.level());
        game.level().addFreshEntity(cow);
        // 100 damage kills the cow at once; the beef count sums every beef item entity in the
        // level.
        cow.hurt(game.level().damageSources().playerAttack(player), 100F);
        int beef = game.level().getEntities().stream()
                .filter(entity -> entity instanceof ItemEntity drop && drop.getItem().is(Items.BEEF))
                .mapToInt(entity -> ((ItemEntity) entity).getItem().getCount()).sum();
        assertEquals(3, beef, "one beef and two more");
    }

    @Test
    void aFractionalFortuneRollsItsFractionAsAChance() {
        // A whole value always gives that level; 2.5 gives 2 or 3, each about half the time, and
        // never less than the whole part.
        assertEquals(2, AttributeRegistry.rollFortuneLevel(2.0, RandomSource.create(1)));
        int[] counts = new int[4];
        RandomSource random = RandomSource.create(7);
        for (int roll = 0; roll < 1000; roll++) {
            counts[AttributeRegistry.rollFortuneLevel(2.5, random)]++;
        }
        assertEquals(0, counts[0] + counts[1]);
        assertTrue(counts[2] > 400 && counts[3] > 400, counts[2] + " / " + counts[3]);
    }
}
