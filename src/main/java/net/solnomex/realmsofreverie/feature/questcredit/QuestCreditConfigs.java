/*
 * Defines the quest-credit server config as one NeoForge ModConfigSpec, built in a static
 * initializer that defines three values on a single builder and builds SPEC last.
 * QuestCreditFeature registers SPEC as a server config under FILE_NAME, and other classes read the
 * values through get(); ParticipationXp, for one, checks SHARE_KILL_XP before paying helpers.
 */
package net.solnomex.realmsofreverie.feature.questcredit;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server config for {@link QuestCreditFeature}. Written to
 * {@code realmsofreverie-questcredit-server.toml} in the world's serverconfig directory.
 */
public final class QuestCreditConfigs {

    /**
     * Must match the name passed to registerConfig in QuestCreditFeature; renaming it leaves the
     * settings in an existing server's old file unread.
     */
    public static final String FILE_NAME = "realmsofreverie-questcredit-server.toml";

    /**
     * Holds whole seconds between 0 and 300; per its config comment, zero disables both the extra
     * kill credit and shareKillXp.
     */
    public static final ModConfigSpec.IntValue KILL_CREDIT_WINDOW_SECONDS;
    public static final ModConfigSpec.BooleanValue KILL_CREDIT_INCLUDES_SUPPORT;
    /**
     * ParticipationXp.awardKillXpToHelpers returns before doing anything when this reads false.
     */
    public static final ModConfigSpec.BooleanValue SHARE_KILL_XP;

    public static final ModConfigSpec SPEC;

    static {
        // Each builder.comment call attaches to the next define, so a comment must stay directly
        // before the value it describes.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.comment(
                "How far back, in seconds, a player's contribution to a fight still earns FTB Quests kill credit.",
                "FTB Quests on its own credits only the team of whoever landed the killing blow, so everyone else",
                "who fought the mob gets nothing. Above zero, every team that had a player damage the mob inside",
                "this window is credited once - whether or not they landed the final hit, and whether or not a",
                "player killed it at all. Damage from a player's pet, summon, or projectile counts as theirs.",
                "Teammates already share progress through FTB Teams, and a team is never credited twice for one",
                "kill. Set to 0 to restore plain FTB Quests behaviour; that also disables shareKillXp below.",
                "The tracking itself is SilverLib's combat log and runs regardless of this setting.");
        // With the default of 20, a contribution made up to 20 seconds before the kill still earns
        // credit. defineInRange does not accept values outside 0 to 300.
        KILL_CREDIT_WINDOW_SECONDS = builder.defineInRange("killCreditWindowSeconds", 20, 0, 300);

        builder.comment(
                "If true, players who supported a damager inside the window are credited alongside the damagers.",
                "Support means applying a beneficial mob effect to them - a splash or lingering potion, a tipped",
                "arrow, any mod's buff that names the entity applying it - or landing an Iron's Spells heal on",
                "them (Blessing of Life, Cloud of Regeneration, Healing Circle; the self-targeted Heal and",
                "Greater Heal do not count). Effects applied with no source entity are not support and never",
                "credit anyone: that covers beacons, conduits, and a player's own food or drunk potion.",
                "Support is one hop only: supporting a supporter earns nothing. Healing that goes through a",
                "plain heal() call with no attributable caster, such as a splash Instant Health potion, cannot",
                "be credited and is not counted.");
        // Defaults to true, so supporters are credited unless a server turns this off.
        KILL_CREDIT_INCLUDES_SUPPORT = builder.define("killCreditIncludesSupport", true);

        builder.comment(
                "If true, every participant inside the window is also granted the slain mob's Project MMO kill",
                "XP, using that participant's own skills and bonuses rather than a copy of the killer's award.",
                "PMMO calls this award EventType.DEATH and reads it from the dead entity, so this is the same",
                "XP a datapack grants for slaying that mob - the place to configure it is the entity's DEATH",
                "entry, not a KILL one (KILL in PMMO is a requirement type, not an XP event). PMMO already pays",
                "the killer and any of the killer's party members in range, and those are skipped here so nobody",
                "is paid twice. A participant is skipped if they are dead, or if they do not meet the mob's",
                "PMMO KILL requirement - the same requirement that would have denied them the kill themselves.",
                "Only awarded when a player landed the killing blow: if the mob burns, falls, or is finished by",
                "another mob, PMMO pays nobody and neither does this. Participants are granted the base award,",
                "without the party bonus PMMO applies to the killer's party.");
        // Defaults to true, so helpers get kill XP unless a server turns this off.
        SHARE_KILL_XP = builder.define("shareKillXp", true);

        // Must run after every define, because SPEC only includes the values defined on the
        // builder before build is called.
        SPEC = builder.build();
    }

    /**
     * Private so the class serves only as a holder for these static values and is never
     * instantiated.
     */
    private QuestCreditConfigs() {
    }
}
