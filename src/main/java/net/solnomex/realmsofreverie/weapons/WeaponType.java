package net.solnomex.realmsofreverie.weapons;

import java.util.Locale;

/**
 * The 15 weapon types. Each carries a per-type damage bonus and an attack-speed value that are
 * passed to {@code SwordItem.createAttributes} for every tier.
 */
public enum WeaponType {
    /**
     * Attack speed is added to the player's base 4.0, so -2.4 gives 1.6 attacks per second.
     * Declaration order sets the tab order.
     */
    LONGSWORD(0, -2.4F),
    TWINBLADE(0, -2.0F),
    RAPIER(-1, -1.8F),
    KATANA(0, -2.0F),
    SAI(-3, -1.5F),
    SPEAR(0, -2.7F),
    GLAIVE(0, -2.6F),
    WARGLAIVE(0, -2.2F),
    CUTLASS(0, -2.0F),
    CLAYMORE(2, -2.8F),
    GREATAXE(3, -3.1F),
    GREATHAMMER(4, -3.2F),
    CHAKRAM(-1, -3.0F),
    SCYTHE(1, -2.7F),
    HALBERD(3, -2.8F);

    private final int damageBonus;
    private final float attackSpeed;

    WeaponType(int damageBonus, float attackSpeed) {
        this.damageBonus = damageBonus;
        this.attackSpeed = attackSpeed;
    }

    public int damageBonus() { return damageBonus; }

    public float attackSpeed() { return attackSpeed; }

    /** Resource-path form (e.g. GREATAXE → "greataxe"), used to build item ids. */
    public String getPath() {
        // Locale.ROOT keeps ids stable under locales with special case-mapping rules.
        return name().toLowerCase(Locale.ROOT);
    }

    /** Only the Spear can be thrown; all other types use standard sword melee. */
    public boolean isThrowable() {
        return this == SPEAR;
    }
}
