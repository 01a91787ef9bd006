// Stand-in for Minecraft's IWorld: what world events hand over.
package net.minecraft.world;

public interface IWorld {
}
