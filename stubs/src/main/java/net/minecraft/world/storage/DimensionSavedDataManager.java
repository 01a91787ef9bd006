// Stand-in for Minecraft's DimensionSavedDataManager: loads saved data from <world>/data/<name>.dat and
// writes back what is dirty.
package net.minecraft.world.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundNBT;

public class DimensionSavedDataManager {
    private final Map<String, WorldSavedData> loaded = new LinkedHashMap<>();
    private final File folder;

    public DimensionSavedDataManager(File folder) {
        this.folder = folder;
    }

    /** getOrCreate */
    @SuppressWarnings("unchecked")
    public synchronized <T extends WorldSavedData> T func_215752_a(Supplier<T> defaultSupplier, String name) {
        WorldSavedData data = loaded.get(name);
        if (data == null) {
            data = defaultSupplier.get();
            File file = new File(folder, name + ".dat");
            if (file.exists()) {
                try {
                    data.func_76184_a(CompoundNBT.readFile(file).func_74775_l("data"));
                } catch (IOException e) {
                    // A file that can't be read throws here, while Minecraft logs the error and
                    // the data starts from its default.
                    throw new UncheckedIOException(e);
                }
            }
            loaded.put(name, data);
        }
        return (T) data;
    }

    /** save */
    public synchronized void func_212775_b() {
        for (Map.Entry<String, WorldSavedData> entry : loaded.entrySet()) {
            WorldSavedData data = entry.getValue();
            if (!data.func_76188_b()) continue;
            CompoundNBT nbt = new CompoundNBT();
            nbt.func_218657_a("data", data.func_189551_b(new CompoundNBT()));
            try {
                nbt.writeFile(new File(folder, entry.getKey() + ".dat"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.func_76186_a(false);
        }
    }
}
