// Stand-in for Minecraft's GameSettings: the options this mod reads.
package net.minecraft.client;

public class GameSettings {
    /** renderDistanceChunks */
    public int field_151451_c = 12;
    /** showDebugInfo (F3) */
    public boolean field_74330_P;
    /** language */
    public String field_74363_ab = "en_us";
    /** guiScale: 0 is auto */
    public int field_74335_Z;
    public boolean forceUnicodeFont;
    public boolean reducedDebugInfo;
}
