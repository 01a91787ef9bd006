// Stand-in for OptiFine's ShaderPackDefault: only probed for by name, to tell OptiFine is installed.
package net.optifine.shaders;

public class ShaderPackDefault {
}
