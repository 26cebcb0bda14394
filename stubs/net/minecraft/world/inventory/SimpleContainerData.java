// Stand-in for Minecraft's SimpleContainerData: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.inventory;

/** A fixed number of data values, all 0 at first. */
public class SimpleContainerData implements ContainerData {
    private final int[] values;

    public SimpleContainerData(int count) {
        values = new int[count];
    }

    @Override
    public int get(int index) {
        return values[index];
    }

    @Override
    public void set(int index, int value) {
        values[index] = value;
    }

    @Override
    public int getCount() {
        return values.length;
    }
}
