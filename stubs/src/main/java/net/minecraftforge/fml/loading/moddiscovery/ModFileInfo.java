// Stand-in for Forge's ModFileInfo: the mods listed in the META-INF/mods.toml that declares a mod.
package net.minecraftforge.fml.loading.moddiscovery;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraftforge.forgespi.language.IModInfo;

public class ModFileInfo {
    private final List<IModInfo> mods = new ArrayList<>();

    /**
     * Unlike Forge, which builds this from the mod file being scanned, this stub searches the
     * class loader's META-INF/mods.toml resources and keeps every entry of the first file that
     * lists modId; if none lists it, the list stays empty.
     */
    public ModFileInfo(String modId, ClassLoader loader) {
        try {
            Enumeration<URL> files = loader.getResources("META-INF/mods.toml");
            while (files.hasMoreElements() && mods.isEmpty()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    List<Config> entries = new TomlParser().parse(reader).get("mods");
                    if (entries != null && entries.stream().anyMatch(e -> modId.equals(e.get("modId")))) {
                        for (Config entry : entries) mods.add(info(entry));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public List<IModInfo> getMods() {
        return Collections.unmodifiableList(mods);
    }

    private static IModInfo info(Config entry) {
        String id = entry.get("modId");
        ArtifactVersion version = new DefaultArtifactVersion(entry.getOrElse("version", "1"));
        String update = entry.get("updateJSONURL");
        return new IModInfo() {
            public String getModId() {
                return id;
            }

            public ArtifactVersion getVersion() {
                return version;
            }

            public String getUpdateURL() {
                return update;
            }
        };
    }
}
