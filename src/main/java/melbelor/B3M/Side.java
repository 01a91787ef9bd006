package melbelor.B3M;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.thread.EffectiveSide;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * The side code runs on, compared with ==.
 */
public enum Side {
	CLIENT, SERVER;

	/**
	 * The physical side: the client game, or a dedicated server.
	 */
	public static Side getSide() {
		return FMLEnvironment.dist == Dist.CLIENT ? CLIENT : SERVER;
	}

	/**
	 * The logical side of the running thread; the server thread of a client game is SERVER.
	 */
	public static Side getEffectiveSide() {
		return EffectiveSide.get() == LogicalSide.SERVER ? SERVER : CLIENT;
	}

	public static boolean isSideClient() {
		return getSide() == CLIENT;
	}
}
