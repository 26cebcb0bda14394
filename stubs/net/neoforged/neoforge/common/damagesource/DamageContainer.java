// Stand-in for NeoForge's DamageContainer: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.common.damagesource;

/** The damage of one hit as listeners change it. */
public class DamageContainer {
    private float newDamage;

    public DamageContainer(float damage) {
        this.newDamage = damage;
    }

    public float getNewDamage() {
        return newDamage;
    }

    public void setNewDamage(float damage) {
        this.newDamage = damage;
    }
}
