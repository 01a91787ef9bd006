/*
 * Keeps the mod's global time, sky and weather state in static fields and offers static hooks that
 * game code calls to advance time, count down weather, place and tint the sun and moon, and report
 * calendar values. The constructor wires Forge listeners; commonSetup and clientSetup then
 * register handlers and probe for the optional shader and season classes, and serverAboutToStart
 * stores the running server. A time multiplier becomes tickScale, which advanceTime and
 * getRainTick use to skip or repeat ticks. Sky maths flows from getSunTilt into the shared
 * drawDist and seasonalDist, which getSunHeightAngle turns into a solar elevation;
 * getModdedCelestialAngle stores that in sunHeightAngle, which the brightness, tint and size
 * getters read afterwards. Many hooks fall back to fixed values whenever isModEnabled() is false.
 */
package melbelor.B3M;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.DripParticle;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Util;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.DimensionType;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.IServerWorldInfo;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.VersionChecker;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.server.FMLServerAboutToStartEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.optifine.shaders.Shaders;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import sereneseasons.core.SereneSeasons;

@Mod("b3m")
public class B3M_Core
{
	/**
	 * Set to the object built by the constructor and handed out by getInstance; it stays null
	 * until that constructor has run.
	 */
	private static B3M_Core instance;
	
	//2000 January 1, at 00:00
	private static final long baseTime = 946684800000L;
	
	private static final double longitudeFactor = -240/3.6;
	
	protected static Logger logger = LogManager.getLogger("B3M");

	/**
	 * Both flags start false and only commonSetup sets them, after the matching class resolves
	 * through Class.forName. Each Shaders access in this class is guarded by hasShadersModCore
	 * first, so no Shaders member is touched unless the probe passed.
	 */
	private static boolean hasShadersModCore = false;
	private static boolean hasSerene = false;

	protected static boolean sentSyncRequest = false;
	protected static boolean checkedForUpdate = false;

	/**
	 * Holds the SereneSeasons mod object fetched from the mod list in commonSetup; it stays null
	 * when that mod is absent, and getSerene returns it typed as Object.
	 */
	private static Object serene;
	@OnlyIn(Dist.CLIENT)
	protected static Minecraft mc;
	protected static MinecraftServer mcServer;
	protected static WorldData worldData;
	protected static World world;
	protected static ServerWorld serverWorld;

	//Time Multipliers and Tick Scale
	protected static int timeMultiplierTemp = 1;
	/**
	 * timeMultiplier is the committed value written by setScale and restored by
	 * resetTimeMultiplier; timeMultiplierTemp, declared just above, may differ after
	 * setTimeMultiplierRaw, and while it differs getTimeMultiplier reports it instead.
	 */
	protected static int timeMultiplier = 1;
	
	/**
	 * A positive multiplier n gives n, a negative one -n gives 1/n (for -4, 0.25), and
	 * initSystemTime forces 72. advanceTime and getRainTick cast it to long as a modulus or invert
	 * it into a step size.
	 */
	protected static float tickScale = 1.0F;
	
	//Base Settings
	protected static float dawnSunAngle = 2.5F;
	/**
	 * Fixed tilt in degrees, returned by getSunTilt only when variableSunDeclination is not "yes".
	 */
	protected static float sunTilt = 0;
	/**
	 * The year length used for day-in-year, year and the season vector is (int)(seasonLength * 4),
	 * so the default gives 365 days.
	 */
	protected static float seasonLength = 91.25F;
	protected static float latitude = 23.5F;
	/**
	 * Kept within -90..90 by setLongitudeOffset; getCelestialAngle turns it into a shift of
	 * localOffset / 0.015 ticks, so 15 moves the time used for the angle 1000 ticks later and 90
	 * moves it 6000.
	 */
	protected static float localOffset = 0F;
	
	/**
	 * Option strings like this one count as on only for "yes" in any letter case; every other
	 * value counts as off.
	 */
	protected static String variableSunDeclination = "yes";
	protected static String daylightSaving = "yes";
	protected static String startOnDawn = "yes";
	protected static String systemTime = "no";
	protected static int startYear = 1;
	protected static long startDate = 0L;
	/**
	 * World time saved by initSystemTime before it overwrites the clock with wall-clock time, and
	 * written back by resetWorldTime; 0 marks that nothing is saved.
	 */
	protected static long worldTime = 0L;
	/**
	 * Day count since baseTime plus one, recorded by initSystemTime; getSeasonVector re-runs
	 * initSystemTime once the world's day count passes it, and 0 disables that check.
	 */
	protected static int syncTime = 0;
	
	//Advanced GUI Display Settings
	protected static String enabled = "yes";
	protected static String showClock = "yes";
	protected static String showDay = "yes";
	protected static String showDayOfYear = "yes";
	protected static String showDate = "yes";
	protected static String showTimeLabel = "no";
	protected static int horizontalPixel = 4;
	protected static int verticalPixel = 4;
	protected static int textSize = 1;

	//Advanced GUI Image Settings
	protected static float sunSize = 10F;
	protected static float moonSize = 10F;
	protected static String roundCelestials = "yes";
	protected static String tintCelestials = "yes";
	protected static String darkerNights = "yes";
	protected static String scalingSunSize = "yes";
	protected static String modifySunBrightness = "yes";
	protected static String modifyStarBrightness = "yes";
	protected static String modifyClouds = "no";
	protected static String resetWeatherAfterSleep = "no";
	protected static String moonLight = "yes";
	protected static String doesGuiPauseGame = "yes";
	protected static String hideSeed = "no";
	
	//Sereneseasons
	protected static String sereneSeasonControl = "yes";
	
	//Refactored Settings
	protected static double drawDist = 100;
	/**
	 * drawDist (above) and seasonalDist split a radius of 100 by the seasonal tilt, as 100·cos and
	 * 100·sin of seasonalTilt, so a tilt of 23.5 degrees gives about 91.7 and 39.9. They are
	 * shared by the render hooks and the sun-height maths and refreshed by setSunDeclination and
	 * getModdedCelestialAngle.
	 */
	protected static double seasonalDist = 0;
	protected static double seasonalTilt = 0;
	/**
	 * Solar elevation in degrees from the last getModdedCelestialAngle call; the night modifier,
	 * tints and sizes read it, so they lag until that hook runs again.
	 */
	protected static float sunHeightAngle = 0;
	protected static float sunHeading = 0;
	protected static float starSize = 0.05F;
	protected static float skyColorMod = 0.75F;
	protected static float fogColorMod = 0.75F;
    protected static float sunBrightnessMod = 0.75F;
    protected static float nightBrightnessMod = 0.05F;
    protected static float starBrightnessMod = 0.5F;
    protected static float starBrightnessMod2 = 0.8F;
    protected static float updateLightmap1L = 1F;
    protected static float updateLightmap1R = 0F;
    protected static float updateLightmap2L = 1F;
    protected static float updateLightmap2R = 0F;
    protected static float colorsSunriseSunsetMod = 0.2F;
    protected static float cloudBrightnessMod = 0.7F;
    protected static float[] cloudBrightnessMod2 = {0.02F, 0.02F, 0.03F};
    protected static float[] fogColorModNight = {0.01F, 0.01F, 0.015F};
    protected static float[] fogColorModDay = {0.752F, 0.847F, 1F};
    protected static float[] sunColorTinted = {1.0F, 0.2F, 0F};
    protected static float[] moonColorTinted = {1.0F, 0.2F, 0F};
    /**
     * Each weather range array is {bound while active, base while active, bound while inactive,
     * base while inactive}; updateWeather draws nextInt(bound) + base, so with these values
     * thunder lasts 3600 to 15599 ticks and pauses 12000 to 179999 ticks.
     */
    protected static int[] thunderDurationRange = {12000, 3600, 168000, 12000};
    protected static int[] rainDurationRange = {12000, 12000, 168000, 12000};
    /**
     * Used instead of the live ranges by getThunderDurationRange and getRainDurationRange when the
     * mod is disabled.
     */
    protected static int[] thunderDurationRangeDefault = {12000, 3600, 168000, 12000};
    protected static int[] rainDurationRangeDefault = {12000, 12000, 168000, 12000};
    
    //New Celestial Textures
    protected static int sunTexture = 1;
    /**
     * With roundCelestials on, a value of 1 in sunTexture or moonTexture picks the first custom
     * image and any other value the alternate one.
     */
    protected static int moonTexture = 1;
	private static final ResourceLocation locationMoonPhasesPng = new ResourceLocation("textures/environment/moon_phases.png");
	private static final ResourceLocation locationSunPng = new ResourceLocation("textures/environment/sun.png");
	private static final ResourceLocation locationCloudsPng = new ResourceLocation("textures/environment/clouds.png");
	private static final ResourceLocation newMoonPhasesPng = new ResourceLocation("b3m", "textures/moon_phases.png");
	private static final ResourceLocation newSunPng = new ResourceLocation("b3m", "textures/sun.png"); 
	private static final ResourceLocation newMoonPhases2Png = new ResourceLocation("b3m", "textures/moon_phases2.png");
	private static final ResourceLocation newSun2Png = new ResourceLocation("b3m", "textures/sun2.png"); 
	private static final ResourceLocation newMoonPhasesBlank = new ResourceLocation("b3m", "textures/moon_phases_blank.png");
	private static final ResourceLocation newSunBlank = new ResourceLocation("b3m", "textures/sun_blank.png");
	/**
	 * Ten cloud textures indexed 0..9; getCloudTexture only ever returns index 5.
	 */
	private static final ResourceLocation[] newClouds = new ResourceLocation[] {new ResourceLocation("b3m", "textures/clouds_0.png"), new ResourceLocation("b3m", "textures/clouds_1.png"), new ResourceLocation("b3m", "textures/clouds_2.png"), new ResourceLocation("b3m", "textures/clouds_3.png"), new ResourceLocation("b3m", "textures/clouds_4.png"), new ResourceLocation("b3m", "textures/clouds_5.png"), new ResourceLocation("b3m", "textures/clouds_6.png"), new ResourceLocation("b3m", "textures/clouds_7.png"), new ResourceLocation("b3m", "textures/clouds_8.png"), new ResourceLocation("b3m", "textures/clouds_9.png")};

	/**
	 * Runs when Forge loads the mod and only registers listeners and packet handling, so no
	 * options or world state exist yet. Setup listeners go on the mod bus; command registration
	 * and server start go on the game bus.
	 */
	public B3M_Core() {
        instance = this;

        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
		modEventBus.addListener(this::commonSetup);
		modEventBus.addListener(this::clientSetup);

		// Register ourselves for server and other game events we are interested in
		MinecraftForge.EVENT_BUS.addListener(this::onCommandsRegistered);
		MinecraftForge.EVENT_BUS.addListener(this::serverAboutToStart);
		PacketHandler.init();
	}
	/**
	 * Passes the current mc to the GUI handler, so mc must already be set by commonSetup, which
	 * Forge fires before client setup.
	 */
	public void clientSetup(final FMLClientSetupEvent event) {
		MinecraftForge.EVENT_BUS.register(new B3M_GuiIngame(mc));
		WorldSelect.init();
	}
	/**
	 * Runs on both sides. mc is captured only on the client and before Settings.init;
	 * TickHandlerServer is added only when Side.getSide() is SERVER. The optional integrations are
	 * detected by loading a class by name, so nothing from those mods is touched when they are
	 * missing.
	 */
	public void commonSetup(final FMLCommonSetupEvent event) {
        if (Side.getSide() == Side.CLIENT) {
            mc = Minecraft.func_71410_x();
        }
        
        Settings.init();


        MinecraftForge.EVENT_BUS.register(new TickHandler());
        MinecraftForge.EVENT_BUS.register(new WorldEvents());
        if (Side.getSide() == Side.SERVER) {
            MinecraftForge.EVENT_BUS.register(new TickHandlerServer());
        }
        
        //Check for Shaders Mod
        if (Side.getSide() == Side.CLIENT) {

	        // A ClassNotFoundException is swallowed, leaving hasShadersModCore false so every
	        // shader branch is skipped.
	        try{
	        	Class.forName("net.optifine.shaders.ShaderPackDefault");
	        	hasShadersModCore = true;
	
	            logger.info("Shaders found");
	        }
	        catch (ClassNotFoundException ex){
			}
        }
        
        //Check for Serene Seasons
        if(ModList.get().isLoaded("sereneseasons"))
		{
			// Two checks must pass: the mod list reports sereneseasons loaded and its core class
			// resolves; only then is the mod object cast and stored.
			try
			{
				Class.forName("sereneseasons.core.SereneSeasons");
				hasSerene = true;
				serene = ((SereneSeasons)ModList.get().getModContainerById("sereneseasons").get().getMod());

				logger.info("SereneSeasons found");
			}
			catch (ClassNotFoundException ex)
			{
			}
		}
    }
    
    /**
     * Adds the time multiplier command to the dispatcher each time command registration fires.
     */
    public void onCommandsRegistered(RegisterCommandsEvent event) {
		CommandTimeMultiplier.registerCommand(event.getDispatcher());
    }

	/**
	 * Stores the server in mcServer before worlds start; Settings.loadOptions runs at this same
	 * point on each server start.
	 */
	public void serverAboutToStart(final FMLServerAboutToStartEvent event) {
		mcServer = ServerLifecycleHooks.getCurrentServer();
		Settings.loadOptions();
	}

	/**
	 * Client tick hook that acts only while mc.field_71439_g is non-null; it sends one sync
	 * request and posts at most one outdated-version message.
	 */
	@OnlyIn(Dist.CLIENT)
	public void onTickInGame() {
        if(mc.field_71439_g != null) {
        	// sentSyncRequest turns true only after a send that did not throw, so a failure is
        	// logged and the request is tried again on the next tick.
        	if(!sentSyncRequest) {
                try
                {
                    PacketDispatcher.sendPacketToServer(new PacketSyncRequest(mc.field_71439_g.func_145782_y()));
                    sentSyncRequest = true;
                }
                catch (Throwable e)
                {
                    logger.error(e);
                }
        	}
        	// Tell the player once when a newer version is available
        	if (!checkedForUpdate && mc.func_195544_aj()) {
        		// A null result or any status other than OUTDATED leaves checkedForUpdate false,
        		// so the check is repeated on later ticks.
        		VersionChecker.CheckResult result = VersionChecker.getResult(ModList.get().getModFileById("b3m").getMods().get(0));
        		if (result != null) {
        			if (result.status == VersionChecker.Status.OUTDATED) {
        				String newVersion = result.target.toString();
    					mc.field_71439_g.func_145747_a(new StringTextComponent("[B3M] Version "+ newVersion +" is available"), Util.field_240973_b_);
    					checkedForUpdate = true;
        			}
        		}
        	}
        }
	}

    /**
     * Returns the instance of the mod
     */
    public static B3M_Core getInstance() {
        return instance;
    }

    /**
     * May return null; the getCurrent* helpers return -1 or null in that case.
     */
    public static World getWorld() {
		return world;
	}

    
    /**
     * Returns null when ServerLifecycleHooks reports no running server.
     */
    public static ServerWorld getWorldServer(final RegistryKey<World> dimensionType) {
	    final MinecraftServer minecraftServer = ServerLifecycleHooks.getCurrentServer();
	    if (minecraftServer != null) {
	    	return minecraftServer.func_71218_a(dimensionType);
	    }
	    return null;
	}
    
    /**
     * Maps the ids 0, -1 and 1 onto World.field_234918_g_, field_234919_h_ and field_234920_i_ by
     * scanning the loaded worlds; any other id, or a key with no loaded world, gives null.
     */
    public static ServerWorld getWorldServer(final int dimensionId) {
        MinecraftServer minecraftServer = ServerLifecycleHooks.getCurrentServer();
        for (ServerWorld worldServer : minecraftServer.func_212370_w()) {
        	if(dimensionId == 0 && worldServer.func_234923_W_() == World.field_234918_g_){
	    		return worldServer;
	    	}
	    	else if(dimensionId == -1 && worldServer.func_234923_W_() == World.field_234919_h_){
	    		return worldServer;
	    	}
	    	else if(dimensionId == 1 && worldServer.func_234923_W_() == World.field_234920_i_){
	    		return worldServer;
	    	}
        }
        return null;
    }
	
	//Returns the current Time Multipler
	public static int getTimeMultiplier()
    {
    	// A raw preview from setTimeMultiplierRaw wins over the committed value until setScale or
    	// resetTimeMultiplier makes the two equal again.
    	if(timeMultiplierTemp != timeMultiplier)
    	{
    		return timeMultiplierTemp;
    	}
    	return timeMultiplier;
    }
	
	//Sets the multiplier as well as the Scale
	protected static void setScale(int multiplier)
	{
		// Writing both fields discards any pending raw preview.
		timeMultiplier = multiplier;
		timeMultiplierTemp = multiplier;
		
		// A negative multiplier speeds the clock up: -4 gives tickScale 0.25, which advanceTime
		// inverts into 4 world ticks per call. A positive n slows it to one world tick per n
		// counter steps.
		if(multiplier < 0)
		{
			tickScale = 1 / (float)(multiplier * -1);
		}
		else
		{
			tickScale = multiplier;
		}
		
		//If we are the Server, mark the saved data as changed.
		if(Side.getEffectiveSide() == Side.SERVER)
		{
			worldData.func_76185_a();
		}
	}
	
	//Same as above but it applies the System Time check.
	public static void setTimeMultiplier(int multiplier)
	{
		// Only the server applies the change; on a client the call does nothing, and clients get
		// the value from the sync packet sent at the end.
		if(Side.getEffectiveSide() == Side.SERVER)
		{
			// Clamped to -20..72 before storing, so 100 becomes 72 and -50 becomes -20.
			if(multiplier > 72)
			{
				timeMultiplier = 72;
			}
			else if(multiplier < -20)
			{
				timeMultiplier = -20;
			}
			else
			{
				timeMultiplier = multiplier;
			}
			
			setScale(timeMultiplier);
			
			//If using System Time, switch back to the saved world time
			if(B3M_Core.systemTime.equalsIgnoreCase("yes"))
			{
				// resetWorldTime turns System Time off and restores the world time saved when it
				// started, so the new tickScale replaces the fixed 72.
				resetWorldTime(getWorldServer(World.field_234918_g_));
			}
			
			// Sync type 1 follows a committed change; setTimeMultiplierRaw sends type 2.
			sendSettingsToAllPlayers(1);
		}
	}
	
	//If the Gui reports an error, just reset the time multiplier to what it was.
	public static void resetTimeMultiplier()
	{
		// Acts only when a raw preview is pending; setTimeMultiplier then rewrites both fields
		// with the committed value and broadcasts it.
		if(timeMultiplierTemp != timeMultiplier)
    	{
    		setTimeMultiplier(timeMultiplier);
    	}
	}
	
    //Only sets the temporary multiplier and the Scale
	protected static void setScaleRaw(int multiplier)
	{
		// Leaves timeMultiplier untouched and does not mark the saved data, so resetTimeMultiplier
		// can undo the preview.
		timeMultiplierTemp = multiplier;
		if(multiplier < 0)
		{
			tickScale = 1 / (float)(multiplier * -1);
		}
		else
		{
			tickScale = multiplier;
		}
	}
	//Same as above but only sets the temporary multiplier, with a wider lower limit.
	public static void setTimeMultiplierRaw(int multiplier)
	{
		if(Side.getEffectiveSide() == Side.SERVER)
		{
			int clamped;
			// The lower limit is -2000 instead of -20; -2000 gives tickScale 0.0005, which
			// advanceTime turns into 2000 world ticks per call.
			if(multiplier > 72)
			{
				clamped = 72;
			}
			else if(multiplier < -2000)
			{
				clamped = -2000;
			}
			else
			{
				clamped = multiplier;
			}
			
			setScaleRaw(clamped);
			
			//If using System Time, switch back to the saved world time
			if(B3M_Core.systemTime.equalsIgnoreCase("yes"))
			{
				resetWorldTime(getWorldServer(World.field_234918_g_));
			}
			
			sendSettingsToAllPlayers(2);
		}
	}
	
	
	//Sends updated settings to all the players.
	protected static void sendSettingsToAllPlayers(int syncType)
	{
		PacketDispatcher.sendPacketToAllPlayers(new PacketSync(syncType));
	}

	//Vanilla World.tick hook - advances the world time according to the multiplier
    public static long advanceTime(World world, long worldTime) {
		// With the mod disabled time moves one tick per call.
		if(!isModEnabled()) {
			return worldTime + 1;
		}
		int timeMultiplier = B3M_Core.getTimeMultiplier();
		// Multipliers of 1 or less with System Time off take this branch; a multiplier above 1, or
		// System Time on, takes the skipping branch below.
		if (timeMultiplier <= 1 && !systemTime.equalsIgnoreCase("yes"))
		{
			//Setting it at 1 will make the Day/Night cycle normal but still allow Rain/Thunder to be handled.
			if(timeMultiplier == 0)
			{
				return worldTime;
			}
			if(timeMultiplier < 0)
			{
				// For a negative multiplier tickScale is 1/n, so 1F / tickScale gives back n: -4
				// adds 4 ticks per call.
				return (worldTime + (long) (1F / tickScale));
			}   			
			return worldTime + 1;
		}
		else
		{
			// Advances only when the counter from func_72912_H().func_82573_f() is a multiple of
			// tickScale: with multiplier 3 the clock moves on one counter value in three,
			// stretching the day threefold; System Time's 72 gives one in 72.
			if (world.func_72912_H().func_82573_f() % (long)tickScale == 0)
			{
				return worldTime + 1;
			}
			else
			{
				return worldTime;
			}
		}
	}
    
    
    //Counts down a rain/thunder timer according to the multiplier
    public static int getRainTick(World world, int rainTime) {
		// Mirrors advanceTime for a weather countdown, except that a multiplier of 0 still counts
		// down by one.
		if(!isModEnabled()) {
			return rainTime - 1;
		}
		int timeMultiplier = B3M_Core.getTimeMultiplier();
		if (timeMultiplier <= 1 && !systemTime.equalsIgnoreCase("yes"))
		{
			//Setting it at 1 will make the Day/Night cycle normal but still allow Rain/Thunder to be handled.
			if(timeMultiplier < 0)
			{
				// Removes n ticks at once and floors at 0, so with -4 a timer at 3 goes straight
				// to 0 instead of -1.
				rainTime -= (int) (1F / tickScale);
				if(rainTime < 0)
				{
					rainTime = 0;
				}
				return rainTime;
			}   			
			return rainTime - 1;
		}
		else
		{
			// Same counter test as advanceTime, so weather timers and the day cycle slow down
			// together.
			if (world.func_72912_H().func_82573_f() % (long)tickScale == 0)
			{
				return rainTime - 1;
			}
			else
			{
				return rainTime;
			}
		}
	}
    
	/**
	 * Reads the time from mc.field_71441_e, so that field must be non-null.
	 */
	@OnlyIn(Dist.CLIENT)
	//Client method
	public static float getCelestialAngle(float partialTicks){
		return getCelestialAngle(mc.field_71441_e, mc.field_71441_e.func_72912_H().func_76073_f(), partialTicks);
	}
	
	//Vanilla DimensionType.getTimeOfDay hook - adjusts the angle for the Overworld, other dimensions use vanilla
	public static float getCelestialAngle(World world, long time, float partialTicks){      
		// Only World.field_234918_g_ gets the modded angle; other worlds go through
		// world.func_230315_m_().func_236032_b_ unchanged.
		if(isModEnabled() && world.func_234923_W_() == World.field_234918_g_)
		{
			// Shifts the clock by up to 1000 ticks with getDeclinationVector's 0..1 value:
			// latitude 0 and above subtracts 1000·(1 - season), negative latitude subtracts
			// 1000·season, so season 0.5 subtracts 500 in both. A time of exactly 0 is left alone.
			if(daylightSaving.equalsIgnoreCase("yes") && time != 0L)
			{
				float season = getDeclinationVector(time);
				if(B3M_Core.latitude < 0)
                {
                	time -= Math.round(1000 * season);
                }
                else
                {
                	time -= Math.round(1000 - (season * 1000));
                }
			}
			if(localOffset != 0L && time != 0L)
			{
				// Subtracting localOffset / -0.015 adds localOffset / 0.015 ticks: 15 adds 1000,
				// 90 adds 6000.
				time -= Math.round(localOffset / -.015);
			}

	        int dayTime = (int)(time % 24000L);
	        // Angle 0 falls at 6000 of time % 24000, 0.25 at 12000 and 0.5 at 18000; time 0 gives
	        // -0.25, wrapped below to 0.75.
	        float angle = (dayTime + partialTicks) / 24000.0F - 0.25F;

	        if (angle < 0.0F)
	        {
	            ++angle;
	        }

	        if (angle > 1.0F)
	        {
	            --angle;
	        }

	        return angle;
		}
		else
		{
			return world.func_230315_m_().func_236032_b_(time);
		}
	}
	
	/**
	 * Uses the shared world field and returns 0 when none is set.
	 */
	public static float getModdedCelestialAngle(long time, float partialTicks){
		if(world == null) {
			return 0F;
		}
		return getModdedCelestialAngle(world, time, partialTicks);
	}
	
	//Sun hook - adjusts the Sun/Moon angles of the Overworld from the sun height, other dimensions use vanilla
	public static float getModdedCelestialAngle(World world, long time, float partialTicks){      
		if(isModEnabled() && world.func_234923_W_() == World.field_234918_g_)
		{
			// Time 0 is treated as 6000, which gives celestial angle 0 instead of 0.75.
			if (time == 0L)
			{
				time = 6000L;
			}
			// The shared tilt values are recomputed here only when Side.getSide() is SERVER or, on
			// the client, when mc.field_71474_y.field_151451_c is below 4; otherwise the values
			// last stored by setSunDeclination are reused.
			if((Side.getEffectiveSide() == Side.CLIENT && mc.field_71474_y.field_151451_c < 4 || Side.getSide() == Side.SERVER))
			{
				seasonalTilt = getSunTilt(time, partialTicks);
				drawDist = (100 * Math.cos(Math.toRadians(seasonalTilt)));
				seasonalDist = (100 * Math.sin(Math.toRadians(seasonalTilt)));
			}
			
			// The day fraction becomes a real elevation from latitude and tilt, stored in
			// sunHeightAngle for the brightness, tint and size getters.
			float celestialAngle = getCelestialAngle(world, time, partialTicks);
			float angle = getSunHeightAngle(celestialAngle);
			sunHeightAngle = angle;
            float moddedAngle = 0.0F;      
            //Before the Sun peaks.
            if(celestialAngle < .5F && angle >= 0)
            {
            	// Maps elevation back to a day fraction: overhead (90) gives 0 and the horizon
            	// 0.25 before the peak, or 0.75 after it through 1 minus the same value; 30
            	// degrees before the peak gives (90 - 30) / 360 ≈ 0.167.
            	moddedAngle = (90 - angle) / 360;
            }
            //After the Sun Peaks.
            else if(celestialAngle >= .5F && angle >= 0)
            {
            	moddedAngle = 1 - ((90 - angle) / 360);
            }
       
            else if(celestialAngle >= .5F && angle < 0)//After the Sun sets (Sun is behind)
            {
            	// Below the horizon the elevation is first deepened by getNightHeightAngle; an
            	// adjusted -20 after the peak maps to 1 - 110/360 ≈ 0.694.
            	angle = getNightHeightAngle(angle);
            	moddedAngle = 1 - ((90 - angle) / 360);
            }
            
            else if(celestialAngle < .5F && angle < 0)//Before Sun rises (Sun is behind)
            {
            	angle = getNightHeightAngle(angle);
            	moddedAngle = (90 - angle) / 360;
            }
          
	        if (moddedAngle < 0.0F)
	        {
	            ++moddedAngle;
	        }
	
	        if (moddedAngle > 1.0F)
	        {
	            --moddedAngle;
	        }

	        return moddedAngle;
		}
		else
		{
			return world.func_230315_m_().func_236032_b_(time);
		}     
	}
	
	//Finds the time of Dawn based on the current day.
	public static long getDawnTime(World world, long time)
	{
		//Make sure that it is not System Time and that the Overworld is selected.
		if(!systemTime.equalsIgnoreCase("yes") && B3M_Core.isModEnabled() && world.func_234923_W_() == World.field_234918_g_)
		{
			// offset counts 10-tick steps already used up. The scan covers (1200 - offset) steps and
			// ends near tick 12000 of the day; from tick 5000, offset is 500 and 700 steps reach tick
			// 12000.
			int offset = 200;
			float celestialAngle = getCelestialAngle(world, time, 0.0F);
			// The starting elevation uses the shared drawDist and seasonalDist, while the scan
			// below recomputes them for each sampled tick.
			float angle = B3M_Core.getSunHeightAngle(celestialAngle, B3M_Core.drawDist, B3M_Core.seasonalDist);
			//Before Dawn has broken in the morning, search from the current time.
			if(!(angle > dawnSunAngle) && getTickInDay(time) < 12000)
			{
				// Before dawn the search begins at the current time rather than at tick 2000.
				offset = (int) (getTickInDay(time) / 10);
				if(offset < 200)
        		{
        			offset = 200;
        		}
			}
			//Otherwise jump to 2000 ticks in the morning
			else if(getTickInDay(time) < 2000)
    		{
    			// Before tick 2000 the search jumps forward to tick 2000 of the same day.
    			time = time - (getTickInDay(time)) + 2000;
    		}
    		else
    		{
    			// Later in the day it jumps to tick 2000 of the next day: from tick 15000 it adds
    			// 9000 + 2000, landing on tick 26000 % 24000 = 2000.
    			time = time + (24000 - getTickInDay(time)) + 2000;
    		}
			for(int i = 0; i <= (1200 - offset); i++)
			{
				// Samples every 10th tick; with the default offset of 200, 1001 samples span 10000
				// ticks.
				long t = time + (i * 10);
				double seasonalTilt = getSunTilt(t, 0.0F);
		    	double drawDist = (100 * Math.cos(Math.toRadians(seasonalTilt)));
		    	double seasonalDist = (100 * Math.sin(Math.toRadians(seasonalTilt)));

				celestialAngle = B3M_Core.getCelestialAngle(world, t, 0.0F);
				angle = B3M_Core.getSunHeightAngle(celestialAngle, drawDist, seasonalDist);
				
				
    			// The first sample at or above dawnSunAngle, 2.5 degrees by default, ends the
    			// search.
    			if(angle >= dawnSunAngle)
    			{
    				//Return 2000 at Minimum
    				if(getTickInDay(t) <= 2000)
    				{
    					// A dawn found at or before tick 2000 is moved to exactly tick 2000 of
    					// that day, so the result is never earlier in the day than 2000.
    					return t - getTickInDay(t) + 2000;
    				}
    				//rewind 1 tick for each loop if we haven't hit our target time.
    				else
    				{
    					// Steps back up to 9 ticks to find the first tick that reaches the angle.
    					for(int j = 1; j < 10; j++)
    					{
    						seasonalTilt = getSunTilt(t - j, 0.0F);
    				    	drawDist = (100 * Math.cos(Math.toRadians(seasonalTilt)));
    				    	seasonalDist = (100 * Math.sin(Math.toRadians(seasonalTilt)));
    						
    						celestialAngle = B3M_Core.getCelestialAngle(world, t - j, 0.0F);
    						angle = B3M_Core.getSunHeightAngle(celestialAngle, drawDist, seasonalDist);
    						
    						if(angle < dawnSunAngle)
    						{
    							//First tick at or above the dawn angle
    							return t - j + 1;
    						}
    					}
    					
    					//Just incase
    					return t - 9;
    				}
    			}
			}
			
			//Fallback if no dawn was found
			return time - getTickInDay(time) + 12000;
		}
		else
		{
			// Outside the modded case this returns the next multiple of 24000 strictly after time:
			// 30000 gives 48000 and 48000 gives 72000.
			time = time + 24000;
			return time - (time % 24000);
		}
	}
	
	//Rotates the sky by the latitude and updates the seasonal tilt
	public static void setSunDeclination(MatrixStack matrixStack, float partialTicks, int pos)
	{
		if(!isModEnabled())
		{
			return;
		}
        // With a shader pack loaded the latitude goes into Shaders.sunPathRotation instead of the
        // matrix, so nothing is pushed that would need undoing.
        if(hasShadersModCore && Shaders.shaderPackLoaded) {
        	Shaders.sunPathRotation = -latitude;
        }
        else
        {
        	// pos 1 rotates by -latitude and any other pos by +latitude, so a later call with
        	// another pos undoes a pos 1 call.
        	if(pos == 1)
        	{
        		matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(-B3M_Core.latitude));
        	}
        	else
        	{
        		matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(B3M_Core.latitude));
        	}
        }
		// Refreshes the shared tilt values on every call from mc.field_71441_e.func_72820_D(), so
		// mc.field_71441_e must be set.
		seasonalTilt = getSunTilt(mc.field_71441_e.func_72820_D(), partialTicks);
    	drawDist = (100 * Math.cos(Math.toRadians(seasonalTilt)));
    	seasonalDist = (100 * Math.sin(Math.toRadians(seasonalTilt)));
	}
	public static float getSunTilt(long time, float partialTicks)
	{
		if(!isModEnabled())
		{
			return 0F;
		}
		if(variableSunDeclination.equalsIgnoreCase("yes"))
		{
			float season = getDeclinationVector(time);
			// Maps the 0..1 declination vector linearly onto -23.5..23.5 degrees: 0 gives -23.5,
			// 0.5 gives 0, 1 gives 23.5.
			return (-23.5F + (47 * season));
		}
		else
		{
			if(sunTilt != 0) {
				return sunTilt;
			}
			return 0F;
		}
	}
	
	//Moves the Sun/Moon to their seasonal position
	public static void setSunTranslation(MatrixStack matrixStack, float partialTicks, int pos)
	{
		if(!isModEnabled())
		{
			// With the mod off the sun sits 100 units up and the moon 100 down: pos 1 and -2 move
			// +100, -1 and 2 move -100, so each positive call is undone by its negative twin.
			if(pos == 1) {
				matrixStack.func_227861_a_(0, 100, 0);
	    	}
			else if(pos == -1) {
				matrixStack.func_227861_a_(0, -100, 0);
	    	}
			else if(pos == 2) {
				matrixStack.func_227861_a_(0, -100, 0);
	    	}
			else if(pos == -2) {
				matrixStack.func_227861_a_(0, 100, 0);
	    	}
			return;
		}
		//Sun
        if(pos == 1) {
        	// The sun moves seasonalDist along x and drawDist along y, then turns by -seasonalTilt
        	// and -90 degrees; pos -1 applies the inverse steps in reverse order to restore the
        	// matrix.
        	matrixStack.func_227861_a_(B3M_Core.seasonalDist, 0, 0);   	
        	matrixStack.func_227861_a_(0, B3M_Core.drawDist, 0);
        	matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_((float) -seasonalTilt));
        	matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-90));
    	}
		else if(pos == -1) {
			matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(90));
			matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_((float) seasonalTilt));
			matrixStack.func_227861_a_(0, -B3M_Core.drawDist, 0);
			matrixStack.func_227861_a_(-B3M_Core.seasonalDist, 0, 0);
    	}
		//Moon
		else if(pos == 2) {
			// The moon is placed on the opposite side, at (-seasonalDist, -drawDist), with the
			// same rotations; pos -2 reverses them in the opposite order.
			matrixStack.func_227861_a_(-B3M_Core.seasonalDist, 0, 0);
			matrixStack.func_227861_a_(0, -B3M_Core.drawDist, 0);
        	matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_((float) -seasonalTilt));
        	matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-90));
        	// The tint is set after positioning, and pos -2 resets it to white before undoing the
        	// transforms.
        	doMoonTint(partialTicks, 1);
		}
		else if(pos == -2) {
			doMoonTint(partialTicks, -1);
			matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(90));
			matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_((float) seasonalTilt));
			matrixStack.func_227861_a_(0, B3M_Core.drawDist, 0);
			matrixStack.func_227861_a_(B3M_Core.seasonalDist, 0, 0);
    	}

	}
	//Skybox Hook
	@OnlyIn(Dist.CLIENT)
	public static void doSunsetRotations(MatrixStack matrixStack, World world, float partialTicks){
		matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(B3M_Core.getSunHeading(world, partialTicks)));
		// - 180 degrees make it so that the sun rises at east and sets on west
		matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(180F)); 
	}
	
	/**
	 * Heading in degrees 0..360 built from the same vector as getSunHeightAngle: atan2(x, z) is
	 * shifted by 180 and wrapped, so a position along +z (atan2 = 0) gives 180.
	 */
	@OnlyIn(Dist.CLIENT)
	public static float getSunHeading(World world, float partialTicks){
		// take angle 0...1, where 0.25 is sunrise, and calculate the point at which sun rises (x = drawDist, y = 0, z = seasonalDist)
		float timeAngle = B3M_Core.getCelestialAngle(world, world.func_72912_H().func_76073_f(), partialTicks);

		Vec3d vec3 = Vec3d.newVector(0D,drawDist, seasonalDist);

		vec3.rotateAroundZ(Math.toRadians(timeAngle*360.0));
		vec3.rotateAroundX(Math.toRadians(-latitude)); //latitude shouldn't change the sunrise/sunset angle, other than combing with x of the sun

		return (float) ((Math.toDegrees(Math.atan2(vec3.x, vec3.z))+180) % 360);
	}
	
	//Equations to find the height of the Sun Based on Latitude, Season, and Time of day
	@OnlyIn(Dist.CLIENT)
	public static float getSunHeight(World world, long time, float partialTicks){
		// Daytime elevations pass through as they are; negative ones go through
		// getNightHeightAngle, the same split getModdedCelestialAngle uses.
		float celestialAngle = B3M_Core.getCelestialAngle(world, time, partialTicks);
		float angle = B3M_Core.getSunHeightAngle(celestialAngle);
		
        //Daytime
        if(angle >= 0)
        {
        	return angle;
        }
        //Night Time
        else
        {
        	return B3M_Core.getNightHeightAngle(angle);
        }

	}
	
	/**
	 * The vector (0, drawDist, seasonalDist) is turned by celestialAngle·360 degrees about z and
	 * by -latitude about x, and the elevation is atan2 of y over the horizontal length sqrt(x² +
	 * z²). At latitude 0 with no tilt, angle 0 gives 90 and angle 0.25 gives 0.
	 */
	public static float getSunHeightAngle(float celestialAngle, double drawDist, double seasonalDist)
	{
		Vec3d vec3 = Vec3d.newVector(0D, drawDist, seasonalDist);
        
        vec3.rotateAroundZ(Math.toRadians(celestialAngle * 360.0));
        vec3.rotateAroundX(Math.toRadians(-latitude));
        
        double distance = Math.sqrt((vec3.x * vec3.x) + (vec3.z * vec3.z));
        
        return (float) Math.toDegrees(Math.atan2(vec3.y, distance));
	}
	
	/**
	 * Same calculation as the overload above, reading the shared drawDist and seasonalDist.
	 */
	public static float getSunHeightAngle(float celestialAngle)
	{
		Vec3d vec3 = Vec3d.newVector(0D, B3M_Core.drawDist, B3M_Core.seasonalDist);
        
        vec3.rotateAroundZ(Math.toRadians(celestialAngle * 360.0));
        vec3.rotateAroundX(Math.toRadians(-B3M_Core.latitude));
        
        double distance = Math.sqrt((vec3.x * vec3.x) + (vec3.z * vec3.z));
        
        return (float) Math.toDegrees(Math.atan2(vec3.y, distance));
	}
	
	public static float getNightHeightAngle(float sunHeight)
	{
		// d scales sunHeight by (90 - |latitude|) / (66.5 - |latitude|); the weight c is 2·(1 -
		// |latitude|/66.5), folded to 2 - c above 1, so it is 0 at the equator and 1 at 33.25. The
		// result is sunHeight + c·(d - sunHeight). At latitude 23.5 and -10 degrees: d ≈ -15.47, c
		// ≈ 0.707, giving about -13.86.
		if(B3M_Core.latitude < 0)
        {
        	float d = ((sunHeight) * (B3M_Core.latitude + 90)) / ((B3M_Core.latitude + 90) - 23.5F);
        	float c = (1 - (B3M_Core.latitude / -66.5F)) * 2;
        	if(c > 1)
        	{
        		c = Math.abs(c - 2);
        	}
        	d = (d - sunHeight) * c + sunHeight;

        	// Returning the smaller of the two means the adjustment only lowers the elevation,
        	// never raises it.
        	return (sunHeight > d) ? d : sunHeight;
        }
        else
        {
        	float d = ((sunHeight) * (B3M_Core.latitude - 90)) / ((B3M_Core.latitude - 90) - (-23.5F));

        	float c = (1 - (B3M_Core.latitude / 66.5F)) * 2;
        	if(c > 1)
        	{
        		c = Math.abs(c - 2);
        	}
        	d = (d - sunHeight) * c + sunHeight;
        	return (sunHeight > d) ? d : sunHeight;
        }
	}

	//Adjusts the Moon Phase per the day length
	public static int getMoonPhase(long timeIn)
	{
		// Disabled, the phase changes every 24000 ticks; enabled, every 72000, so each phase lasts
		// three days. The + 8 and % 8 keep negative times in 0..7: -80000 gives -86000 / 72000 =
		// -1, then (-1 + 8) % 8 = 7.
		if(!isModEnabled())
		{
			return (int) ((timeIn - 6000L) / 24000L % 8L + 8L) % 8;
		}
		else
		{
			return (int) ((timeIn - 6000L) / 72000L % 8L + 8L) % 8;
		}
	}
	
	//Returns the brightness factor of the adjusted Moon Phase
	public static float getCurrentMoonPhaseFactor(long time) {
		// Indexes DimensionType.field_235998_b_ with the stretched phase, which getMoonPhase keeps
		// in 0..7.
		return DimensionType.field_235998_b_[B3M_Core.getMoonPhase(time)];
	}
	
	//Returns the skylight subtracted, based upon weather and moon phase
	public static int getSkylightSubtracted(){
		// rainFactor and thunderFactor each drop from 1 to 11/16 as the values read from
		// mc.field_71441_e rise from 0 to 1.
		double rainFactor = 1.0D - mc.field_71441_e.func_72867_j(1.0F) * 5.0F / 16.0D;
        double thunderFactor = 1.0D - mc.field_71441_e.func_72819_i(1.0F) * 5.0F / 16.0D;
        // The cosine is clamped to ±0.25, so daylight runs 0..1 and the result stays within 0..11.
        double daylight = 0.5D + 2.0D * MathHelper.func_151237_a(MathHelper.func_76134_b(mc.field_71441_e.func_242415_f(1.0F) * ((float)Math.PI * 2F)), -0.25D, 0.25D);
        // Daylight 1 with both factors at 1 gives 0; with both at 11/16 it gives (1 - 0.4727) × 11
        // ≈ 5.8, truncated to 5.
        return (int)((1.0D - daylight * rainFactor * thunderFactor) * 11.0D);
	}
	
    @OnlyIn(Dist.CLIENT)
    //Skybox hook for custom FogColor
	public static Vector3f updateFogColor(World world, float partialTicks)
    {
    	
    	// Starts from (0, 0, -1) and turns it about the vertical by the negated sky heading, the
    	// angle getSunHeading computes but in radians wrapped to 0..2π.
    	Vector3f baseVector = new Vector3f(0.0F, 0.0F, -1.0F);
        float timeAngle = B3M_Core.getCelestialAngle(world, world.func_72912_H().func_76073_f(), partialTicks);
        Vec3d vec3 = Vec3d.newVector(0D, drawDist, seasonalDist);
        
        vec3.rotateAroundZ(Math.toRadians(timeAngle * 360.0));
        vec3.rotateAroundX(Math.toRadians(-latitude));
        double atan = Math.atan2(vec3.x, vec3.z);
        double angle = (atan + Math.PI) % (Math.PI * 2); 
        return rotateYaw(baseVector, -angle);
    }

    @OnlyIn(Dist.CLIENT)
    //Rotates the Vector by the negative of the sky heading, so we get the correct vector.
    protected static Vector3f rotateYaw(Vector3f vector, double yaw)
    {
        // Rotation about y: x' = x·cos + z·sin, z' = z·cos - x·sin, y unchanged. For (0, 0, -1)
        // and yaw -π/2 this gives (1, 0, 0).
        double cos = Math.cos(yaw);
        double sin = Math.sin(yaw);
        double x = (vector.func_195899_a() * cos + vector.func_195902_c() * sin);
        double y = vector.func_195900_b();
        double z = (vector.func_195902_c() * cos - vector.func_195899_a() * sin);
        return new Vector3f((float)x, (float)y, (float)z);
    }	
    
    //Updates weather according to preferences
    //Vanilla ServerWorld.tick hook - remove Overworld-specific weather handling+calculations for Nether/End
    public static void updateWeather(final World world, final IServerWorldInfo worldInfo) {
		// Weather is updated only when world.func_230315_m_().func_218272_d() holds; otherwise
		// neither timers nor strengths change.
		if (world.func_230315_m_().func_218272_d()) {
	
			// Timers only count down while game rule GameRules.field_223617_t is on; the strength
			// ramps below run either way.
			if (world.func_82736_K().func_223586_b(GameRules.field_223617_t)) {
				int i = worldInfo.func_230395_g_();
	
				int k;
				// While counter i is positive it counts down, the thunder and rain timers are held
				// at 0 or 1 by their current flags and both flags are cleared, so no new weather
				// begins until i runs out.
				if (i > 0) {
					i = B3M_Core.getRainTick(world, i);
					worldInfo.func_230391_a_(i);
					k = world.func_72912_H().func_76061_m() ? 0 : 1;
					worldInfo.func_76090_f(k);
					i = world.func_72912_H().func_76059_o() ? 0 : 1;
					worldInfo.func_76080_g(i);
					worldInfo.func_76069_a(false);
					worldInfo.func_76084_b(false);
				} else {
	
					k = worldInfo.func_76071_n();
					// An expired timer is only refilled here; its flag flips when a running timer
					// reaches 0 in the else branch, so the next call draws a duration for the new
					// state.
					if (k <= 0) {
						if (world.func_72912_H().func_76061_m()) {
							worldInfo.func_76090_f(world.field_73012_v.nextInt(B3M_Core.getThunderDurationRange(0)) + B3M_Core.getThunderDurationRange(1));
						} else {
							worldInfo.func_76090_f(world.field_73012_v.nextInt(B3M_Core.getThunderDurationRange(2)) + B3M_Core.getThunderDurationRange(3));
						}
					} else {
						// getRainTick applies the time multiplier, so timers keep pace with the
						// day cycle.
						k = B3M_Core.getRainTick(world, k);
						worldInfo.func_76090_f(k);
						if (k <= 0) {
							worldInfo.func_76069_a(!world.func_72912_H().func_76061_m()); //toggles thunder
						}
					}
	
					// The rain timer j follows the same refill-then-toggle cycle as the thunder
					// timer, using the rain ranges.
					int j = worldInfo.func_76083_p();
					if (j <= 0) {
						if (world.func_72912_H().func_76059_o()) {
							worldInfo.func_76080_g(world.field_73012_v.nextInt(B3M_Core.getRainDurationRange(0)) + B3M_Core.getRainDurationRange(1));
						} else {
							worldInfo.func_76080_g(world.field_73012_v.nextInt(B3M_Core.getRainDurationRange(2)) + B3M_Core.getRainDurationRange(3));
						}
					} else {
						j = B3M_Core.getRainTick(world, j);
						worldInfo.func_76080_g(j);
						if (j <= 0) {
							worldInfo.func_76084_b(!world.func_72912_H().func_76059_o());
						}
					}
				}
			}
	
			// field_73018_p takes the old value of field_73017_q before that value moves 0.01 per
			// call toward 1 while func_76061_m() holds, or toward 0 otherwise, clamped to 0..1; a
			// full swing takes 100 calls.
			world.field_73018_p = world.field_73017_q;
			if (world.func_72912_H().func_76061_m()) {
				if (world.field_73017_q < 1.0F) {
					world.field_73017_q += 0.01D;
					world.field_73017_q = B3M_Core.clampFloat(world.field_73017_q, 0.0F, 1.0F);
				}
			} else if (world.field_73017_q > 0.0F) {
				world.field_73017_q -= 0.01D;
				world.field_73017_q = B3M_Core.clampFloat(world.field_73017_q, 0.0F, 1.0F);
			}
	
			// The second pair follows the same ramp, driven by func_76059_o().
			world.field_73003_n = world.field_73004_o;
			if (world.func_72912_H().func_76059_o()) {
				if (world.field_73004_o < 1.0F) {
					world.field_73004_o += 0.01D;
					world.field_73004_o = B3M_Core.clampFloat(world.field_73004_o, 0.0F, 1.0F);
				}
			} else if (world.field_73004_o > 0.0F) {
				world.field_73004_o -= 0.01D;
				world.field_73004_o = B3M_Core.clampFloat(world.field_73004_o, 0.0F, 1.0F);
			}
		}
	}
    
    //Resets rain timers after sleeping - if configured to do so
    public static void resetRainAndThunder(final IServerWorldInfo worldInfo)
	{
    	//Clears rain every time we sleep through the night, also resets thunder since doesn't reset it automatically
		if(resetWeatherAfterSleep.equalsIgnoreCase("yes") || !isModEnabled())
		{
			// Both timers go to 0 and both flags to false, so updateWeather draws fresh durations
			// the next time it counts them down.
			worldInfo.func_76080_g(0);
			worldInfo.func_76084_b(false);
			worldInfo.func_76090_f(0);
			worldInfo.func_76069_a(false);
		}
	}
    
    //Cloud Adjustments
    public static float getCloudHeight(){
		if(modifyClouds.equalsIgnoreCase("yes") && isModEnabled() && !isShaderActive()){
			return mc.field_71441_e.func_239132_a_().func_239213_a_();
		}
		else{
			return mc.field_71441_e.func_239132_a_().func_239213_a_();
		}
	}

	public static float getCloudThickness(){
		if(modifyClouds.equalsIgnoreCase("yes") && isModEnabled() && !isShaderActive()){
			return 4F;
		}
		else{
			return 4F;
		}
	}
	
	//Equations involving the Season Length and Seasonal Distance & Angle.
	public static float getSeasonLength(int length) {
		//If Season Control is disabled, use the given duration
		if(sereneSeasonControl.equalsIgnoreCase("yes") && isModEnabled())
		{
			return seasonLength;
		}
		else
		{
			// Without season control the given length is tripled, so 30 becomes 90.
			return length * 3F;
		}
	}
	
	public static float getSeasonLength() {
		return seasonLength;
	}
	
	protected static float getSeasonalSunAngle() {
		return (float) (seasonalTilt);
	}
	protected static float getSunTranslation() {
        return (float) (seasonalDist);
	}

	public static float getLatitude() {
		return latitude;
	}
	
	public static float getLongitudeOffset() {
		return localOffset;
	}
	
	//Returns the tick of the day for all Overworld and Serene Seasons calculations
	public static long getTickInDay(long worldTime)
	{
		// World time 0 is tick 6000 of the day and 18000 is tick 0; getTime and getCurrentTime use
		// the same shift.
		return (worldTime + 6000) % 24000;
	}
	
	//Returns the current day for all Overworld and Serene Seasons Calculations
	public static int getDay(long worldTime){
		// Counts from 1 with the same shift: world time 0 is day 1, 17999 is still day 1 and 18000
		// starts day 2.
		return (int) ((worldTime + 6000) / 24000L) + 1;
	}
	
	public static int getDayInYear(long worldTime)
	{
		if(systemTime.equalsIgnoreCase("yes"))
		{
			// The day count is placed into a fixed leap year; the lenient calendar rolls overflow
			// into later years, so index 400 becomes day 401, normalised to day 35 of the
			// following year.
			int d = (int) ((worldTime + 6000) / 24000L);
			GregorianCalendar date = new GregorianCalendar();
			date.set(Calendar.YEAR, 2000);
			date.set(Calendar.DAY_OF_YEAR, d + 1);
			return date.get(Calendar.DAY_OF_YEAR);
		}
		else
		{
			// The day index wraps at (int)(seasonLength · 4) days: with 365, indexes 0 and 365 are
			// both day 1.
			return ((int) ((worldTime + 6000) / 24000L)) % (int)(seasonLength * 4) + 1;
		}
	}
	
	public static int getYear(long worldTime)
	{
		if(systemTime.equalsIgnoreCase("yes"))
		{
			int d = (int) ((worldTime + 6000) / 24000L);
			GregorianCalendar date = new GregorianCalendar();
			date.set(Calendar.YEAR, 2000);
			date.set(Calendar.DAY_OF_YEAR, d + 1);
			// Returns the year after the same roll-over, one higher for each whole year crossed.
			return date.get(Calendar.YEAR);
		}
		else
		{
			// Whole years of (int)(seasonLength · 4) days are added to startYear: with 365-day
			// years, index 730 gives startYear + 2.
			return (int) ((worldTime + 6000) / 24000L) / (int)(seasonLength * 4) + startYear;
		}
	}
	
	//Returns the time of day for all Overworld and Serene Seasons Calculations
	public static int getTime(long worldTime) {
		return (int) ((worldTime + 6000) % 24000L);
	}
	
	public static String getTimeString(long worldTime) {
		// Hours come from the shifted tick, minutes from worldTime % 1000 scaled to 60; the 6000
		// shift is a multiple of 1000, so both agree. World time 1500 is tick 7500, shown as 7:30.
		int h = (int) (((worldTime + 6000) % 24000L) / 1000L);
		int m = (int) ((worldTime % 1000L) * 60L / 1000L);
		return String.format("%d:%02d", h, m);
	}
	
	public static String getDate(long worldTime) {
		if(systemTime.equalsIgnoreCase("yes"))
		{
			// System Time shows the real current date, not one derived from worldTime.
			GregorianCalendar date = new GregorianCalendar();
			return new SimpleDateFormat("d MMMM yyyy").format(date.getTime());
		}
		else
		{
			int dayYear = getDayInYear(worldTime);
			GregorianCalendar date = new GregorianCalendar();
			// The calendar year only decides whether 366 days fit: seasons longer than 91.25 use a
			// leap year, others a common one. The printed year comes from getYear, padded to four
			// digits, so year 1 prints as 0001.
			date.set(Calendar.YEAR, seasonLength > 91.25F ? 2000 : 2014);
			date.set(Calendar.DAY_OF_YEAR, dayYear);
			return String.format("%s%04d", new SimpleDateFormat("d MMMM ").format(date.getTime()), getYear(worldTime));
		}
	}
	
	//Returns the current day for other mods
	public static int getCurrentDay(){
		// Each getCurrent* helper returns -1, or null for strings, until the shared world field is
		// set.
		if(world == null){
			return -1;
		}
		long worldTime = world.func_72912_H().func_76073_f();
		return (int) ((worldTime + 6000) / 24000L) + 1;
	}
	
	public static int getCurrentDayInYear()
	{
		if(world == null){
			return -1;
		}
		// In System Time mode the real calendar is reported and the world clock is ignored.
		if(systemTime.equalsIgnoreCase("yes"))
		{
			GregorianCalendar date = new GregorianCalendar();
			return date.get(Calendar.DAY_OF_YEAR);
		}
		else
		{
			long worldTime = world.func_72912_H().func_76073_f();
			return ((int) ((worldTime + 6000) / 24000L)) % (int)(seasonLength * 4) + 1;
		}
	}
	
	public static int getCurrentYear()
	{
		if(world == null){
			return -1;
		}
		if(systemTime.equalsIgnoreCase("yes"))
		{
			GregorianCalendar date = new GregorianCalendar();
			return date.get(Calendar.YEAR);
		}
		else
		{
			long worldTime = world.func_72912_H().func_76073_f();
			return (int) ((worldTime + 6000) / 24000L) / (int)(seasonLength * 4) + startYear;
		}
	}
	
	//Returns the time of day for other mods
	public static int getCurrentTime() {
		if(world == null){
			return -1;
		}
		long worldTime = world.func_72912_H().func_76073_f();
		return (int) ((worldTime + 6000) % 24000L);
	}
	
	public static String getCurrentTimeString() {
		if(world == null){
			return null;
		}
		long worldTime = world.func_72912_H().func_76073_f();
		int h = (int) (((worldTime + 6000) % 24000L) / 1000L);
		int m = (int) ((worldTime % 1000L) * 60L / 1000L);
		return String.format("%d:%02d", h, m);
	}
	
	public static String getCurrentDate() {
		if(world == null){
			return null;
		}
		if(systemTime.equalsIgnoreCase("yes"))
		{
			GregorianCalendar date = new GregorianCalendar();
			return new SimpleDateFormat("d MMMM yyyy").format(date.getTime());
		}
		else
		{
			// Built from getCurrentDayInYear and getCurrentYear, so it matches getDate for the
			// shared world's time.
			int dayYear = getCurrentDayInYear();
			GregorianCalendar date = new GregorianCalendar();
			date.set(Calendar.YEAR, seasonLength > 91.25F ? 2000 : 2014);
			date.set(Calendar.DAY_OF_YEAR, dayYear);
			return String.format("%s%04d", new SimpleDateFormat("d MMMM ").format(date.getTime()), getCurrentYear());
		}
	}
	
	//Normalized Time of Year (Approx. 0 is June 20, 0.25 is September 22, 0.5 is December 20, 0.75 is March 20, 1 is June 20).
	protected static float getSeasonVector(long worldTime)
	{
		// Fractional day count with the 6000 shift; world time 0 gives 0.25.
		double d = (worldTime + 6000) / 24000.0D;
		
		if(systemTime.equalsIgnoreCase("yes"))
		{
			GregorianCalendar date = new GregorianCalendar();
			//Used to reset time if it gets out of sync by more than a day.
			//Also check to make sure that there are no issues with adjusting the time when minutes are set to 0
			if(syncTime > 0 && syncTime < (int)(d + 1) && date.get(Calendar.MINUTE) == 2 && Side.getEffectiveSide() == Side.SERVER)
			{
				// Resyncs to the wall clock once the world's day count passes syncTime, but only
				// on the server and only while the minute field reads 2.
				B3M_Core.initSystemTime(getWorldServer(World.field_234918_g_));
				B3M_Core.sendSettingsToAllPlayers(1);
			}
			// Real position in the year: day-of-year plus seconds so far today over 86400, then
			// shifted by 193.5 days and divided by the real year length.
			d = (date.get(Calendar.DAY_OF_YEAR) + (date.get(Calendar.HOUR_OF_DAY) * 3600 + date.get(Calendar.MINUTE) * 60 + date.get(Calendar.SECOND)) / 86400d);
			d = (d + 193.5D) % (date.isLeapYear(date.get(Calendar.YEAR)) ? 366 : 365);
			return (float) (d / (date.isLeapYear(date.get(Calendar.YEAR)) ? 366 : 365));
		}
		else
		{
			if(seasonLength > 91F)
			{
	        	// With seasonLength 91.25 and world time 0, (0.25 + 193.5) % 365 = 193.75, giving
	        	// about 0.531.
	        	d = (d + 193.5D) % (int)(seasonLength * 4);
	        	return (float) (d / (int)(seasonLength * 4));
			}
			else
			{
				// Short seasons scale the 193.5-day shift to the shorter year: seasonLength 30
				// shifts by 193.5 · 30 / 91.25 ≈ 63.6 days of a 120-day year.
				d = (d + (193.5F / (91.25F / seasonLength))) % (int)(seasonLength * 4);
	        	return (float) (d / (int)(seasonLength * 4));
			}
		}
	}
	//Normalized Season Angle for Variable Sun Declination (0 is June 20, 0.5 Equinoxes, 1 December 21)
	protected static float getDeclinationVector(long worldTime)
	{
		float season = getSeasonVector(worldTime);
		// Folds the 0..1 year fraction into a triangle: 0 stays 0, 0.25 gives 0.5, 0.5 gives 1,
		// and 0.75 gives 1.5, folded back to 0.5.
		season *= 2;
		if(season > 1)
		{
			season = Math.abs(season - 2);
		}
		return season;
	}
	
	public static float setLatitude(float value)
	{
		// Clamped to -90..90 and returned, so callers see the stored value.
		if(value > 90f)
		{
			latitude = 90f;
		}
		else if(value < -90f)
		{
			latitude = -90f;
		}
		else
		{
			latitude = value;
		}
		
		if(Side.getEffectiveSide() == Side.SERVER)
		{
			worldData.func_76185_a();
			sendSettingsToAllPlayers(1);
		}
		
		return latitude;
	}
	
	public static float setLongitudeOffset(float value)
	{
		// Same clamp and sync as setLatitude; ±90 becomes ±6000 ticks in getCelestialAngle.
		if(value > 90f)
		{
			localOffset = 90f;
		}
		else if(value < -90f)
		{
			localOffset = -90f;
		}
		else
		{
			localOffset = value;
		}
		if(Side.getEffectiveSide() == Side.SERVER)
		{
			worldData.func_76185_a();
			sendSettingsToAllPlayers(1);
		}
		
		return localOffset;
	}
	
	//Turns System Time off and restores the saved world time.
	protected static void resetWorldTime(ServerWorld worldServer)
	{
		// Only the server leaves System Time; on a client this does nothing.
		if(systemTime.equalsIgnoreCase("yes") && Side.getEffectiveSide() == Side.SERVER)
		{
			systemTime = "no";
			// The saved time is written back only when one is saved, then cleared so a later
			// initSystemTime saves again.
			if(worldTime > 0)
			{
				worldServer.func_241114_a_(worldTime);
				worldTime = 0L;
			}
			worldData.func_76185_a();
		}
	}
	
	//Sets the time to the system time
	protected static void initSystemTime(ServerWorld worldServer)
	{
		if(systemTime.equalsIgnoreCase("yes"))
		{
			// One world tick per 72 game ticks makes 24000 ticks last 1,728,000 game ticks, 86400
			// seconds at 20 ticks per second, so the world day runs at wall-clock speed.
			tickScale = 72F;
			if(Side.getEffectiveSide() == Side.SERVER)
			{
				// Saved only while worldTime is still 0, so repeated resyncs keep the first value
				// for resetWorldTime.
				if(worldTime == 0L) {
					worldTime = worldServer.func_72912_H().func_76073_f();
					worldData.func_76185_a();
				}
				
				GregorianCalendar date = new GregorianCalendar();
				//Get Timezone offset and 2000 offset, and try to normalize to full days.
				long d = (((date.getTimeInMillis() - baseTime + date.get(Calendar.ZONE_OFFSET)) / 86400000) + 1) * 24000L - 24000L;
				// d, just above, is whole days since baseTime in the local zone times 24000. s is
				// seconds since midnight; dividing by 3.6 turns 86400 seconds into 24000 ticks,
				// and subtracting 6000 undoes getTickInDay's shift, so 12:00 (43200 s) becomes
				// 6000 and displays as 12:00.
				long s = date.get(Calendar.HOUR_OF_DAY) * 3600 + date.get(Calendar.MINUTE) * 60 + date.get(Calendar.SECOND);
				s = Math.round(s /3.6) - 6000L;
				// syncTime then records that day count plus one for getSeasonVector's drift check.
				worldServer.func_241114_a_(d + s);
				
				//Day used to detect when the time gets out of sync.
				syncTime = (int) (d / 24000L) + 1;
			}
		}
	}
	
	public static boolean isModEnabled() {
		return enabled.equalsIgnoreCase("yes");
	}
	
	/**
	 * Pausing is never allowed in System Time mode.
	 */
	public static boolean doesGuiPauseGame() {
		return doesGuiPauseGame.equalsIgnoreCase("yes") && !systemTime.equalsIgnoreCase("yes");
	}
	
	public static float getStarSize()
	{
		if(isModEnabled() && !isShaderActive())
		{
			return starSize;
		}
		else
		{
			return 0.05F;
		}
	}
	
	//Returns the night time modifier for the nighttime sky being too light.
	public static float getNighttimeModifier(){
		if(isModEnabled() && !isShaderActive())
		{
			float threshold = 0.0F;
			if(sunHeightAngle < threshold)
			{
				// Below the horizon the modifier grows 0.0125 per degree and stops at 0.5: -20
				// degrees gives 0.25, -40 and lower give 0.5.
				float f = -0.0125F * (sunHeightAngle - threshold);
				return f > 0.5F ? 0.5F : f;
			}
			return 0.0F;
		}
		return 0.0F;
	}
	
	/**
	 * The sky, fog, cloud, sun and star getters subtract getNighttimeModifier from their
	 * configured base, so lower sun elevations darken them further.
	 */
	public static float getSkyColorMod(){
		if(modifySunBrightness.equalsIgnoreCase("yes") && isModEnabled() && !isShaderActive()){
			return skyColorMod - getNighttimeModifier();
		}
		else{
			return 0.5F;
		}
	}
	
	public static float getFogColorMod(){
		if(modifySunBrightness.equalsIgnoreCase("yes") && isModEnabled() && !isShaderActive()){
			return fogColorMod - getNighttimeModifier();
		}
		else{
			return 0.5F;
		}
	}
	
	public static float getFogColorModDay(int pos) {
		if(modifySunBrightness.equalsIgnoreCase("yes") && isModEnabled() && !isShaderActive()){
			float rain = mc.field_71441_e.func_72867_j(1.0F);
			if(rain > 0){
				// Rain is scaled so 0.6 already counts as full, then each channel moves linearly
				// from its configured value toward 0.87, 0.95 or 0.95: at rain 0.3, channel 0 goes
				// from 0.752 to 0.811.
				rain = rain / 0.6F;
				if(rain > 1)
				{
					rain = 1;
				}
				if(pos == 0){
					rain = (fogColorModDay[pos] - (fogColorModDay[pos] - 0.87F) * rain);
				}
				else if(pos == 1){
					rain = (fogColorModDay[pos] - (fogColorModDay[pos] - 0.95F) * rain);
				}
				else if(pos == 2){
					rain = (fogColorModDay[pos] - (fogColorModDay[pos] - 0.95F) * rain);
				}
				else{
					rain =  fogColorModDay[pos];
				}
					
				float thunder = mc.field_71441_e.func_72819_i(1.0F);
				if(thunder > 0){
					// Thunder dims the result by up to 15 percent, ×0.85 at full strength.
					rain *= (1.0F - (0.15F * thunder));
				}

				return rain;
			}
			else{
				return fogColorModDay[pos];
			}
		}
		else{
			if(pos == 0){
				return 0.752F;
			}
			else if(pos == 1){
				return 0.847F;
			}
			else{
				return 1.0F;
			}
		}
	}
	
	public static float getFogColorModNight(int pos) {
		if(darkerNights.equalsIgnoreCase("yes") && isModEnabled() && !isShaderActive()){
			return fogColorModNight[pos];
		}
		else{
			if(pos == 2){
				return 0.09F;
			}
			else{
				return 0.06F;
			}
		}
	}
	
	public static float getSunriseSunsetColorsMod(){
		if(isModEnabled() && !isShaderActive()){
			float rain = mc.field_71441_e.func_72867_j(1.0F);
			if(rain > 0){
				// Rain fades the modifier out, reaching 0 at 0.6: rain 0.3 halves the default 0.2
				// to 0.1.
				rain = 1.0F - (rain / 0.6F);
				if(rain < 0){
					rain = 0.0F;
				}
				return colorsSunriseSunsetMod * rain;
			}
			else{
				return colorsSunriseSunsetMod;
			}
		}
		else{
			return 0.4F;
		}
	}
	
	public static float getCloudBrightnessMod(){
		if(modifySunBrightness.equalsIgnoreCase("yes") && isModEnabled() && !isShaderActive()){
			return cloudBrightnessMod - getNighttimeModifier();
		}
		else{
			return 0.5F;
		}
	}
	
	public static float getCloudBrightnessMod2(int pos){
		if(darkerNights.equalsIgnoreCase("yes") && isModEnabled() && !isShaderActive()){
			return cloudBrightnessMod2[pos];
		}
		else{
			if(pos == 2){
				return 0.15F;
			}
			else{
				return 0.1F;
			}
		}
	}
	
	public static float getSunBrightnessMod(){
		if(modifySunBrightness.equalsIgnoreCase("yes") && isModEnabled() && !isShaderActive()){
			return sunBrightnessMod - getNighttimeModifier();
		}
		else{
			return 0.2F;
		}
	}
	
	public static float getNightBrightnessMod(){
		if(darkerNights.equalsIgnoreCase("yes") && isModEnabled() && !isShaderActive()){
			if(moonLight.equalsIgnoreCase("yes")){
				float rain = mc.field_71441_e.func_72867_j(1.0F);
				if(rain > 0){
					rain = 1.0F - (rain / 0.6F);
					if(rain < 0){
						rain = 0.0F;
					}
				}
				else{
					rain = 1.0F;
				}
				// With moonLight on, up to 0.05 times the value from
				// mc.field_71441_e.func_242413_ae() is added, fading with rain the same way and
				// gone at 0.6.
				return nightBrightnessMod + (mc.field_71441_e.func_242413_ae() * 0.05F * rain);
			}
			return nightBrightnessMod;
		}
		else{
			return 0.2F;
		}
	}
	
	public static float getStarBrightnessMod(float defaultValue){
		if(modifyStarBrightness.equalsIgnoreCase("yes") && isModEnabled()){
			return starBrightnessMod - getNighttimeModifier();
		}
		else{
			return defaultValue;
		}
	}
	
	public static float getStarBrightnessMod2(float defaultValue){
		if(modifyStarBrightness.equalsIgnoreCase("yes") && isModEnabled()){
			return starBrightnessMod2;
		}
		else{
			return defaultValue;
		}
	}
	
	//updateLightmap1 and updateLightmap2 values
	public static float getLightmapMod(String key){
		// When the option, the mod or a shader pack rules out the custom values, the four known
		// keys get fixed values; an unknown key falls through to the chain below and gets 0 either
		// way.
		if(!darkerNights.equalsIgnoreCase("yes") || !isModEnabled() || isShaderActive()){
			if(key.equalsIgnoreCase("updateLightmap1L")){
				return 0.95F;
			}
			else if(key.equalsIgnoreCase("updateLightmap1R")){
				return 0.05F;
			}
			else if(key.equalsIgnoreCase("updateLightmap2L")){
				return 0.75F;
			}
			else if(key.equalsIgnoreCase("updateLightmap2R")){
				return 0.04F;
			}
		}
		if(key.equalsIgnoreCase("updateLightmap1L")){
			return updateLightmap1L;
		}
		else if(key.equalsIgnoreCase("updateLightmap1R")){
			return updateLightmap1R;
		}
		else if(key.equalsIgnoreCase("updateLightmap2L")){
			return updateLightmap2L;
		}
		else if(key.equalsIgnoreCase("updateLightmap2R")){
			return updateLightmap2R;
		}
		else{
			return 0F;
		}
	}
	
	//Set the colour of the sun
	private static void doSunTint(float partialTicks, int pos)
	{
		if(tintCelestials.equalsIgnoreCase("yes") && isModEnabled()){
			// Alpha is rainFactor, 1 minus the value from func_72867_j(partialTicks).
			float rainFactor = 1 - mc.field_71441_e.func_72867_j(partialTicks);
			if(pos == 1){
				if(sunHeightAngle < 30)
				{
					float sunHeight = sunHeightAngle / 180;
					// f is 1 at the horizon and falls to 0 by 30 degrees: at 0, (1 + 0.7) / 1.7 =
					// 1; at 30, sin(π/3)·2 - 0.7 ≈ 1.03 gives a slightly negative value clamped to
					// 0, matching the untinted branch. Below the horizon f exceeds 1 and is
					// clamped.
					float f = (1.0F - ((float) ((Math.sin(sunHeight * Math.PI * 2.0D) * 2.0D) + -0.7F))) / 1.7F;
					if(f < 0)
					{
						f = 0F;
					}
					if(f > 1)
					{
						f = 1F;
					}
					// Each channel moves from the base colour (1, 0.5, 0) toward sunColorTinted by
					// f, so f = 1 gives the tinted colour exactly.
					float r = f * (1.0F - sunColorTinted[0]);
					float g = f * (0.5F - sunColorTinted[1]);
					float b = f * (0.0F - sunColorTinted[2]);
					//More Aesthetically pleasing with rainFactor
					RenderSystem.color4f(1.0F - r, 0.5F - g, 0.0F - b, rainFactor);
				}
				else
				{
					RenderSystem.color4f(1.0F, 0.5F, 0.0F, rainFactor);
				}
			}
			else if(pos == -1)
			{
                // pos -1 resets the colour to white, keeping the rain alpha.
                RenderSystem.color4f(1.0F, 1.0F, 1.0F, rainFactor);

			}
			return;
		}
		else{
			return;
		}
	}
	
	//Set the colour of the moon
	private static void doMoonTint(float partialTicks, int pos)
	{
		if(tintCelestials.equalsIgnoreCase("yes") && isModEnabled()){
			float rainFactor = 1 - mc.field_71441_e.func_72867_j(partialTicks);
			if(pos == 1){
				if(sunHeightAngle > -30)
				{
					float sunHeight = -sunHeightAngle / 180;
					// Mirrors the sun's curve with the elevation negated: 1 with the sun at the
					// horizon, 0 once it is 30 degrees below, where (1 - (sin(π/3)·2 + 0.25)) /
					// 0.75 turns negative.
					float f = (1.0F - ((float) ((Math.sin(sunHeight * Math.PI * 2.0D) * 2.0D) + 0.25D))) / 0.75F;
					if(f < 0)
					{
						f = 0F;
					}
					if(f > 1)
					{
						f = 1F;
					}
					// Blends from the base (1, 0.95, 0.9) toward moonColorTinted the same way as
					// the sun tint.
					float r = f * (1 - moonColorTinted[0]);
					float g = f * (0.95F - moonColorTinted[1]);
					float b = f * (0.9F - moonColorTinted[2]);
					//More Aesthetically pleasing with rainFactor
					RenderSystem.color4f(1.0F - r, 0.95F - g, 0.9F - b, rainFactor);
				}
				else
				{
					RenderSystem.color4f(1.0F, 0.95F, 0.9F, rainFactor);
				}
			}
			else if(pos == -1)
			{
                RenderSystem.color4f(1.0F, 1.0F, 1.0F, rainFactor);

			}
			return;
		}
		else{
			return;
		}
	}
	
	public static float getSunSize()
	{
		if(!isModEnabled())
		{
			return 15F;
		}
		if(scalingSunSize.equalsIgnoreCase("yes") && sunHeightAngle < 30)
		{
			float sunHeight = sunHeightAngle / 180;
			// Same f as the sun tint, so the disc grows by up to half near the horizon: the
			// default 10 becomes 15 at 0 degrees and stays 10 from 30 up.
			float f = (1.0F - ((float) ((Math.sin(sunHeight * Math.PI * 2.0D) * 2.0D) + -0.7F))) / 1.7F;
			if(f < 0)
			{
				f = 0F;
			}
			if(f > 1)
			{
				f = 1F;
			}
			return sunSize * (1F + (f * 0.5F));
		}
		return sunSize;
	}

	public static float getMoonSize()
	{
		if(!isModEnabled())
		{
			return 15F;
		}
		// Measured from the negated elevation, so the moon is largest while the sun sits near the
		// horizon.
		if(scalingSunSize.equalsIgnoreCase("yes") && sunHeightAngle > -30)
		{
			float sunHeight = -sunHeightAngle / 180;
			float f = (1.0F - ((float) ((Math.sin(sunHeight * Math.PI * 2.0D) * 2.0D) + -0.7F))) / 1.7F;
			if(f < 0)
			{
				f = 0F;
			}
			if(f > 1)
			{
				f = 1F;
			}
			return moonSize * (1F + (f * 0.5F));
		}
		return moonSize;
	}
	
	public static ResourceLocation getSunTexture()
	{
		if(roundCelestials.equalsIgnoreCase("yes") && isModEnabled())
		{
			// With a shader pack active the blank sun texture is used whatever the other options
			// say.
			if(isShaderActive())
			{
				return newSunBlank;
			}
			if(sunTexture == 1)
			{
				return newSunPng;
			}
			else
			{
				return newSun2Png;
			}
		}
		else
		{
			if(isShaderActive())
			{
				return newSunBlank;
			}
			return locationSunPng;
		}
	}
	
	public static ResourceLocation getMoonTexture()
	{
		if(roundCelestials.equalsIgnoreCase("yes") && isModEnabled())
		{
			// A moonTexture other than 1, or an active shader pack, selects the second phase
			// image.
			if(isShaderActive() || moonTexture != 1)
			{
				return newMoonPhases2Png;
			}
			else
			{
				return newMoonPhasesPng;
			}
		}
		else
		{
			return locationMoonPhasesPng;
		}
	}
	
	public static ResourceLocation getCloudTexture()
	{
		if(modifyClouds.equalsIgnoreCase("yes") && isModEnabled() && !isShaderActive())
		{
			return newClouds[5];
		}
		else
		{
			return locationCloudsPng;
		}
	}
	
	public static int getThunderDurationRange(int index)
	{
		if(isModEnabled())
		{
			// index must be 0..3, the slots described at thunderDurationRange.
			return thunderDurationRange[index];
		}
		return thunderDurationRangeDefault[index];
	}
	
	public static int getRainDurationRange(int index)
	{
		if(isModEnabled())
		{
			return rainDurationRange[index];
		}
		return rainDurationRangeDefault[index];
	}
	
	public static void setParticleWaterColor(DripParticle particle)
	{
		particle.func_70538_b(0.49F, 0.5F, 0.54F);//Color multiplier on water texture.
	}
	
	//Alpha of the water particles.
	public static float getParticleWaterAlpha()
	{
		return 0.5F;
	}
	
	//Returns true if SereneSeasons is found in the mods folder.
	public static boolean hasSerene()
	{
		return hasSerene;
	}
	
	public static Object getSerene()
	{
		return serene;
	}
	
	public static int getSubSeasonDuration(int length)
	{
		// A sub-season is a third of a season in ticks: the default 91.25 days gives 24000·91.25/3
		// = 730000 ticks.
		return (int) (24000F * getSeasonLength(length) / 3F);
	}
	
	public static boolean hasShadersModCore(){
		return hasShadersModCore;
	}
	
	//Returns if there is a shader being used.
	public static boolean isShaderActive()
	{
		return (hasShadersModCore && Shaders.shaderPackLoaded);
	}
	
	//Values used for Shadow Tilt modification
	protected static float[] sunPosModelViewDefault = {0, 100, 0, 0};
	protected static float[] moonPosModelViewDefault = {0, -100, 0, 0};
	protected static float[] sunPosModelView = {0, 0.001F, 0, 0};
	protected static float[] moonPosModelView  = {0, -0.001F, 0, 0};
	
	/**
	 * Returns the array objects themselves, so writing into a returned array changes what later
	 * callers receive.
	 */
	public static float[] getTiltedPosModelView(int pos)
	{
		if(!isModEnabled())
		{
			if(pos == 1)
			{
				return moonPosModelViewDefault;
			}
			else
			{
				return sunPosModelViewDefault;
			}
		}
		// pos 1 picks the moon arrays and any other pos the sun arrays, with or without the mod.
		if(pos == 1)
		{
			return moonPosModelView;
		}
		else
		{
			return sunPosModelView;
		}
	}
	
	public static void patchShadowTilt(MatrixStack matrixStack, float sunAngle)
	{
		if(!isModEnabled())
		{
			return;
		}
		// The tilt sign flips at sunAngle 0.5, the same split getTiltedSunPathRotation uses.
		if(sunAngle <= (0.5))
        {
        	matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_((float) -seasonalTilt));
        }
        else
        {
        	matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_((float) seasonalTilt));
        }
	}
	
	//Sun path rotation for shaders, tilted by the season
	public static float getTiltedSunPathRotation(float sunAngle)
	{
		
		// Disabled, shaders keep their own rotation and 0 is returned otherwise; enabled, the
		// seasonal tilt is subtracted up to sunAngle 0.5 and added after, and without the shader
		// classes the result is 0.
		if(!isModEnabled())
		{
			if(hasShadersModCore)
			{
				return Shaders.sunPathRotation;
			}
			else
			{
				return 0F;
			}
		}
		if(hasShadersModCore)
		{
			if(sunAngle <= (0.5))
	        {
				return (Shaders.sunPathRotation - (float) seasonalTilt);
	        }
	        else
	        {
	        	return (Shaders.sunPathRotation + (float) seasonalTilt);
	        }
		}
		else
		{
			return 0;
		}
	}
	
	// ----------
	// Utilities
	// ----------
	protected static float clampFloat(float value, float min, float max) {
		// NaN fails both comparisons and comes back unchanged.
		if (value < min) {
			return min;
		} else {
			return value > max ? max : value;
		}
	}
}
