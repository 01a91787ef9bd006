// Stand-in for Minecraft's client: its screen, world, player, settings, window, font, connection and
// task queue.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.network.NetworkManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

public class Minecraft {
    private static Minecraft instance;

    /** currentScreen */
    public Screen field_71462_r;
    /** player */
    public ClientPlayerEntity field_71439_g;
    /** world */
    public ClientWorld field_71441_e;
    /** gameSettings */
    public final GameSettings field_71474_y = new GameSettings();
    /** fontRenderer */
    public final FontRenderer field_71466_p = new FontRenderer();
    public NetworkManager connection;
    private final MainWindow window = new MainWindow(field_71474_y, 854, 480);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private MinecraftServer integratedServer;

    public Minecraft() {
        instance = this;
        field_71462_r = new Screen(new StringTextComponent("Main menu"));
    }

    /** getInstance */
    public static Minecraft func_71410_x() {
        return instance;
    }

    /** getMainWindow */
    public MainWindow func_228018_at_() {
        return window;
    }

    /** isReducedDebug */
    public boolean func_189648_am() {
        return field_71474_y.reducedDebugInfo;
    }

    /** getRenderViewEntity */
    public Entity func_175606_aa() {
        return field_71439_g;
    }

    /** getIntegratedServer: the server of a single-player game, else null */
    public MinecraftServer func_71401_C() {
        return integratedServer;
    }

    /** getForceUnicodeFont */
    public boolean func_211821_e() {
        return field_71474_y.forceUnicodeFont;
    }

    /** isGameFocused */
    public boolean func_195544_aj() {
        return true;
    }

    /** displayGuiScreen: posts GuiOpenEvent, then shows the screen unless a listener canceled it. */
    public void func_147108_a(Screen screen) {
        if (!MinecraftForge.EVENT_BUS.post(new GuiOpenEvent(screen))) field_71462_r = screen;
    }

    /** Joins a server: loads the client's world (posting WorldEvent.Load) and its player. */
    public void connect(MinecraftServer server, ClientWorld world, String name) {
        connection = server.connect(this, name);
        integratedServer = server.isDedicated() ? null : server;
        field_71441_e = world;
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
        field_71439_g = new ClientPlayerEntity(name, connection.player.func_145782_y());
        func_147108_a(null);
    }

    /** Leaves the server: unloads the world (posting WorldEvent.Unload) and shows why, or the main menu. */
    public void disconnect(ITextComponent reason) {
        if (connection != null) connection.closeChannel(null);
        if (field_71441_e != null) MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(field_71441_e));
        field_71441_e = null;
        field_71439_g = null;
        connection = null;
        integratedServer = null;
        func_147108_a(new Screen(reason == null ? new StringTextComponent("Main menu") : reason));
    }

    /** Queues a task for the client thread, which runs the queue at the start of each tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) task.run();
    }
}
