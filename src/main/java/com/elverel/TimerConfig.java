/*
 * Keeps the timer display's settings in one lazily created instance, stored as pretty-printed JSON
 * in Fabric's config directory, and turns them into screen positions and text colours. getInstance
 * reads the file only on first use, and save writes the current instance back. The static helpers
 * fetch the instance on every call, so a change to its public fields shows on the next call.
 * Animated colours come from the clock in 50 ms ticks plus the partial tick, so they keep no state
 * of their own.
 */
package com.elverel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Color;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;

public class TimerConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "elverel_config.json");
    private static TimerConfig instance;
    
    public AnimationType animationType = AnimationType.NONE;
    public HorizontalAlignment horizontalAlignment = HorizontalAlignment.LEFT;
    public VerticalAlignment verticalAlignment = VerticalAlignment.TOP;
    public int offsetX = 5;
    public int offsetY = 5;
    public PauseMenuEffect pauseMenuEffect = PauseMenuEffect.NONE;
    public int normalColor = 0xFFFFFF;
    public int pausedColor = 0xFFFF00;
    
    public static TimerConfig getInstance() {
        if (instance == null) {
            // Defaults are set first, so a missing, empty or unparsable file still leaves an
            // instance.
            instance = new TimerConfig();
            if (CONFIG_FILE.exists()) {
                try (FileReader reader = new FileReader(CONFIG_FILE)) {
                    // Gson builds the object with the no-argument constructor, so keys absent from
                    // the JSON keep the defaults declared above.
                    TimerConfig loaded = GSON.fromJson(reader, TimerConfig.class);
                    if (loaded != null) {
                        instance = loaded;
                    }
                } catch (Exception e) {
                    ElveRelMod.LOGGER.error("Failed to load config, using defaults", e);
                }
            }
        }
        return instance;
    }
    
    public static void save() {
        // Loads the instance first if nothing has yet.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(getInstance(), writer);
        } catch (IOException e) {
            ElveRelMod.LOGGER.error("Failed to save config", e);
        }
    }
    
    public static int calculateX(int screenWidth, int textWidth) {
        // The ordinal picks the case in place, and room is the space beside the text. For example,
        // a screen 427 wide, text 48 wide and offset 5 give room 379, so LEFT is 5, CENTER 189 + 5
        // = 194 and RIGHT 374.
        return place(getInstance().horizontalAlignment.ordinal(), screenWidth - textWidth, getInstance().offsetX);
    }
    
    public static int calculateY(int screenHeight, int textHeight) {
        return place(getInstance().verticalAlignment.ordinal(), screenHeight - textHeight, getInstance().offsetY);
    }
    
    // In the order of both alignments: LEFT or TOP at the offset, CENTER centred and moved by it,
    // RIGHT or BOTTOM the offset away from the far side
    private static int place(int alignment, int room, int offset) {
        return switch (alignment) {
            case 0 -> offset;
            case 1 -> room / 2 + offset;
            default -> room - offset;
        };
    }
    
    public static int getDisplayColor(boolean paused, float tickDelta) {
        TimerConfig config = getInstance();
        if (paused) {
            // The paused colour overrides any animation.
            return config.pausedColor;
        }
        // A switch expression over an enum must cover every constant, so a new AnimationType needs
        // a case here. RAINBOW masks off the alpha byte that HSBtoRGB sets, keeping the 0xRRGGBB
        // form of the configured colours.
        return switch (config.animationType) {
            case NONE -> config.normalColor;
            case PULSE -> pulse(config.normalColor, tickDelta);
            // The hue goes round every 100 ticks (5 seconds)
            case RAINBOW -> Color.HSBtoRGB((float) (ticks(tickDelta) % 100 / 100), 1.0F, 1.0F) & 0xFFFFFF;
        };
    }
    
    public static int getPauseEffectColor(float tickDelta) {
        TimerConfig config = getInstance();
        // For BLINK, ticks 0 to 9.99 show full colour and ticks 10 to 19.99 show half.
        return switch (config.pauseMenuEffect) {
            case NONE -> config.pausedColor;
            case PULSE -> pulse(config.pausedColor, tickDelta);
            // Dimmed every other 10 ticks (half a second)
            case BLINK -> (long) (ticks(tickDelta) / 10) % 2 == 0 ? config.pausedColor : scale(config.pausedColor, 0.5);
        };
    }
    
    private static double ticks(float tickDelta) {
        // Integer division drops the milliseconds within a tick, and tickDelta adds a fraction
        // back. For example, 1000030 ms gives tick 20000, plus a tickDelta of 0.6 gives 20000.6.
        return System.currentTimeMillis() / 50 + (double) tickDelta;
    }
    
    // Brightness between half and full, rising and falling every 40 ticks (2 seconds)
    private static int pulse(int color, float tickDelta) {
        // At tick 10 the sine is 1, giving factor 1.0. At tick 30 the factor is 0.5, so white
        // 0xFFFFFF becomes 0x7F7F7F.
        return scale(color, 0.75 + 0.25 * Math.sin(ticks(tickDelta) * Math.PI / 20));
    }
    
    private static int scale(int color, double factor) {
        // Each channel is scaled and truncated on its own. Factors of at most 1 keep every channel
        // within 0 to 255, so the shifted channels never overlap.
        int red = (int) ((color >> 16 & 0xFF) * factor);
        int green = (int) ((color >> 8 & 0xFF) * factor);
        int blue = (int) ((color & 0xFF) * factor);
        return red << 16 | green << 8 | blue;
    }
    
    // "Pulse" for PULSE: the screen's cycling buttons show these
    private static String displayName(Enum<?> value) {
        // Locale.ROOT keeps the lowercasing the same whatever the user's locale.
        return value.name().charAt(0) + value.name().substring(1).toLowerCase(Locale.ROOT);
    }
    
    public enum AnimationType {
        NONE, PULSE, RAINBOW;
        
        public String getDisplayName() {
            return displayName(this);
        }
    }
    
    /**
     * place reads the ordinal of this enum and of VerticalAlignment, so reordering their constants
     * changes where the text goes.
     */
    public enum HorizontalAlignment {
        LEFT, CENTER, RIGHT;
        
        public String getDisplayName() {
            return displayName(this);
        }
    }
    
    public enum VerticalAlignment {
        TOP, CENTER, BOTTOM;
        
        public String getDisplayName() {
            return displayName(this);
        }
    }
    
    public enum PauseMenuEffect {
        NONE, PULSE, BLINK;
        
        public String getDisplayName() {
            return displayName(this);
        }
    }
}
