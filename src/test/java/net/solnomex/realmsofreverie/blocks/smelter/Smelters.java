/*
 * Builds a world whose data pack holds the smelter recipes and data, writes the given
 * server-config lines into it, starts the server and places a smelter at SMELTER as the player.
 * Tests then fetch that block entity through smelter(game). place and use share one path: the
 * stack goes into the selected hotbar slot, then the top face of the target is right-clicked.
 */
package net.solnomex.realmsofreverie.blocks.smelter;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.solnomex.realmsofreverie.registry.BlockRegistry;

import standin.StandInGame;
import standin.TestWorld;

/**
 * Smelter tests' shared moves. The world's data pack makes rubber a 1600-tick fuel, melts an emerald
 * into 72 mB of molten ironwood and an iron ingot into 648 mB of molten fiery, makes raw quartz a
 * raw ore (smelting for 3.5 XP, melting into molten ironwood, 5 PMMO smelting XP).
 */
final class Smelters {
    /**
     * smelter(game) reads only this position, so world() must have placed a smelter here before it
     * is called.
     */
    static final BlockPos SMELTER = new BlockPos(0, 64, 0);

    private Smelters() {
    }

    static StandInGame world(String... serverConfigLines) {
        Path world = TestWorld.worldWithDatapack(
                "neoforge/data_maps/item/furnace_fuels.json", "{\"values\": {\"realmsofreverie:rubber\": {\"burn_time\": 1600}}}",
                "c/tags/item/ores.json", "{\"values\": []}",
                "c/tags/item/raw_materials.json", "{\"values\": [\"realmsofreverie:raw_quartz\"]}",
                "test/recipe/melt_emerald.json", melting("minecraft:emerald", "molten_ironwood", 72),
                "test/recipe/melt_iron.json", melting("minecraft:iron_ingot", "molten_fiery", 648),
                "test/recipe/melt_quartz.json", melting("realmsofreverie:raw_quartz", "molten_ironwood", 72),
                "test/recipe/smelt_quartz.json", """
                        {"type": "minecraft:smelting", "ingredient": {"item": "realmsofreverie:raw_quartz"},
                         "result": {"id": "realmsofreverie:quartz_dust"}, "experience": 3.5}""",
                "realmsofreverie/pmmo/items/raw_quartz.json", "{\"xp_values\": {\"SMELT\": {\"smithing\": 5}}}");
        // The config file is written before startServer so that the server reads these lines as it
        // loads the world.
        TestWorld.write(world.resolve("serverconfig/realmsofreverie-server.toml"), String.join("\n", serverConfigLines));
        StandInGame game = StandInGame.load();
        game.startServer(world);
        place(game.player(), SMELTER);
        return game;
    }

    /**
     * Builds a slag:melting recipe whose fluid id takes the realmsofreverie namespace:
     * melting("minecraft:emerald", "molten_ironwood", 72) yields a result of
     * realmsofreverie:molten_ironwood, amount 72. The ids are spliced in as they are, so they must
     * be plain ids.
     */
    private static String melting(String item, String fluid, int amount) {
        return "{\"type\": \"slag:melting\", \"ingredients\": [], \"ingredient\": {\"item\": \"" + item + "\"}, "
                + "\"result\": [{\"id\": \"realmsofreverie:" + fluid + "\", \"amount\": " + amount + "}]}";
    }

    static void place(ServerPlayer player, BlockPos pos) {
        use(player, new ItemStack(BlockRegistry.SMELTER_ITEM.get()), pos);
    }

    static void use(ServerPlayer player, ItemStack stack, BlockPos pos) {
        // The stack replaces whatever was in the selected slot, so the main hand holds exactly
        // what useItemOn is given.
        player.getInventory().setItem(player.getInventory().selected, stack);
        player.gameMode.useItemOn(player, player.level(), stack, InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
    }

    static SmelterBlockEntity smelter(StandInGame game) {
        // The cast throws if another kind of block entity sits at SMELTER; an empty position
        // yields null.
        return (SmelterBlockEntity) game.level().getBlockEntity(SMELTER);
    }
}
