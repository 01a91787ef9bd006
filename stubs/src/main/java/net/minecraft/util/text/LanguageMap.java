// Stand-in for Minecraft's LanguageMap: the loaded mods' assets/<modid>/lang/<language>.json for the
// client's language, falling back to en_us, then to the key itself.
package net.minecraft.util.text;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.ModList;

public class LanguageMap {
    private static final LanguageMap INSTANCE = new LanguageMap();
    private final Map<String, Map<String, String>> languages = new ConcurrentHashMap<>();

    public static LanguageMap func_74808_a() {
        return INSTANCE;
    }

    /** getOrDefault */
    public String func_230503_a_(String key) {
        Minecraft mc = Minecraft.func_71410_x();
        String language = mc == null ? "en_us" : mc.field_71474_y.field_74363_ab.toLowerCase();
        String text = load(language).get(key);
        if (text == null) text = load("en_us").get(key);
        return text == null ? key : text;
    }

    private Map<String, String> load(String language) {
        // Each language is read once from the class path and kept; the game reloads from resource
        // packs and skips bad files with a warning.
        return languages.computeIfAbsent(language, lang -> {
            Map<String, String> map = new HashMap<>();
            ModList.get().forEachModContainer((modId, container) -> {
                InputStream in = LanguageMap.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/" + lang + ".json");
                if (in == null) return;
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                        map.put(entry.getKey(), entry.getValue().getAsString());
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("bad lang file of " + modId, e);
                }
            });
            return map;
        });
    }
}
