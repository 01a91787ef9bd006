// Stand-in for Minecraft's DripParticle: a drop of water with its colour.
package net.minecraft.client.particle;

public class DripParticle {
    public float particleRed = 1.0F;
    public float particleGreen = 1.0F;
    public float particleBlue = 1.0F;

    /** setColor */
    public void func_70538_b(float red, float green, float blue) {
        particleRed = red;
        particleGreen = green;
        particleBlue = blue;
    }
}
