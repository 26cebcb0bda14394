package net.solnomex.realmsofreverie.feature.soulspace;

import java.util.Collection;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.solnomex.player_abilities.api.AbilityAPI;
import net.solnomex.realmsofreverie.registry.AttachmentRegistry;
import net.solnomex.realmsofreverie.registry.PlayerAbilityRegistry;
import net.solnomex.silverlib.feature.soulbound.SoulboundItems;

/**
 * Soul Space behavior surface: the server-side rules for opening the space, soul
 * swaps, equipment rescue and death handling.
 *
 * <p><b>Soul swap.</b> A swap exchanges what is worn or held with what is stored in the
 * matching soul slot, one for one. Stacks move untouched; nothing is deleted or
 * converted. A successful swap starts the swap cooldown.
 *
 * <p>Armor carrying the binding curse never enters a swap (creative players excepted),
 * and a stored armor piece only moves onto the body if it can be equipped in that slot.
 *
 * <p><b>Death.</b> Stored items with the vanishing curse are destroyed. From level 3
 * on, worn equipment is moved into empty matching soul slots before the drops are
 * made (see {@link #applyDeathRulesBeforeDrops}). At level 1 the non-soulbound space
 * contents drop with the other death drops (see {@link #dropSoulSpaceIfContentsNotKept}).
 *
 * <p>UI and keybinds live in {@code feature.soulspace.client}.
 */
public final class SoulSpaceService {

    private static final Component TITLE = Component.translatable("container.realmsofreverie.soul_space");

    /**
     * The weapon swap unlocks with the level that opens soul slot 4 (main hand), and the armor
     * swap with the level that opens soul slot 0. Each key therefore works as soon as the first
     * slot it reads is open.
     */
    private static final int WEAPON_LEVEL = SoulSpaceData.requiredLevel(SoulSpaceData.MAIN_HAND_SLOT);
    private static final int ARMOR_LEVEL = SoulSpaceData.requiredLevel(SoulSpaceData.FIRST_ARMOR_SLOT);

    /**
     * A level of 0 means the ability was never granted. The death-drop rule treats that case as
     * keeping contents.
     */
    private static final int UNGRANTED_LEVEL = 0;
    private static final int KEEPS_CONTENTS_ON_DEATH_LEVEL = 2;
    private static final int EQUIPMENT_RESCUE_LEVEL = 3;

    private static final double DROP_HEIGHT_BELOW_EYES = 0.3;
    /**
     * The drop cannot be picked up for 40 ticks, about two seconds at 20 ticks per second.
     */
    private static final int DROP_PICKUP_DELAY_TICKS = 40;

    private SoulSpaceService() {
    }

    private static SoulSpaceData dataOf(Player player) {
        return player.getData(AttachmentRegistry.SOUL_SPACE);
    }

    // ----- level / menu ---------------------------------------------------------------

    public static int levelOf(Player player) {
        return AbilityAPI.getLevel(player, PlayerAbilityRegistry.SOUL_SPACE.get());
    }

    /**
     * Opens the Soul Space GUI, bound to the player's persistent {@link SoulSpaceData}.
     */
    public static void open(ServerPlayer player) {
        // The menu is given the player's attachment object, so slot edits in the GUI act on the
        // stored space.
        SoulSpaceData data = dataOf(player);
        player.openMenu(new SimpleMenuProvider(
                (containerId, inventory, opener) -> new SoulSpaceMenu(containerId, inventory, data), TITLE));
    }

    // ----- soul swap ------------------------------------------------------------------

    public static void swapWeapon(ServerPlayer player) {
        if (levelOf(player) < WEAPON_LEVEL) {
            tell(player, "soul_swap_locked");
            return;
        }
        SoulSpaceData data = dataOf(player);
        // Weapon and armor swaps check and start the same cooldown, so either swap blocks the
        // other.
        if (!data.isSwapReady(player.level().getGameTime())) {
            tell(player, "soul_swap_cooldown");
            return;
        }
        // soul slots 4 and 5 hold the main hand and off hand
        boolean swapped = swapEquipment(player, data, EquipmentSlot.MAINHAND, SoulSpaceData.MAIN_HAND_SLOT);
        // This uses |= rather than || so the off hand is still swapped when the main hand already
        // was.
        swapped |= swapEquipment(player, data, EquipmentSlot.OFFHAND, SoulSpaceData.OFF_HAND_SLOT);
        if (!swapped) {
            tell(player, "soul_swap_nothing");
            return;
        }
        // The cooldown starts only if something moved, so an empty swap costs nothing.
        data.startSwapCooldown(player.level().getGameTime());
        emitHandParticles(player);
        playSoulSwapSound(player);
    }

    public static void swapArmor(ServerPlayer player) {
        if (levelOf(player) < ARMOR_LEVEL) {
            tell(player, "soul_swap_locked");
            return;
        }
        SoulSpaceData data = dataOf(player);
        if (!data.isSwapReady(player.level().getGameTime())) {
            tell(player, "soul_swap_cooldown");
            return;
        }
        boolean swapped = false;
        for (EquipmentSlot slot : SoulSpaceData.ARMOR_TOP_TO_BOTTOM) {
            int soulSlot = SoulSpaceData.armorSlotFor(slot);
            // When a binding-cursed piece is skipped, its stored counterpart also stays in the
            // space.
            if (isBoundToBody(player, player.getItemBySlot(slot))) {
                continue; // binding-cursed armor never comes off
            }
            ItemStack stored = data.getItem(soulSlot);
            // A stored piece that cannot be equipped in this slot is left stored, and the worn
            // piece stays on. An empty stored slot just takes the worn piece.
            if (stored.isEmpty() || stored.canEquip(slot, player)) {
                // This uses |= so every armor slot is processed, even after an earlier one
                // swapped.
                swapped |= swapEquipment(player, data, slot, soulSlot);
            }
        }
        if (!swapped) {
            tell(player, "soul_swap_nothing");
            return;
        }
        data.startSwapCooldown(player.level().getGameTime());
        emitBodyParticles(player);
        playSoulSwapSound(player);
    }

    // ----- death ----------------------------------------------------------------------

    /**
     * Runs before the death drops are made: destroys stored items with the vanishing
     * curse, then, from level 3 on, moves worn hand and armor items into their empty
     * soul slots instead of letting them drop.
     */
    public static void applyDeathRulesBeforeDrops(ServerPlayer player) {
        // The vanishing pass runs at every level, including below the rescue level. It also runs
        // before rescue, so only items stored before death are checked here.
        if (player.hasData(AttachmentRegistry.SOUL_SPACE)) {
            destroyVanishingCursedContents(dataOf(player));
        }
        if (levelOf(player) < EQUIPMENT_RESCUE_LEVEL) {
            return;
        }
        SoulSpaceData data = dataOf(player);
        // Hands go first, then armor from top to bottom. Each piece moves only into its own soul
        // slot, and only if that slot is empty.
        rescueEquipment(player, data, EquipmentSlot.MAINHAND, SoulSpaceData.MAIN_HAND_SLOT);
        rescueEquipment(player, data, EquipmentSlot.OFFHAND, SoulSpaceData.OFF_HAND_SLOT);
        for (EquipmentSlot slot : SoulSpaceData.ARMOR_TOP_TO_BOTTOM) {
            rescueEquipment(player, data, slot, SoulSpaceData.armorSlotFor(slot));
        }
    }

    /**
     * Empties every soul slot whose stack carries the vanishing curse.
     */
    private static void destroyVanishingCursedContents(SoulSpaceData data) {
        // Soul slots are 0 to 7. The screen loops over the same eight.
        for (int soulSlot = 0; soulSlot < SoulSpaceData.SLOT_COUNT; soulSlot++) {
            if (hasVanishingCurse(data.getItem(soulSlot))) {
                data.setItem(soulSlot, ItemStack.EMPTY);
            }
        }
    }

    private static boolean hasVanishingCurse(ItemStack stack) {
        // Any enchantment carrying this effect counts, not only the vanilla curse.
        return !stack.isEmpty() && EnchantmentHelper.has(stack,
                EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP);
    }

    /**
     * Below level 2 (but with the ability granted), the space does not keep its
     * contents on death: every stored stack that is not soulbound is added to the death
     * drops at eye height and removed from the space. Players without the ability and
     * players at level 2 or above keep their space contents.
     */
    public static void dropSoulSpaceIfContentsNotKept(ServerPlayer player, Collection<ItemEntity> deathDrops) {
        int level = levelOf(player);
        // With these constants only level 1 gets past this check.
        if (level == UNGRANTED_LEVEL || level >= KEEPS_CONTENTS_ON_DEATH_LEVEL) {
            return;
        }
        // No attachment means nothing was ever stored, so there is nothing to drop.
        if (!player.hasData(AttachmentRegistry.SOUL_SPACE)) {
            return;
        }
        SoulSpaceData data = dataOf(player);
        for (int soulSlot = 0; soulSlot < SoulSpaceData.SLOT_COUNT; soulSlot++) {
            ItemStack stored = data.getItem(soulSlot);
            // Soulbound stacks stay in the space even at level 1.
            if (stored.isEmpty() || SoulboundItems.isSoulbound(player, stored)) {
                continue;
            }
            ItemEntity drop = new ItemEntity(player.level(), player.getX(),
                    player.getEyeY() - DROP_HEIGHT_BELOW_EYES, player.getZ(), stored);
            drop.setPickUpDelay(DROP_PICKUP_DELAY_TICKS);
            // The drop is added to the caller's collection rather than spawned here. The slot is
            // cleared right after, so the stack is never both dropped and kept.
            deathDrops.add(drop);
            data.setItem(soulSlot, ItemStack.EMPTY);
        }
    }

    /**
     * Moves one worn slot into the space if the soul slot is empty and the worn stack
     * is neither vanishing-cursed nor soulbound. A non-empty soul slot is never
     * overwritten.
     */
    private static void rescueEquipment(ServerPlayer player, SoulSpaceData data,
                                        EquipmentSlot slot, int soulSlot) {
        if (!data.getItem(soulSlot).isEmpty()) {
            return;
        }
        ItemStack worn = player.getItemBySlot(slot);
        // Vanishing-cursed and soulbound worn items stay in their worn slot and follow the normal
        // death rules.
        if (worn.isEmpty()
                || hasVanishingCurse(worn)
                || SoulboundItems.isSoulbound(player, worn)) {
            return;
        }
        data.setItem(soulSlot, worn);
        player.setItemSlot(slot, ItemStack.EMPTY);
    }

    /**
     * Exchanges a worn slot with a soul slot; returns false when both are empty.
     */
    private static boolean swapEquipment(ServerPlayer player, SoulSpaceData data,
                                         EquipmentSlot slot, int soulSlot) {
        ItemStack worn = player.getItemBySlot(slot);
        ItemStack stored = data.getItem(soulSlot);
        // Returning false here is what makes the caller report "nothing to swap".
        if (worn.isEmpty() && stored.isEmpty()) {
            return false;
        }
        // A one-sided exchange, where either side is empty, still counts as a swap and returns
        // true.
        player.setItemSlot(slot, stored);
        data.setItem(soulSlot, worn);
        return true;
    }

    // ----- feedback -------------------------------------------------------------------

    private static final int PARTICLES_PER_HAND = 10;
    private static final int PARTICLES_FROM_BODY = 22;
    private static final double PARTICLE_SPREAD = 0.4;
    private static final double PARTICLE_SPEED = 0.5;

    private static final float SOUL_SWAP_SOUND_VOLUME = 0.4F;
    private static final float SOUL_SWAP_SOUND_PITCH = 0.8F;

    private static final double HAND_OFFSET_FROM_CENTER = 0.45;
    private static final double HAND_HEIGHT_ABOVE_FEET = 1.0;
    private static final double BODY_HEIGHT_FRACTION = 0.5;

    /**
     * Enchant particles at both of the player's hands on a weapon swap.
     */
    private static void emitHandParticles(ServerPlayer player) {
        // The vector (cos, sin) of the body yaw points sideways. At yaw 0 it is (0.45, 0), so the
        // two bursts land at x ± 0.45.
        double yaw = Math.toRadians(player.yBodyRot);
        double sideX = Math.cos(yaw) * HAND_OFFSET_FROM_CENTER;
        double sideZ = Math.sin(yaw) * HAND_OFFSET_FROM_CENTER;
        double handY = player.getY() + HAND_HEIGHT_ABOVE_FEET;
        spawnEnchantParticles(player, player.getX() + sideX, handY, player.getZ() + sideZ, PARTICLES_PER_HAND);
        spawnEnchantParticles(player, player.getX() - sideX, handY, player.getZ() - sideZ, PARTICLES_PER_HAND);
    }

    /**
     * Plays the illusioner mirror-move sound at the player.
     */
    private static void playSoulSwapSound(ServerPlayer player) {
        // A null player here excludes no one, so the swapper hears the sound as well.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.ILLUSIONER_MIRROR_MOVE, SoundSource.PLAYERS,
                SOUL_SWAP_SOUND_VOLUME, SOUL_SWAP_SOUND_PITCH);
    }

    /**
     * Enchant particles at half the player's height on an armor swap.
     */
    private static void emitBodyParticles(ServerPlayer player) {
        // For a standing player 1.8 high, this is 0.9 above the feet.
        spawnEnchantParticles(player, player.getX(),
                player.getY() + player.getBbHeight() * BODY_HEIGHT_FRACTION,
                player.getZ(), PARTICLES_FROM_BODY);
    }

    private static void spawnEnchantParticles(ServerPlayer player, double x, double y, double z, int count) {
        player.serverLevel().sendParticles(ParticleTypes.ENCHANT, x, y, z, count,
                PARTICLE_SPREAD, PARTICLE_SPREAD, PARTICLE_SPREAD, PARTICLE_SPEED);
    }

    // ----- shared ---------------------------------------------------------------------

    /** Binding curse (PREVENT_ARMOR_CHANGE) — cannot be removed from the body (creative bypass). */
    private static boolean isBoundToBody(ServerPlayer player, ItemStack worn) {
        // An empty slot is never bound. Creative players can always remove armor.
        return !worn.isEmpty() && !player.isCreative()
                && EnchantmentHelper.has(worn, EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE);
    }

    /**
     * Action-bar message, keys under {@code message.realmsofreverie.}.
     */
    private static void tell(ServerPlayer player, String messageKey) {
        // The true argument shows the message on the action bar instead of in chat.
        player.displayClientMessage(Component.translatable("message.realmsofreverie." + messageKey), true);
    }
}
