// Stand-in for Forge's EffectiveSide: SERVER on the server's thread, CLIENT elsewhere.
package net.minecraftforge.fml.common.thread;

import net.minecraftforge.fml.LogicalSide;

public class EffectiveSide {
    /** The thread group the game starts its server thread in. */
    public static final ThreadGroup SERVER = new ThreadGroup("SERVER");

    public static LogicalSide get() {
        return Thread.currentThread().getThreadGroup() == SERVER ? LogicalSide.SERVER : LogicalSide.CLIENT;
    }
}
