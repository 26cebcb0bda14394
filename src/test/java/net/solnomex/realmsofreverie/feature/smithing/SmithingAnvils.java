package net.solnomex.realmsofreverie.feature.smithing;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

import standin.StandInGame;
import standin.TestWorld;

/** Smithing tests' shared moves: a world with a smithing config, placing and opening an anvil, striking. */
final class SmithingAnvils {
    static final BlockPos ANVIL = new BlockPos(0, 64, 0);

    private SmithingAnvils() {
    }

    /**
     * A new world whose smithing server config holds {@code tomlLines}, with one anvil placed; its
     * data pack pays PMMO smithing XP for smelting (4 for an iron plate, 10 for an iron sword blade)
     * and adds {@code test:long_blade}: two heated copper ingots in a column, five strikes, a
     * 20-tick sweep and the widest zone.
     */
    static StandInGame worldWithAnvil(String... tomlLines) {
        Path world = TestWorld.worldWithDatapack(
                "test/recipe/long_blade.json", """
                        {"type": "realmsofreverie:forging", "pattern": ["#", "#"],
                         "key": {"#": {"item": "realmsofreverie:heated_copper_ingot"}},
                         "result": {"id": "realmsofreverie:copper_sword_blade"}, "hammering": 5,
                         "quality": {"sweep_ticks": 20, "zone_width": 1000}}""",
                "realmsofreverie/pmmo/items/iron_plate.json", "{\"xp_values\": {\"SMELT\": {\"smithing\": 4}}}",
                "realmsofreverie/pmmo/items/iron_sword_blade.json", "{\"xp_values\": {\"SMELT\": {\"smithing\": 10}}}");
        TestWorld.write(world.resolve("serverconfig").resolve(SmithingConfigs.FILE_NAME), String.join("\n", tomlLines));
        StandInGame game = StandInGame.load();
        game.startServer(world);
        use(game.player(), new ItemStack(SmithingItems.SMITHING_ANVIL.get()), ANVIL);
        return game;
    }

    static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id.contains(":") ? id : "realmsofreverie:" + id));
    }

    /** The player right-clicks the top of {@code pos} holding {@code stack}. */
    static void use(ServerPlayer player, ItemStack stack, BlockPos pos) {
        player.getInventory().setItem(player.getInventory().selected, stack);
        player.gameMode.useItemOn(player, player.level(), stack, InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
    }

    static SmithingAnvilBlockEntity anvil(StandInGame game) {
        return (SmithingAnvilBlockEntity) game.level().getBlockEntity(ANVIL);
    }

    /** Puts {@code first} and {@code second} in grid slots 0 and {@code secondSlot}, seats an iron hammer and opens the anvil. */
    static SmithingAnvilMenu openWith(StandInGame game, ItemStack first, int secondSlot, ItemStack second) {
        anvil(game).grid().setItem(0, first);
        anvil(game).grid().setItem(secondSlot, second);
        anvil(game).hammer().setItem(0, new ItemStack(SmithingItems.IRON_SMITHING_HAMMER.get()));
        use(game.player(), ItemStack.EMPTY, ANVIL);
        return (SmithingAnvilMenu) game.player().containerMenu;
    }

    /** Waits for the marker to reach the zone's centre and strikes there. */
    static void strikeInZone(StandInGame game, SmithingAnvilMenu menu) {
        int centre = menu.get(SmithingAnvilMenu.DATA_ZONE_START) + menu.get(SmithingAnvilMenu.DATA_ZONE_WIDTH) / 2;
        for (int tick = 0; tick < 400 && Math.abs(menu.currentMarkerPosition(0F) - centre) > 22; tick++) {
            game.tick(1);
        }
        menu.clickMenuButton(game.player(), centre);
    }
}
