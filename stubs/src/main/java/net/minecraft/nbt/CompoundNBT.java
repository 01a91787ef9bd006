// Stand-in for Minecraft's CompoundNBT: named values, saved as gzipped tagged binary like the game's NBT files.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompoundNBT {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** contains */
    public boolean func_74764_b(String key) {
        return values.containsKey(key);
    }

    public int func_74762_e(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long func_74763_f(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public float func_74760_g(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : 0.0F;
    }

    public String func_74779_i(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : "";
    }

    public boolean func_74767_n(String key) {
        return func_74762_e(key) != 0;
    }

    public CompoundNBT func_74775_l(String key) {
        Object value = values.get(key);
        return value instanceof CompoundNBT ? (CompoundNBT) value : new CompoundNBT();
    }

    public void func_74768_a(String key, int value) {
        values.put(key, value);
    }

    public void func_74772_a(String key, long value) {
        values.put(key, value);
    }

    public void func_74776_a(String key, float value) {
        values.put(key, value);
    }

    public void func_74778_a(String key, String value) {
        values.put(key, value);
    }

    public void func_74757_a(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void func_218657_a(String key, CompoundNBT value) {
        values.put(key, value);
    }

    public static CompoundNBT readFile(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) {
            return read(in);
        }
    }

    public void writeFile(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            write(out);
        }
    }

    /**
     * Writes only the entries and a closing 0 byte; the game's files start with a root tag 10 and
     * an empty name, so the two formats differ.
     */
    private void write(DataOutputStream out) throws IOException {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            int type = value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof Long ? 4 : value instanceof Float ? 5 : value instanceof String ? 8 : 10;
            out.writeByte(type);
            out.writeUTF(entry.getKey());
            switch (type) {
                case 1: out.writeByte((Byte) value); break;
                case 3: out.writeInt((Integer) value); break;
                case 4: out.writeLong((Long) value); break;
                case 5: out.writeFloat((Float) value); break;
                case 8: out.writeUTF((String) value); break;
                default: ((CompoundNBT) value).write(out);
            }
        }
        out.writeByte(0);
    }

    private static CompoundNBT read(DataInputStream in) throws IOException {
        CompoundNBT nbt = new CompoundNBT();
        for (int type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            switch (type) {
                case 1: nbt.values.put(key, in.readByte()); break;
                case 3: nbt.values.put(key, in.readInt()); break;
                case 4: nbt.values.put(key, in.readLong()); break;
                case 5: nbt.values.put(key, in.readFloat()); break;
                case 8: nbt.values.put(key, in.readUTF()); break;
                case 10: nbt.values.put(key, read(in)); break;
                // Only byte, int, long, float, string and compound tags exist here; the game also
                // has short, double, list and array tags.
                default: throw new IOException("unknown tag type " + type);
            }
        }
        return nbt;
    }
}
