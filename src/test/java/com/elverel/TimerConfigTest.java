/*
 * Unit tests of the layout, colour and settings logic, run inside the test JVM: they set fields on
 * the one TimerConfig instance, then check its static helpers, the config screen's text fields and
 * the colours the HUD draws. Fields set by one test stay set for the next, so each test sets the
 * ones it reads.
 */
package com.elverel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_9779;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class TimerConfigTest {
    private final TimerConfig config = TimerConfig.getInstance();
    
    @Test
    void eachAlignmentPlacesTheText() {
        config.offsetX = 10;
        config.offsetY = 20;
        // Screen 400×240, text 50×9, offsets 10 and 20: the start gives 10 and 20; the centre
        // gives (400-50)/2+10 = 185 and (240-9)/2+20 = 135 by integer division; the end gives
        // 400-50-10 = 340 and 240-9-20 = 211. The indices follow the enums' declaration order.
        int[] xs = {10, 185, 340};
        int[] ys = {20, 135, 211};
        for (int i = 0; i < 3; i++) {
            config.horizontalAlignment = TimerConfig.HorizontalAlignment.values()[i];
            config.verticalAlignment = TimerConfig.VerticalAlignment.values()[i];
            assertEquals(xs[i], TimerConfig.calculateX(400, 50));
            assertEquals(ys[i], TimerConfig.calculateY(240, 9));
        }
    }
    
    @Test
    void pausedTimerTakesThePausedColourWhateverTheAnimation() {
        config.normalColor = 0x00FF00;
        config.pausedColor = 0xFF0000;
        config.animationType = TimerConfig.AnimationType.RAINBOW;
        // The paused colour wins even over RAINBOW.
        assertEquals(0xFF0000, TimerConfig.getDisplayColor(true, 0.0F));
        config.animationType = TimerConfig.AnimationType.NONE;
        assertEquals(0x00FF00, TimerConfig.getDisplayColor(false, 0.0F));
    }
    
    @Test
    void offsetAndColourFieldsTakeOnlyWhatTheyCanRead() {
        // widgets is filled by init, so the screen is opened through the client before its fields
        // are taken.
        ConfigScreen screen = new ConfigScreen(null);
        class_310.method_1551().method_1507(screen);
        class_342 offsetX = (class_342) screen.widgets.get(3);
        class_342 normalColor = (class_342) screen.widgets.get(6);
        offsetX.method_1852("12");
        // The stub field passes any text to its listener, so refusing "1x" is the screen's work;
        // the offset stays 12.
        offsetX.method_1852("1x");
        assertEquals(12, config.offsetX);
        normalColor.method_1852("#123456");
        // Too short, no "#", and not hex: none of them changes the colour.
        for (String refused : new String[] {"#12", "FF0000", "#GGGGGG"}) {
            normalColor.method_1852(refused);
        }
        assertEquals(0x123456, config.normalColor);
    }
    
    @Test
    void theHudBlinksOnlyWhileAScreenIsOpenOverAPausedTimer() throws Exception {
        Main.start();
        Main.act("join blink");
        Main.act("/timer start");
        Main.act("/timer pause");
        config.pausedColor = 0xFF0000;
        config.pauseMenuEffect = TimerConfig.PauseMenuEffect.BLINK;
        assertEquals(Set.of("#FF0000"), hudColours());
        Main.act("menu");
        // With a screen open over the paused timer, a second colour appears with each channel
        // halved, 0xFF0000 becoming 0x7F0000.
        assertEquals(Set.of("#FF0000", "#7F0000"), hudColours());
    }
    
    // The timer's colour in three frames 10 ticks apart: the blink flips between each two, the clock at most once
    private static Set<String> hudColours() {
        Set<String> colours = new HashSet<>();
        for (float tickDelta = 0; tickDelta <= 20; tickDelta += 10) {
            List<String> drawn = new ArrayList<>();
            class_310.method_1551().field_1705.method_1753(new class_332(drawn::add), new class_9779(tickDelta));
            // The last 7 characters of each drawn line are the #RRGGBB that class_332 prints; the
            // second line of each frame is the one checked.
            colours.add(drawn.get(1).substring(drawn.get(1).length() - 7));
        }
        return colours;
    }
}
