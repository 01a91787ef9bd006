// Stand-in for Minecraft's WorldSavedData: data a world keeps in its data folder.
package net.minecraft.world.storage;

import net.minecraft.nbt.CompoundNBT;

public abstract class WorldSavedData {
    private final String name;
    private boolean dirty;

    public WorldSavedData(String name) {
        this.name = name;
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

    public String getName() {
        return name;
    }
}
