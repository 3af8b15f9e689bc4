/*
 * Hooks a HUD render callback that, on every frame, draws the current timer's formatted time, and
 * only while the timer is running. TimerConfig supplies the position, using screen size and text
 * size, and the color, using the pause state and the tick counter. The text is drawn at 1.1x scale
 * with a black copy offset by one pixel.
 */
package com.elverel;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_9779;

public class TimerHud {
    
    public static void register() {
        HudRenderCallback.EVENT.register(TimerHud::onRenderHud);
    }
    
    private static void onRenderHud(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        
        Timer timer = TimerManager.getInstance().getCurrentTimer();
        
        // A paused timer can still reach the drawing code if isRunning is true; the pause state
        // only changes the color.
        if (!timer.isRunning()) {
            return;
        }
        
        String timeString = timer.getFormattedTime();
        class_2561 timeText = class_2561.method_43470(timeString);
        
        class_327 textRenderer = client.field_1772;
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        
        int textWidth = textRenderer.method_27525(timeText);
        int textHeight = textRenderer.field_2000;
        
        // Position uses the unscaled text width and font height, so the drawn text extends about
        // 10% past these bounds.
        int x = TimerConfig.calculateX(screenWidth, textWidth);
        int y = TimerConfig.calculateY(screenHeight, textHeight);
        
        int color = TimerConfig.getDisplayColor(timer.isPaused(), tickCounter.method_60637(false));
        
        drawScaledText(context, textRenderer, timeText, x, y, color);
    }
    
    private static void drawScaledText(class_332 context, class_327 textRenderer, 
                                      class_2561 text, int x, int y, int color) {
        class_4587 matrices = context.method_51448();
        
        // Push and pop keep the translate and scale from affecting other HUD drawing.
        matrices.method_22903();
        
        float scale = 1.1f;
        
        // Translating before scaling keeps x,y in screen coordinates and scales the text out from
        // that point.
        matrices.method_46416(x, y, 0.0f);
        matrices.method_22905(scale, scale, 1.0f);
        
        // The shadow copy is drawn first so the colored text covers it.
        context.method_51439(textRenderer, text, 1, 1, 0x000000, false);
        context.method_51439(textRenderer, text, 0, 0, color, false);
        
        matrices.method_22909();
    }
}
