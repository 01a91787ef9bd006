// Stand-in for Forge's FMLPaths: the game folder and its config folder.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;
    private Path absolute;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Called by the launcher with the game folder; creates the folders. */
    public static void loadAbsolutePaths(Path gameDir) {
        for (FMLPaths path : values()) {
            path.absolute = gameDir.resolve(path.relative).toAbsolutePath().normalize();
            try {
                Files.createDirectories(path.absolute);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public Path get() {
        if (absolute == null) loadAbsolutePaths(Paths.get("."));
        return absolute;
    }
}
