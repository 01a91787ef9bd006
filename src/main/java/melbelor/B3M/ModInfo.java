package melbelor.B3M;

public class ModInfo {
    public static final String modIdText = "B3M";

	// The unique mod identifier for this mod.
	public static final String modId = "b3m";
	
	// The name of this mod.
	public static final String modName = "Вращение Земли Майнкрафтская";

	// The current version of this mod.
	public static final String modVersion = "1.16.4";

    /**
     * Appended to modVersion in the debug overlay as "B3M 1.16.4-02".
     */
    public static final String modBuild = "02";

    public static final String modUpdateJson = "https://updates.example/b3m/update.json";
}
