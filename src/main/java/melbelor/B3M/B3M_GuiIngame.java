/*
 * Draws a clock and date overlay and rewrites the text overlay lists, all driven from
 * renderGameOverlay. For the non-cancelable ALL event, getHudData reads the world time into the
 * static fields and builds currentTime and currentDate, then showHUD draws them. The static world,
 * time and window fields are shared state, written before showHUD reads them. For the cancelable
 * TEXT event, the left and right lists get extra lines from setLeftText and addRightText, the
 * event is cancelled, and the lists are drawn here under a pushed GL matrix. That matrix is popped
 * in the later non-cancelable TEXT event, so the two TEXT events have to come as a pair.
 */
package melbelor.B3M;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import net.minecraft.client.MainWindow;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.LightType;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.IWorldInfo;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

import org.lwjgl.opengl.GL11;

@OnlyIn(Dist.CLIENT)
public class B3M_GuiIngame {
	private static Minecraft mc;
	private static World world;
	/**
	 * Never assigned in this class; while true, addLeftText adds the extra sun and location lines
	 * unless mc.func_189648_am() is true.
	 */
	private static boolean moreInfo = true;
	private static long worldTime;
	/**
	 * Stays 0 in this class and is passed to the B3M_Core angle helpers as is.
	 */
	private static float partialTicks = 0F;
	/**
	 * Filled by getHudData and read by showHUD during the same event; currentDate stays null until
	 * the date option is first on.
	 */
	private static String currentTime;
	private static String currentDate;
	private static int currentHours;
	private static int currentMins;
	private static int currentDay;
    /**
     * Set in renderGameOverlay just before showHUD uses it; the TEXT branch uses its own local of
     * the same name.
     */
    private static MainWindow scaledResolution;

	/**
	 * Stores the client in the static mc, which every other method reads, so an instance must
	 * exist before any event is handled.
	 */
	public B3M_GuiIngame(Minecraft minecraft) {
		mc = minecraft;
	}

	@SubscribeEvent
	public void renderGameOverlay(RenderGameOverlayEvent event) {
		// Every branch is skipped while the mod is off, the matrix pop below included.
		if(!B3M_Core.isModEnabled()) return;

		if(event.getType() == RenderGameOverlayEvent.ElementType.ALL && !event.isCancelable()) {
			// getHudData runs before drawing because it refreshes the shared fields and returns
			// false when no world is loaded.
			if(B3M_Core.showClock.equalsIgnoreCase("yes") && getHudData()) {
				scaledResolution = mc.func_228018_at_();
				showHUD(event.getMatrixStack());
			}
		} else if(event.getType() == RenderGameOverlayEvent.ElementType.TEXT && event.isCancelable()) {
			// Acts only when mc.field_71474_y.field_74330_P is set and the event is the Text
			// subtype, whose line lists can be edited.
			if(mc.field_71474_y.field_74330_P && event instanceof RenderGameOverlayEvent.Text) {
				ArrayList<String> listL = ((RenderGameOverlayEvent.Text)event).getLeft();

				// With mc.func_189648_am() false, the extra lines go after the "Looking at: "
				// line, else after "Local Difficulty: ", else at the end of the list.
				if(!mc.func_189648_am()) {
    				// Edit if contains specific lines
    				int leftTextPos = getIndexInArray(listL, "Looking at: ", "startsWith");
    				if(leftTextPos == -1) {
    					leftTextPos = getIndexInArray(listL, "Local Difficulty: ", "startsWith");
    				}
                    setLeftText(listL, leftTextPos);

    				// Edit the lines with own information
    				for(int i = 0 ; i < listL.size() ; i++) {
    					String leftText = listL.get(i);
    					// The facing line is rebuilt with the axis it points along, the shifted
    					// yaw, and the negated pitch reduced by the modulus.
    					if(leftText != null && leftText.startsWith("Facing: ")) {
    						Entity entity = mc.func_175606_aa();
    						Direction facing = entity.func_174811_aO();
    						String direction = "Unknown";
    						if (facing == Direction.NORTH) direction = "Towards negative Z";
    						else if (facing == Direction.SOUTH) direction = "Towards positive Z";
    						else if (facing == Direction.WEST) direction = "Towards negative X";
    						else if (facing == Direction.EAST) direction = "Towards positive X";
    						// Shifts the yaw by half a turn into 0..360, whatever the number of turns. For
    						// example, a yaw of 0 gives 180 and a yaw of -90 gives 90.
    						float heading = ((entity.field_70177_z + 540) % 360 + 360) % 360;
    						listL.set(i, String.format("Facing: %s (%s) (%.2f / %.1f)", facing.name(), direction, heading, -entity.field_70125_A % 360));
    					} else if(leftText != null && leftText.startsWith("Client Light: ")) {
    						BlockPos blockpos = new BlockPos(mc.func_175606_aa().func_226277_ct_(), mc.func_175606_aa().func_174813_aQ().field_72338_b, mc.func_175606_aa().func_226281_cx_());
    						// Light is recomputed at that block position, with
    						// B3M_Core.getSkylightSubtracted() passed as the reduction.
    						int sunLightReduction = B3M_Core.getSkylightSubtracted();
    						listL.set(i, "Client Light: " + mc.field_71441_e.func_72863_F().func_212863_j_().func_227470_b_(blockpos, sunLightReduction) + " (" + mc.field_71441_e.func_226658_a_(LightType.SKY, blockpos) + " sky, " + mc.field_71441_e.func_226658_a_(LightType.BLOCK, blockpos) + " block)");
    					} else if(leftText != null && leftText.startsWith("Local Difficulty: ")) {
    						// Keeps the text before the first " (" and collapses "//" to "/"; for
    						// example "Local Difficulty: 2.25 // 0.41 (Day 3)" becomes "Local
    						// Difficulty: 2.25 / 0.41".
    						listL.set(i, leftText.substring(0, leftText.indexOf(" (")).replace("//", "/"));
    					}
    				}
				} else {
					// Reduced debug info
					int leftTextPos = getIndexInArray(listL, "Chunk-relative: ", "startsWith");

                    setLeftText(listL, leftTextPos);
				}

				// Find if contains specific lines
				ArrayList<String> listR = ((RenderGameOverlayEvent.Text)event).getRight();
				// The version lines go after the first line ending in " active". The list is
				// copied before being rebuilt in place. With no such line they are appended.
				int rightTextPos = getIndexInArray(listR, " active", "endsWith");

				// Add the lines with own information to advanced GUI
				if(rightTextPos != -1) {
					ArrayList<String> right = new ArrayList<String>();
					right.addAll(listR);
					listR.clear();

					for(int i=0 ; i < right.size(); i++) {
						listR.add(right.get(i));
						if(i == rightTextPos){
							addRightText(listR);
						}
					}
				} else {
					addRightText(listR);
				}

				// Undoes the window factor func_198100_s and applies getScale instead, so the text
				// size follows getScale. This push is popped in the later non-cancelable TEXT
				// event, not here.
				MainWindow scaledResolution = mc.func_228018_at_();
				GL11.glPushMatrix();
				GL11.glScaled(1.0 / scaledResolution.func_198100_s(), 1.0 / scaledResolution.func_198100_s(), 1.0);
				double scale = getScale(scaledResolution);
				GL11.glScaled(scale, scale, 1.0);

				// Cancelling stops the default drawing of the lists, which are drawn below
				// instead.
				event.setCanceled(true);
				FontRenderer fontRenderer = mc.field_71466_p;
				MatrixStack mStack = event.getMatrixStack();

				int top = 2;
				// Multiplying by func_198100_s and dividing by scale reverses the two glScaled
				// calls, giving the right edge in the coordinates used for right-aligned text.
				int width = (int)((scaledResolution.func_198107_o() * scaledResolution.func_198100_s()) / scale);

				// Each row is 9 units tall, starting at 2. Null entries are skipped without taking
				// a row, while empty strings take a row with nothing drawn, which gives the blank
				// separator lines.
				for (String msg : listL) {
					if (msg == null) continue;
					if (!msg.isEmpty()) {
						int right = 2 + fontRenderer.func_78256_a(msg) + 1;
						AbstractGui.func_238467_a_(mStack, 1, top - 1, right, top + 9 - 1, -1873784752);
						fontRenderer.func_238421_b_(mStack, msg, 2, top, 14737632);
					}
					top += 9;
				}

				top = 2;
				for (String msg : listR) {
					if (msg == null) continue;
					if (!msg.isEmpty()) {
						int w = fontRenderer.func_78256_a(msg);
						// Right-aligns with a 2-unit margin; for example width 480 and text 100
						// wide start at 378.
						int left = width - 2 - w;
						AbstractGui.func_238467_a_(mStack, left - 1, top - 1, left + w + 1, top + 9 - 1, -1873784752);
						fontRenderer.func_238421_b_(mStack, msg, left, top, 14737632);
					}
					top += 9;
				}
			}
		} else if(event.getType() == RenderGameOverlayEvent.ElementType.TEXT && !event.isCancelable() && mc.field_71474_y.field_74330_P) {
			// Pops the matrix pushed in the cancelable TEXT branch; testing the same flag keeps
			// the push and the pop matched.
			GL11.glPopMatrix();
		}
	}

	/**
	 * Inserts the addLeftText lines plus one blank line right after index textPos, or appends them
	 * with no trailing blank when textPos is -1. The list is copied and cleared so entries can be
	 * re-added in order around the insertion; for example textPos 1 in [a, b, c] gives [a, b, new
	 * lines, "", c].
	 */
	private static void setLeftText(ArrayList<String> left, int textPos) {
		if(textPos != -1) {
			ArrayList<String> listL = new ArrayList<String>();
			listL.addAll(left);
			left.clear();

			for(int i=0 ; i < listL.size(); i++) {
				left.add(listL.get(i));
				if(i == textPos){
					addLeftText(left);
					left.add("");
				}
			}
		} else {
			addLeftText(left);
		}
	}

	private static void addLeftText(ArrayList<String> left) {
		// Tick 0 reads 06:00: hours come from the time shifted by 6000 within the 24000-tick day,
		// and minutes scale the 1000 ticks of each hour to 60. For example 1500 gives 07:30, and
		// 18000 gives 00:00 on day 2.
		long worldTime = mc.field_71441_e.func_72912_H().func_76073_f();
		int h = (int)((worldTime + 6000L) % 24000L / 1000L);
		int m = (int)((worldTime % 1000L) * 60L / 1000L);
		int d = (int)(((worldTime + 6000L) / 24000L) + 1);

        // The seed line needs hideSeed "no", a non-null mc.func_71401_C(), mc.func_189648_am()
        // false and a seed other than 0.
        if(B3M_Core.hideSeed.equalsIgnoreCase("no")) {
    		if(mc.func_71401_C() != null && !mc.func_189648_am()) {
    	        ServerWorld overworld = ServerLifecycleHooks.getCurrentServer().func_71218_a(World.field_234918_g_);
                if(overworld.func_72905_C() != 0) left.add("Seed: " + overworld.func_72905_C());
    		}
        }

		left.add("");
		left.add(String.format("Time: %02d:%02d (%d) Day: %d", h, m, worldTime, d));

		if(moreInfo && !mc.func_189648_am()) {
			// The angle is computed once and reused for the sun height below.
			float celestialAngle = B3M_Core.getCelestialAngle(mc.field_71441_e, worldTime, partialTicks);
			left.add(String.format("Multiplier: %d (%s)", B3M_Core.getTimeMultiplier(), B3M_Core.tickScale));
			left.add(String.format("CelestialAngle: %.5f (%.5f), SeasonVector: %.5f",
					celestialAngle,
					B3M_Core.getModdedCelestialAngle(mc.field_71441_e, worldTime, partialTicks),
					B3M_Core.getSeasonVector(worldTime)
			));
			// The shown declination is the negated B3M_Core.getSunTilt value.
			left.add(String.format("SunDeclination: %.2f", -B3M_Core.getSunTilt(worldTime, partialTicks)));
			left.add(String.format("SunHeightAngle: %.2f, SunHeading: %.2f", B3M_Core.getSunHeightAngle(celestialAngle), B3M_Core.getSunHeading(mc.field_71441_e, partialTicks)));
			left.add(String.format("Latitude: %.5f, LocalOffset: %.5f", B3M_Core.getLatitude(), B3M_Core.getLongitudeOffset()));
		}
	}

	/**
	 * Appends a blank separator and the mod name with the version and build from ModInfo.
	 */
	private static void addRightText(ArrayList<String> right) {
		right.add("");
		right.add(String.format("%s %s-%s","B3M", ModInfo.modVersion, ModInfo.modBuild));
	}

	/**
	 * Returns the index of the first non-null entry that matches searchText, or -1 when none does
	 * or the list is empty. posType picks the test: "startsWith", "endsWith" or "contains"; any
	 * other value means exact equality.
	 */
	private static int getIndexInArray(ArrayList<String> list, String searchText, String posType) {
		if(posType.equals("startsWith")) {
			for(int i=0 ; i<list.size(); i++) {
				String text = list.get(i);
				if(text != null && text.startsWith(searchText)) return i;
			}
		} else if(posType.equals("endsWith")) {
			for(int i=0 ; i<list.size(); i++) {
				String text = list.get(i);
				if(text != null && text.endsWith(searchText)) return i;
			}
		} else if(posType.equals("contains")) {
			for(int i=0 ; i<list.size(); i++) {
				String text = list.get(i);
				if(text != null && text.contains(searchText)) return i;
			}
		} else {
			for(int i=0 ; i<list.size(); i++) {
				String text = list.get(i);
				if(text != null && text.equals(searchText)) return i;
			}
		}
		return -1;
	}

	/**
	 * Refreshes world, worldTime and the clock fields and rebuilds currentTime and currentDate. It
	 * returns false when there is no world, so no clock is drawn. Unlike in addLeftText,
	 * currentDay here starts at 0, so shown day numbers add 1.
	 */
	private static boolean getHudData() {
		world = mc.field_71441_e;

		if (world != null) {
			IWorldInfo worldInfo = world.func_72912_H();
        	worldTime = worldInfo.func_76073_f();
        	currentHours = (int)((worldTime + 6000L) % 24000L / 1000L);
        	currentMins = (int)((worldTime % 1000L) * 60L / 1000L);
        	currentDay = (int)((worldTime + 6000L) / 24000L);

        	// The calendar starts in 2000 at day currentDay+1. GregorianCalendar is lenient by
        	// default, so days past the end of the year roll into later years when read back.
        	GregorianCalendar date = new GregorianCalendar();
        	date.set(Calendar.YEAR, 2000);
        	date.set(Calendar.DAY_OF_YEAR, currentDay + 1);

        	if(B3M_Core.showTimeLabel.equalsIgnoreCase("yes")) {
        		if(B3M_Core.showDay.equalsIgnoreCase("yes")) {
        			// With showDayOfYear "yes", the number is the calendar's day of year under
        			// systemTime "yes", or the day within a cycle of seasonLength*4 days
        			// otherwise. For example seasonLength 91.25 gives 365, so currentDay 400 shows
        			// 36. Otherwise the running count currentDay+1 is shown.
        			currentTime = String.format("%s §f%d:%02d §r- %s§f %d",
        					new TranslationTextComponent("text.B3M.time").getString(),
        					currentHours,
        					currentMins,
        					new TranslationTextComponent("text.B3M.day").getString(),
        					(B3M_Core.showDayOfYear.equalsIgnoreCase("yes") ? (B3M_Core.systemTime.equalsIgnoreCase("yes") ? date.get(Calendar.DAY_OF_YEAR) : (currentDay % (int)(B3M_Core.seasonLength * 4.0F)) + 1) : currentDay + 1)
        			);
        		} else {
        			currentTime = String.format("%s §f%d:%02d",
        					new TranslationTextComponent("text.B3M.time").getString(),
        					currentHours,
        					currentMins
        			);
        		}
        	} else {
        		if(B3M_Core.showDay.equalsIgnoreCase("yes")) {
        			currentTime = String.format("§f%d:%02d §r- %s§f %d",
        					currentHours,
        					currentMins,
        					new TranslationTextComponent("text.B3M.day").getString(),
        					(B3M_Core.showDayOfYear.equalsIgnoreCase("yes") ? (B3M_Core.systemTime.equalsIgnoreCase("yes") ? date.get(Calendar.DAY_OF_YEAR) : (currentDay % (int)(B3M_Core.seasonLength * 4.0F)) + 1) : currentDay + 1)
        			);
        		} else {
        			currentTime = String.format("§f%d:%02d",
        					currentHours,
        					currentMins
        			);
        		}
        	}

        	if(B3M_Core.showDate.equalsIgnoreCase("yes")) {
        		if(B3M_Core.systemTime.equalsIgnoreCase("yes")) {
        			if(mc.field_71474_y.field_74363_ab.equalsIgnoreCase("ru_ru")) {
        				// For ru_ru the month name comes from the keys text.B3M.month1 to
        				// text.B3M.month12, since Calendar months count from 0. Other languages
        				// use SimpleDateFormat's month name.
        				String s = new SimpleDateFormat("d # yyyy").format(date.getTime()).replace("#", (new TranslationTextComponent("text.B3M.month" + (date.get(Calendar.MONTH) + 1)).getString()));
                        currentDate = String.format("§f%s", s);
        			} else {
        				currentDate = String.format("§f%s", new SimpleDateFormat("d MMMM yyyy").format(date.getTime()));
        			}
        		} else {
        			// Otherwise the date follows the season cycle. Leap year 2000 is used when
        			// seasonLength exceeds 91.25, so the cycle has more than 365 days; otherwise
        			// 2014 is used.
        			date.set(Calendar.YEAR, (B3M_Core.seasonLength > 91.25F ? 2000 : 2014));
        			date.set(Calendar.DAY_OF_YEAR, (currentDay % (int)(B3M_Core.seasonLength * 4.0F)) + 1);

        			if(mc.field_71474_y.field_74363_ab.equalsIgnoreCase("ru_ru")) {
        				String s = new SimpleDateFormat("d # ").format(date.getTime()).replace("#", (new TranslationTextComponent("text.B3M.month" + (date.get(Calendar.MONTH) + 1)).getString()));
        				// The year counts whole cycles from B3M_Core.startYear; for example
        				// currentDay 800 in a 365-day cycle gives startYear plus 2, padded to four
        				// digits.
        				currentDate = String.format("§f%s%04d", s, (currentDay / (int)(B3M_Core.seasonLength * 4.0F) + B3M_Core.startYear));
        			} else {
        				currentDate = String.format("§f%s%04d", new SimpleDateFormat("d MMMM ").format(date.getTime()), (currentDay / (int)(B3M_Core.seasonLength * 4.0F) + B3M_Core.startYear));
        			}
        		}
        	}
            return true;
		}
		return false;
	}

	/**
	 * Shows the time and date on the hud
	 */
	private static void showHUD(MatrixStack mStack) {
		// Skipped while field_74330_P is set, the state in which the text lists are drawn instead.
		if(B3M_Core.showClock.equalsIgnoreCase("yes") && !mc.field_71474_y.field_74330_P && world != null) {
			FontRenderer fontRenderer = mc.field_71466_p;
			GL11.glPushMatrix();
			GL11.glScaled(1.0 / scaledResolution.func_198100_s(), 1.0 / scaledResolution.func_198100_s(), 1.0);
			double scale = getScale(scaledResolution);
			GL11.glScaled(scale, scale, 1.0);

			float horizontalPixel = B3M_Core.horizontalPixel;
			float verticalPixel = B3M_Core.verticalPixel;

	        int displayWidth = scaledResolution.func_198109_k();
	        int displayHeight = scaledResolution.func_198091_l();
			int textWidth = fontRenderer.func_78256_a(currentTime);

	        // Clamps the configured position into the scaled window. x stays between 2 and the
	        // scaled width minus the text width minus 2, and y between 2 and the scaled height
	        // minus 10. The upper bound is tested first, so a window too small for both gives the
	        // upper bound. For example width 800 at scale 2 with text 50 wide caps x at 348.
	        if(horizontalPixel > ((int)(displayWidth / scale) - textWidth - 2)) {
	        	horizontalPixel = (int)(displayWidth / scale) - textWidth - 2;
	        } else if(horizontalPixel < 2) {
	        	horizontalPixel = 2;
	        }

	        if(verticalPixel > ((int)(displayHeight / scale) - 10)) {
	        	verticalPixel = (int)(displayHeight / scale) - 10;
	        } else if(verticalPixel < 2) {
	        	verticalPixel = 2;
	        }

	        fontRenderer.func_238421_b_(mStack, currentTime, horizontalPixel, verticalPixel, 0xFFE000);

	        if(B3M_Core.showDate.equalsIgnoreCase("yes") && currentDate != null) {
	        	// The date goes one 10-unit row below the time, at the same x.
	        	verticalPixel += 10;
	        	fontRenderer.func_238421_b_(mStack, currentDate, horizontalPixel, verticalPixel, 0xFFE000);
	        }
		    GL11.glPopMatrix();
		}
	}

	/**
	 * Returns 2.0 when mc.func_211821_e() is true. Otherwise it takes half the window factor,
	 * rounded up: factor 3 gives 2, factor 2 gives 1. When field_74335_Z is 2, the loop instead
	 * finds the first step the window no longer fits in 320 by 240 blocks; for example 1920 by
	 * 1080 ends at i 4, giving 2. That result is multiplied by B3M_Core.textSize.
	 */
	private static double getScale(MainWindow scaledResolution) {
        if(mc.func_211821_e()) {
            return 2.0;
        } else {
		    int scale = (int)scaledResolution.func_198100_s() + 1 >> 1;
	        if (mc.field_71474_y.field_74335_Z == 2) {
	        	int i = 1;
	        	int displayWidth = scaledResolution.func_198109_k();
	        	int displayHeight = scaledResolution.func_198091_l();
	
	        	for(; displayWidth >= (i + 1) * 320 && displayHeight >= (i + 1) * 240; ++i);
	
	        	scale = i + 1 >> 1;
	        }

		    return scale * B3M_Core.textSize;
		}
	}
}
