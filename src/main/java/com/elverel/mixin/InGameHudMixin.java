/*
 * Draws the shared TimerManager's current timer after class_329's renderOverlayMessage returns,
 * but only while that timer is running. The formatted time is measured, placed by TimerConfig from
 * the screen and text sizes, and coloured according to pause state. It is then drawn at a small
 * scale-up with a shadow behind it.
 */
package com.elverel.mixin;

import com.elverel.Timer;
import com.elverel.TimerConfig;
import com.elverel.TimerManager;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudMixin {

    @Inject(method = "renderOverlayMessage", at = @At("RETURN"))
    private void renderTimerAfterOverlay(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        Timer timer = TimerManager.getInstance().getCurrentTimer();

        if (!timer.isRunning()) {
            return;
        }

        String timeString = timer.getFormattedTime();
        class_5250 timeText = class_2561.method_43470(timeString);
        class_327 textRenderer = client.field_1772;

        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        int textWidth = textRenderer.method_27525(timeText);
        int textHeight = textRenderer.field_2000;

        // Placement uses the unscaled text size, so a 50-pixel-wide string actually covers about
        // 55 pixels once the 1.1 scale applies.
        int x = TimerConfig.calculateX(screenWidth, textWidth);
        int y = TimerConfig.calculateY(screenHeight, textHeight);

        int color;
        // A paused timer with field_1755 set uses the pause-effect colour; all other cases,
        // including paused with field_1755 null, go through getDisplayColor.
        if (client.field_1755 != null && timer.isPaused()) {
            color = TimerConfig.getPauseEffectColor(tickCounter.method_60637(false));
        } else {
            color = TimerConfig.getDisplayColor(timer.isPaused(), tickCounter.method_60637(false));
        }

        class_4587 matrices = context.method_51448();
        // The push here and pop at the end keep this translate and scale from affecting anything
        // drawn after this hook.
        matrices.method_22903();

        float scale = 1.1F;
        // Translating before scaling pins (x, y) as the top-left corner, so the text grows right
        // and down and the draw offsets below are in scaled units.
        matrices.method_46416(x, y, 0.0F);
        matrices.method_22905(scale, scale, 1.0F);
        // Shadow pass offset by one pixel, then the coloured text on top
        context.method_51439(textRenderer, timeText, 1, 1, 0, false);
        context.method_51439(textRenderer, timeText, 0, 0, color, false);

        matrices.method_22909();
    }
}
