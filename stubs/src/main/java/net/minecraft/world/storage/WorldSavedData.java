// Stand-in for Minecraft's WorldSavedData: data a world keeps in its data folder.
package net.minecraft.world.storage;

import net.minecraft.nbt.CompoundNBT;

public abstract class WorldSavedData {
    private boolean dirty;

    /** The name is the file's, which DimensionSavedDataManager is given. */
    public WorldSavedData(String name) {
    }

    /** read */
    public abstract void func_76184_a(CompoundNBT nbt);

    /** write */
    public abstract CompoundNBT func_189551_b(CompoundNBT nbt);

    /** markDirty */
    public void func_76185_a() {
        dirty = true;
    }

    /** setDirty */
    public void func_76186_a(boolean dirty) {
        this.dirty = dirty;
    }

    /** isDirty */
    public boolean func_76188_b() {
        return dirty;
    }
}
