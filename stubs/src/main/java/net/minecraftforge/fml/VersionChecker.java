// Stand-in for Forge's VersionChecker: compares a mod's version with the newest its update JSON lists.
// No run may reach the network, so the JSON is read from the file named by the system property
// forge.updateJSON; without it every check fails.
package net.minecraftforge.fml;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.maven.artifact.versioning.ComparableVersion;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraftforge.forgespi.language.IModInfo;

public class VersionChecker {
    public static final String MC_VERSION = "1.16.4";

    /**
     * Forge also has PENDING, AHEAD, BETA and BETA_OUTDATED, while here a mod newer than every
     * listed version counts as UP_TO_DATE.
     */
    public enum Status {
        FAILED, UP_TO_DATE, OUTDATED
    }

    public static class CheckResult {
        public final Status status;
        public final ComparableVersion target;

        CheckResult(Status status, ComparableVersion target) {
            this.status = status;
            this.target = target;
        }
    }

    private static final Map<String, CheckResult> results = new ConcurrentHashMap<>();

    /**
     * The check runs on the caller's thread at the first call and is cached by mod id, while Forge
     * checks in the background and reports PENDING until it finishes.
     */
    public static CheckResult getResult(IModInfo mod) {
        return results.computeIfAbsent(mod.getModId(), id -> check(mod));
    }

    private static CheckResult check(IModInfo mod) {
        String file = System.getProperty("forge.updateJSON");
        if (file == null || mod.getUpdateURL() == null) return new CheckResult(Status.FAILED, null);
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            ComparableVersion newest = null;
            if (json.has("promos")) {
                for (Map.Entry<String, JsonElement> promo : json.getAsJsonObject("promos").entrySet()) {
                    if (promo.getKey().startsWith(MC_VERSION + "-")) newest = newer(newest, promo.getValue().getAsString());
                }
            }
            if (json.has(MC_VERSION)) {
                for (String version : json.getAsJsonObject(MC_VERSION).keySet()) newest = newer(newest, version);
            }
            if (newest != null && newest.compareTo(new ComparableVersion(mod.getVersion().toString())) > 0) {
                return new CheckResult(Status.OUTDATED, newest);
            }
            return new CheckResult(Status.UP_TO_DATE, null);
        } catch (Exception e) {
            return new CheckResult(Status.FAILED, null);
        }
    }

    private static ComparableVersion newer(ComparableVersion newest, String version) {
        ComparableVersion v = new ComparableVersion(version);
        return newest == null || v.compareTo(newest) > 0 ? v : newest;
    }
}
