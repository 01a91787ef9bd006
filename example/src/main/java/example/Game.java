package example;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import melbelor.B3M.B3M_Core;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.WorldSelectionScreen;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.command.CommandSource;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DimensionType;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.IServerWorldInfo;
import net.minecraft.world.storage.ServerWorldInfo;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import sereneseasons.core.SereneSeasons;

/**
 * Plays the game's part for the mod. The game calls the mod's hooks from its own patched world tick,
 * weather, sleep and sky code; this code base holds no such patch, so this class makes those calls
 * where the game would. The game keeps its state in static fields: one game per JVM.
 */
public class Game {
	public final Minecraft mc;
	public MinecraftServer server;
	private final File gameDir;
	private final List<String> console = new ArrayList<>();
	private int chatShown;

	/**
	 * Loads the mods as Forge does: constructs them, then posts common and, on a client, client setup.
	 */
	public Game(File gameDir, boolean dedicated, boolean serene, String language) throws ReflectiveOperationException {
		this.gameDir = gameDir;
		FMLEnvironment.dist = dedicated ? Dist.DEDICATED_SERVER : Dist.CLIENT;
		FMLPaths.loadAbsolutePaths(gameDir.toPath());
		mc = dedicated ? null : new Minecraft();
		if(mc != null) mc.field_71474_y.field_74363_ab = language;
		List<ModContainer> mods = new ArrayList<>();
		mods.add(FMLJavaModLoadingContext.constructMod(B3M_Core.class));
		if(serene) mods.add(FMLJavaModLoadingContext.constructMod(SereneSeasons.class));
		for(ModContainer mod : mods) mod.getEventBus().post(new FMLCommonSetupEvent());
		if(mc != null) {
			for(ModContainer mod : mods) mod.getEventBus().post(new FMLClientSetupEvent());
		}
	}

	/**
	 * The player picks the world from the list; the server starts on its own thread and loads the
	 * overworld; the client loads its copy of the world and its player and joins.
	 */
	public void start() {
		if(mc != null) mc.func_147108_a(new WorldSelectionScreen());
		server = new MinecraftServer(new File(gameDir, "world"), mc == null);
		server.runOnThread(() -> {
			server.startUp();
			server.loadWorld(World.field_234918_g_, DimensionType.OVERWORLD);
		});
		if(mc != null) {
			ClientWorld world = new ClientWorld(new ServerWorldInfo(0L), World.field_234918_g_, DimensionType.OVERWORLD);
			followServer(world);
			chatShown = 0;
			mc.connect(server, world, "Player");
		}
	}

	/**
	 * The client leaves; the server unloads its worlds, saves and stops.
	 */
	public void stop() {
		if(mc != null) mc.disconnect(null);
		server.runOnThread(server::stopServer);
		server.close();
		if(mc != null) clientTick();
	}

	public ServerWorld overworld() {
		return server.func_71218_a(World.field_234918_g_);
	}

	/**
	 * Types a command at the server console (permission level 4) and returns what it answered.
	 */
	public List<String> command(String line) {
		console.clear();
		CommandSource source = new CommandSource((message, sender) -> console.add(message.getString()), 4, server);
		server.runOnThread(() -> server.func_195571_aL().func_197059_a(source, line));
		return new ArrayList<>(console);
	}

	/**
	 * Every player sleeps through the night: the game sets the time to the next dawn and resets the
	 * weather when they wake.
	 */
	public void sleep() {
		server.runOnThread(() -> {
			ServerWorld world = overworld();
			world.func_241114_a_(B3M_Core.getDawnTime(world, world.func_72820_D()));
			B3M_Core.resetRainAndThunder(world.func_72912_H());
		});
	}

	public void tick(int ticks) {
		for(int i = 0; i < ticks; i++) {
			server.runOnThread(this::serverTick);
			if(mc != null) clientTick();
		}
	}

	private void serverTick() {
		server.runTasks();
		for(ServerWorld world : server.func_212370_w()) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, world));
			IServerWorldInfo info = world.func_72912_H();
			B3M_Core.updateWeather(world, info);
			info.func_82572_b(info.func_82573_f() + 1);
			if(world.func_82736_K().func_223586_b(GameRules.field_223607_j)) {
				world.func_241114_a_(B3M_Core.advanceTime(world, info.func_76073_f()));
			}
			MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, world));
		}
	}

	private void clientTick() {
		mc.runTasks();
		if(mc.field_71441_e != null) followServer(mc.field_71441_e);
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}

	/**
	 * The server keeps its clients' world time and weather with its own.
	 */
	private void followServer(ClientWorld world) {
		ServerWorld from = overworld();
		ServerWorldInfo info = world.getClientWorldInfo();
		info.func_76068_b(from.func_72820_D());
		info.func_82572_b(from.func_82737_E());
		info.func_76084_b(from.func_72912_H().func_76059_o());
		info.func_76069_a(from.func_72912_H().func_76061_m());
		world.field_73003_n = from.field_73003_n;
		world.field_73004_o = from.field_73004_o;
		world.field_73018_p = from.field_73018_p;
		world.field_73017_q = from.field_73017_q;
	}

	/**
	 * Draws a frame: the sky, then the overlay events in the game's order, with the debug lists when F3
	 * is on. Returns the new chat lines, what was drawn on the HUD and what the sky hooks gave.
	 */
	public List<String> frame() {
		List<String> lines = new ArrayList<>();
		if(mc == null) return lines;
		ClientPlayerEntity player = mc.field_71439_g;
		if(player == null || mc.field_71441_e == null) {
			lines.add("screen: " + mc.field_71462_r.getTitle().getString());
			return lines;
		}
		for(; chatShown < player.chat.size(); chatShown++) lines.add("chat: " + player.chat.get(chatShown));
		MatrixStack matrixStack = new MatrixStack();
		String sky = sky(matrixStack);
		FontRenderer font = mc.field_71466_p;
		font.drawn.clear();
		if(!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(matrixStack, ElementType.ALL))) {
			if(mc.field_71474_y.field_74330_P && !MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(matrixStack, ElementType.TEXT))) {
				RenderGameOverlayEvent.Text text = new RenderGameOverlayEvent.Text(matrixStack, debugLeft(), debugRight());
				if(!MinecraftForge.EVENT_BUS.post(text)) {
					int top = 2;
					for(String line : text.getLeft()) font.func_238421_b_(matrixStack, line, 2, top += 9, 14737632);
					for(String line : text.getRight()) font.func_238421_b_(matrixStack, line, 300, top += 9, 14737632);
				}
				MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(matrixStack, ElementType.TEXT));
			}
			MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(matrixStack, ElementType.ALL));
		}
		for(FontRenderer.Drawn drawn : font.drawn) {
			lines.add(String.format("hud: %s (%.0f,%.0f scale %s)", drawn.plain(), drawn.x, drawn.y, drawn.scale));
		}
		lines.add(sky);
		return lines;
	}

	private ArrayList<String> debugLeft() {
		ArrayList<String> left = new ArrayList<>();
		long time = mc.field_71441_e.func_72820_D();
		left.add("Minecraft 1.16.4");
		left.add(String.format("XYZ: %.3f / 64.000 / %.3f", mc.field_71439_g.func_226277_ct_(), mc.field_71439_g.func_226281_cx_()));
		left.add("Facing: " + mc.field_71439_g.func_174811_aO().name().toLowerCase());
		left.add("Client Light: 15 (15 sky, 0 block)");
		left.add(String.format("Local Difficulty: 2.25 // 0.00 (Day %d)", time / 24000L));
		left.add("Looking at: nothing");
		return left;
	}

	private ArrayList<String> debugRight() {
		ArrayList<String> right = new ArrayList<>();
		right.add("Java: " + System.getProperty("java.version"));
		right.add("Renderer: stand-in active");
		right.add("Display: 854x480");
		return right;
	}

	/**
	 * What the game's patched sky renderer reads from the mod's hooks for one frame.
	 */
	private String sky(MatrixStack matrixStack) {
		World world = mc.field_71441_e;
		long time = world.func_72820_D();
		B3M_Core.setSunDeclination(matrixStack, 0F, 1);
		float angle = B3M_Core.getModdedCelestialAngle(world, time, 0F);
		B3M_Core.setSunTranslation(matrixStack, 0F, 1);
		float sunSize = B3M_Core.getSunSize();
		B3M_Core.setSunTranslation(matrixStack, 0F, -1);
		B3M_Core.setSunTranslation(matrixStack, 0F, 2);
		float moonSize = B3M_Core.getMoonSize();
		B3M_Core.setSunTranslation(matrixStack, 0F, -2);
		B3M_Core.setSunDeclination(matrixStack, 0F, -1);
		return String.format("sky: angle %.4f, sun height %.2f, sun size %.1f, moon size %.1f, sun %s, moon %s, moon phase %d",
				angle, B3M_Core.getSunHeight(world, time, 0F), sunSize, moonSize, B3M_Core.getSunTexture(), B3M_Core.getMoonTexture(), B3M_Core.getMoonPhase(time));
	}
}
