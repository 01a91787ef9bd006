// Stand-in for Minecraft's RegistryKey: one instance per name, so keys compare with ==.
package net.minecraft.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RegistryKey<T> {
    private static final Map<ResourceLocation, RegistryKey<?>> KEYS = new ConcurrentHashMap<>();
    private final ResourceLocation location;

    private RegistryKey(ResourceLocation location) {
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static <T> RegistryKey<T> of(ResourceLocation location) {
        // Keyed by location alone; the game's keys also carry the registry's name.
        return (RegistryKey<T>) KEYS.computeIfAbsent(location, RegistryKey::new);
    }

    public ResourceLocation getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + location + "]";
    }
}
