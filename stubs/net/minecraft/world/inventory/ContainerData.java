// Stand-in for Minecraft's ContainerData: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.inventory;

/** Numbers a menu keeps in step with its client copy. */
public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
