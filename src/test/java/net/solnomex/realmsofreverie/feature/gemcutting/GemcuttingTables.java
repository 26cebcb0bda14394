package net.solnomex.realmsofreverie.feature.gemcutting;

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

/** Gemcutting tests' shared moves: a world with a gemcutting config, placing and opening a table, cutting. */
final class GemcuttingTables {
    static final BlockPos TABLE = new BlockPos(0, 64, 0);

    private GemcuttingTables() {
    }

    /**
     * A new world whose gemcutting server config holds {@code tomlLines}, with one table placed. Its
     * data pack adds {@code test:polish} (raw emerald to emerald dust, no cutting, a sure raw quartz
     * byproduct), {@code test:facet} (raw lapis to cut diamond, two cuts, no quality), PMMO
     * gemcutting XP: 10 for emerald dust, 3 for cut diamond, and a market worth of 10 a cut diamond.
     */
    static StandInGame worldWithTable(String... tomlLines) {
        Path world = TestWorld.worldWithDatapack(
                "test/recipe/polish.json", """
                        {"type": "realmsofreverie:gemcutting", "pattern": ["E"],
                         "key": {"E": {"item": "realmsofreverie:raw_emerald"}},
                         "result": {"id": "realmsofreverie:emerald_dust"},
                         "byproduct": {"item": {"id": "realmsofreverie:raw_quartz"}}}""",
                "test/recipe/facet.json", """
                        {"type": "realmsofreverie:gemcutting", "pattern": ["L"],
                         "key": {"L": {"item": "realmsofreverie:raw_lapis_lazuli"}},
                         "result": {"id": "realmsofreverie:cut_diamond"},
                         "byproduct": {"item": {"id": "realmsofreverie:raw_quartz"}, "chance": 1.0},
                         "cutting": {"cuts": 2, "quality": false}}""",
                "realmsofreverie/pmmo/items/emerald_dust.json", "{\"xp_values\": {\"CRAFT\": {\"gemcutting\": 10}}}",
                "realmsofreverie/pmmo/items/cut_diamond.json", "{\"xp_values\": {\"CRAFT\": {\"gemcutting\": 3}}}",
                "test/market/good_type/gems.json", "{\"name\": \"Gems\"}",
                "test/market/sellable/cut_diamond.json",
                "{\"items\": \"realmsofreverie:cut_diamond\", \"good_type\": \"test:gems\", \"unit_value\": 10}");
        TestWorld.write(world.resolve("serverconfig").resolve(GemcuttingConfigs.FILE_NAME), String.join("\n", tomlLines));
        StandInGame game = StandInGame.load();
        game.startServer(world);
        use(game.player(), new ItemStack(GemcuttingItems.GEMCUTTERS_TABLE.get()), TABLE);
        return game;
    }

    static Item item(String path) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("realmsofreverie", path));
    }

    /** The player right-clicks the top of {@code pos} holding {@code stack}. */
    static void use(ServerPlayer player, ItemStack stack, BlockPos pos) {
        player.getInventory().setItem(player.getInventory().selected, stack);
        player.gameMode.useItemOn(player, player.level(), stack, InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
    }

    static GemcuttersTableBlockEntity table(StandInGame game) {
        return (GemcuttersTableBlockEntity) game.level().getBlockEntity(TABLE);
    }

    /** Fills the grid's first slot and seats an iron chisel, then opens the table. */
    static GemcutterMenu openWith(StandInGame game, ItemStack grid) {
        table(game).input().setItem(0, grid);
        table(game).chisel().setItem(0, new ItemStack(GemcuttingItems.IRON_GEMCUTTERS_CHISEL.get()));
        use(game.player(), ItemStack.EMPTY, TABLE);
        return (GemcutterMenu) game.player().containerMenu;
    }

    /** Holds to open the guide, waits {@code ticks}, and releases at the size the guide then shows. */
    static void cutAfter(StandInGame game, GemcutterMenu menu, int ticks) {
        menu.clickMenuButton(game.player(), GemcutterMenu.HOLD_BUTTON_ID);
        game.tick(ticks);
        menu.clickMenuButton(game.player(), Math.max(0, menu.currentGuideSize(0F)));
    }
}
