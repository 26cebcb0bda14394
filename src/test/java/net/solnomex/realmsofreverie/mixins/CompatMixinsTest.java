/*
 * Checks behaviour the mixins weave into other mods' classes in a running test game: slag moulds
 * add a cast label to their name, the client registers slag mould and cast models on their own, a
 * simplyswords thrown sword saves its item only when it has one, and FTB Chunks' minimap shows no
 * icons with both entity settings on. nameWithCast builds a stack and reads its hover name, with
 * or without a cast type.
 */
package net.solnomex.realmsofreverie.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import dev.ftb.mods.ftbchunks.client.FTBChunksClient;
import dev.ftb.mods.ftbchunks.client.FTBChunksClientConfig;
import dev.lopyluna.slag.register.AllDataComponents;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.sweenus.simplyswords.entity.ThrownSwordEntity;

import standin.StandInGame;
import standin.TestWorld;

/** The mixins on other mods' classes, as the woven classes behave in the running game. */
class CompatMixinsTest {
    private static String nameWithCast(Item item, String castPath) {
        ItemStack stack = new ItemStack(item);
        // A null cast path leaves the cast type component unset, giving the plain name to compare
        // against.
        if (castPath != null) {
            // The cast type is an item tag key in the slag namespace, such as
            // slag:molds/longsword_blades.
            stack.set(AllDataComponents.CAST_TYPE.get(), TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("slag", castPath)));
        }
        return stack.getHoverName().getString();
    }

    @Test
    void aMouldsNameCarriesItsCastsLabel() {
        TestWorld.game();
        Item mold = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("slag", "sandstone_mold"));
        String plain = nameWithCast(mold, null);
        // The molds folder and the trailing blades word drop out, leaving Longsword after a dash.
        assertEquals(plain + " - Longsword", nameWithCast(mold, "molds/longsword_blades"));
        // An iron ingot with the same cast type keeps its name, so only the mould's name changes.
        assertEquals(nameWithCast(Items.IRON_INGOT, null), nameWithCast(Items.IRON_INGOT, "molds/longsword_blades"),
                "another item keeps its name");
    }

    @Test
    void castLabelsStripHeadsAndSkipEmptyWords() {
        TestWorld.game();
        Item mold = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("slag", "cast_iron_mold"));
        String plain = nameWithCast(mold, null);
        // greataxe_heads loses heads; gold__ingot yields Gold Ingot, skipping the empty word
        // between the two underscores.
        assertEquals(plain + " - Greataxe", nameWithCast(mold, "greataxe_heads"));
        assertEquals(plain + " - Gold Ingot", nameWithCast(mold, "molds/gold__ingot"));
        // molds/_blades leaves no words, so the name stays plain.
        assertEquals(plain, nameWithCast(mold, "molds/_blades"), "nothing is left of the path: no label");
    }

    @Test
    void theClientRegistersEveryMouldAndCastModelStandalone() {
        // Only models in the slag namespace are kept, by their paths.
        List<String> slagModels = StandInGame.load().additionalModels().stream()
                .filter(model -> model.id().getNamespace().equals("slag")).map(model -> model.id().getPath()).toList();
        // 72 in all, with one plain and one cutout model path checked.
        assertEquals(72, slagModels.size());
        assertTrue(slagModels.containsAll(List.of("item/sandstone_mold/longsword_blades", "item/cutout/cast_iron_mold/scythe_heads")));
    }

    @Test
    void aThrownSwordWithNoStackSavesWithoutItAndOneWithAStackSavesIt() {
        StandInGame game = TestWorld.game();
        // A sword built with a null stack writes no Item tag; one built with an iron ingot writes
        // it.
        CompoundTag empty = new ThrownSwordEntity(game.level(), null).saveWithoutId(new CompoundTag());
        assertFalse(empty.contains("Item"));
        CompoundTag carried = new ThrownSwordEntity(game.level(), new ItemStack(Items.IRON_INGOT)).saveWithoutId(new CompoundTag());
        assertTrue(carried.contains("Item"));
    }

    @Test
    void theMinimapShowsNoEntitiesOrPlayersWithBothSettingsOn() {
        TestWorld.game();
        Minecraft minecraft = Minecraft.getInstance();
        // A cow and another player are added to the client level so there is something the minimap
        // could show.
        minecraft.level.addFreshEntity(new Cow(EntityType.COW, minecraft.level));
        minecraft.level.players().add(new LocalPlayer(minecraft.level, new GameProfile(UUID.randomUUID(), "Other")));
        // Both settings are confirmed on, yet no icons come back.
        assertTrue(FTBChunksClientConfig.MINIMAP_ENTITIES.get() && FTBChunksClientConfig.MINIMAP_PLAYER_HEADS.get());
        assertEquals(List.of(), FTBChunksClient.INSTANCE.mapIcons());
    }
}
