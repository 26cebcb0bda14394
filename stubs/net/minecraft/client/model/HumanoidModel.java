// Stand-in for Minecraft's HumanoidModel: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

/** The model of a humanoid body; nothing is drawn here. */
public class HumanoidModel<T extends LivingEntity> {
}
