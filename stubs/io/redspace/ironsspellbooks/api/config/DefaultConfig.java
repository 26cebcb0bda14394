// Stand-in for Iron's Spells' DefaultConfig: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.config;

import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.resources.ResourceLocation;

/**
 * A spell's settings as its maker chose them. The stand-in keeps the school and the cooldown;
 * rarity, level cap and scroll crafting belong to Iron's loot and crafting, left out here.
 */
public class DefaultConfig {
    private ResourceLocation schoolResource;
    private double cooldownSeconds;

    public DefaultConfig setMinRarity(SpellRarity rarity) {
        return this;
    }

    public DefaultConfig setSchoolResource(ResourceLocation schoolResource) {
        this.schoolResource = schoolResource;
        return this;
    }

    public DefaultConfig setMaxLevel(int maxLevel) {
        return this;
    }

    public DefaultConfig setCooldownSeconds(double cooldownSeconds) {
        this.cooldownSeconds = cooldownSeconds;
        return this;
    }

    public DefaultConfig setAllowCrafting(boolean allowCrafting) {
        return this;
    }

    public DefaultConfig build() {
        return this;
    }

    /** The id of the spell's school. */
    public ResourceLocation schoolResource() {
        return schoolResource;
    }

    public double cooldownSeconds() {
        return cooldownSeconds;
    }
}
