// Stand-in for Minecraft's Attribute: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity.ai.attributes;

/** A number an entity has, such as its attack damage: a default, and how values are kept in range. */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private boolean syncable;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    /** Sets whether the server sends a player's value to its client. */
    public Attribute setSyncable(boolean syncable) {
        this.syncable = syncable;
        return this;
    }

    public boolean isClientSyncable() {
        return syncable;
    }

    /** The value as the attribute allows it; as it is here. */
    public double sanitizeValue(double value) {
        return value;
    }
}
