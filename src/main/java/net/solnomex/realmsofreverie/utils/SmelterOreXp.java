/*
 * Turns the per-item SMELT XP of a raw ore into a one-off award multiplied by the number of items
 * placed. The award is gated by a server config toggle and the raw-ore tag, and only the placing
 * player receives it.
 */
package net.solnomex.realmsofreverie.utils;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.api.enums.EventType;
import harmonised.pmmo.core.Core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.LogicalSide;
import net.solnomex.realmsofreverie.core.config.ServerConfigs;

/**
 * Awards PMMO smelting XP, scaled by the placed count, when a player places raw ore
 * (tagged {@code smelter_raw_ores}) into the Smelter. Only server players are awarded.
 */
public final class SmelterOreXp {
    public static final TagKey<Item> RAW_ORE_TAG = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "smelter_raw_ores"));

    private SmelterOreXp() {}

    public static void awardForRawOrePlaced(Player player, ItemStack rawOre, int count) {
        if (!ServerConfigs.SMELTER_AWARD_SMELT_XP.get()) return;
        // A count of zero or less, an empty stack, or an item outside RAW_ORE_TAG awards nothing.
        if (count <= 0 || rawOre.isEmpty() || !rawOre.is(RAW_ORE_TAG)) return;

        if (player instanceof ServerPlayer serverPlayer) {
            Map<String, Long> scaled = new HashMap<>();
            APIUtils.getXpAwardMap(rawOre, EventType.SMELT, LogicalSide.SERVER, serverPlayer)
                    .forEach((skill, xp) -> {
                        // The product is a long, so a large per-item value times a stack count is
                        // not truncated to int. Example: 5 XP per ore with 16 placed gives 80.
                        // Skills whose product is zero or less are dropped, so a map holding only
                        // such entries awards nothing.
                        long scaledXp = (long) xp * count;
                        if (scaledXp > 0) scaled.put(skill, scaledXp);
                    });
            if (!scaled.isEmpty()) {
                Core.get(LogicalSide.SERVER).awardXP(List.of(serverPlayer), scaled);
            }
        }
    }
}
