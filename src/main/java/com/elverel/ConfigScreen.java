/*
 * Builds a settings screen that edits the shared TimerConfig instance in place, with every cycling
 * button, text field and preset button writing straight into config fields as the user changes
 * them. Nothing is persisted until Done is pressed or method_25419 runs; both save the config and
 * reopen the parent screen. method_25426 places widgets with a running y coordinate, and
 * method_25394 replays the same y steps to draw labels, previews and preset squares, so spacing
 * changed in one must be changed in the other. The eight preset colors appear twice, as hex
 * strings for the clickable buttons and as ints for the painted squares, in the same order and
 * geometry.
 */
package com.elverel;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5676;

public class ConfigScreen extends class_437 {
    /**
     * Screen shown again when Done is pressed or method_25419 runs.
     */
    private final class_437 parent;
    /**
     * Shared instance from TimerConfig.getInstance(), so edits here change what the HUD reads
     * right away, before any save.
     */
    private final TimerConfig config;
    /**
     * Held as fields because the preset buttons rewrite the color fields' text after a click.
     */
    private class_342 normalColorField;
    private class_342 pausedColorField;
    private class_342 offsetXField;
    private class_342 offsetYField;
    
    public ConfigScreen(class_437 parent) {
        super(class_2561.method_43470("MC Timer Settings"));
        this.parent = parent;
        this.config = TimerConfig.getInstance();
    }
    
    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        // Full-width rows span centerX-100 to centerX+100; the split rows use two halves of 95
        // with a 10-pixel gap between them.
        int buttonWidth = 200;
        int buttonHeight = 20;
        // Running layout cursor; each step here has a matching step in method_25394.
        int y = 30;
        
        // Animation Type
        this.method_37063(class_5676.<TimerConfig.AnimationType>method_32606(type -> 
            class_2561.method_43470(type.getDisplayName()))
            .method_32624(TimerConfig.AnimationType.values())
            .method_32619(config.animationType)
            .method_32617(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight, 
                class_2561.method_43470("Animation"), (button, value) -> {
                // The chosen value is written immediately; it is persisted only by
                // TimerConfig.save().
                config.animationType = value;
            }));
        // The alignment row is split: H-Align runs from centerX-100 to centerX-5 and V-Align from
        // centerX+5 to centerX+100.
        y += 30;
        
        // Horizontal Alignment
        this.method_37063(class_5676.<TimerConfig.HorizontalAlignment>method_32606(align -> 
            class_2561.method_43470(align.getDisplayName()))
            .method_32624(TimerConfig.HorizontalAlignment.values())
            .method_32619(config.horizontalAlignment)
            .method_32617(centerX - buttonWidth / 2, y, buttonWidth / 2 - 5, buttonHeight, 
                class_2561.method_43470("H-Align"), (button, value) -> {
                config.horizontalAlignment = value;
            }));
        
        // Vertical Alignment
        this.method_37063(class_5676.<TimerConfig.VerticalAlignment>method_32606(align -> 
            class_2561.method_43470(align.getDisplayName()))
            .method_32624(TimerConfig.VerticalAlignment.values())
            .method_32619(config.verticalAlignment)
            .method_32617(centerX + 5, y, buttonWidth / 2 - 5, buttonHeight, 
                class_2561.method_43470("V-Align"), (button, value) -> {
                config.verticalAlignment = value;
            }));
        y += 25;
        
        // Offset X and Y fields
        offsetXField = new class_342(this.field_22793, 
            centerX - buttonWidth / 2, y, buttonWidth / 2 - 5, buttonHeight, 
            class_2561.method_43470(""));
        // Five characters allows values such as "-9999" or "99999".
        offsetXField.method_1880(5);
        offsetXField.method_1852(String.valueOf(config.offsetX));
        // Parsed on every edit; partial or empty text such as "-" or "" throws and is ignored, so
        // config keeps the last valid number while the field shows the unfinished text.
        offsetXField.method_1863(text -> {
            try {
                config.offsetX = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // Ignore invalid input
            }
        });
        this.method_37063(offsetXField);
        
        offsetYField = new class_342(this.field_22793, 
            centerX + 5, y, buttonWidth / 2 - 5, buttonHeight, 
            class_2561.method_43470(""));
        offsetYField.method_1880(5);
        offsetYField.method_1852(String.valueOf(config.offsetY));
        // Same rule as the X field: only text that parses as an integer updates offsetY.
        offsetYField.method_1863(text -> {
            try {
                config.offsetY = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // Ignore invalid input
            }
        });
        this.method_37063(offsetYField);
        y += 30;
        
        // Pause Menu Effect
        this.method_37063(class_5676.<TimerConfig.PauseMenuEffect>method_32606(effect -> 
            class_2561.method_43470(effect.getDisplayName()))
            .method_32624(TimerConfig.PauseMenuEffect.values())
            .method_32619(config.pauseMenuEffect)
            .method_32617(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight, 
                class_2561.method_43470("Pause Animation"), (button, value) -> {
                config.pauseMenuEffect = value;
            }));
        // These steps put the color section at y=155, matching the "Color (Normal)" heading in
        // method_25394; the field itself lands at y=190.
        y += 40;

        // Normal color field
        y += 15; // Extra space before label
        y += 20;
        
        normalColorField = new class_342(this.field_22793, 
            centerX - 60, y, 120, buttonHeight, 
            class_2561.method_43470(""));
        // Seven characters fits exactly "#RRGGBB".
        normalColorField.method_1880(7);
        normalColorField.method_1852(colorToHex(config.normalColor));
        normalColorField.method_1863(text -> {
            try {
                // Only complete "#RRGGBB" text is applied, so "#FF00" is skipped until finished;
                // text like "#GGGGGG" passes this check but throws in hexToColor and leaves the
                // previous color.
                if (text.startsWith("#") && text.length() == 7) {
                    config.normalColor = hexToColor(text);
                }
            } catch (NumberFormatException e) {
                // Ignore invalid input
            }
        });
        this.method_37063(normalColorField);
        y += 35;
  
        // Normal color presets below
        y += 15; // Extra space before presets
        // isNormal=true routes these presets to normalColor and normalColorField; the row sits at
        // y=240.
        this.addColorButtons(centerX, y, true);
        y += 40;
        
        // Paused color field
        y += 15; // Extra space before label
        y += 20;
        
        pausedColorField = new class_342(this.field_22793, 
            centerX - 60, y, 120, buttonHeight, 
            class_2561.method_43470(""));
        pausedColorField.method_1880(7);
        pausedColorField.method_1852(colorToHex(config.pausedColor));
        // Same rule as the normal color field, applied to pausedColor.
        pausedColorField.method_1863(text -> {
            try {
                if (text.startsWith("#") && text.length() == 7) {
                    config.pausedColor = hexToColor(text);
                }
            } catch (NumberFormatException e) {
                // Ignore invalid input
            }
        });
        this.method_37063(pausedColorField);
        y += 35;
        
        // Paused color presets below
        y += 15; // Extra space before presets
        
        // Paused presets sit at y=365, where method_25394 paints the second row of squares.
        this.addColorButtons(centerX, y, false);
    
        
        // Done button
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> {
            // Saves before switching screens so edits made here persist.
            TimerConfig.save();
            // Guarded because the client reference may be unset when the screen is not attached.
            if (this.field_22787 != null) {
                this.field_22787.method_1507(this.parent);
            }
        }).method_46434(centerX - buttonWidth / 2, this.field_22790 - 30, buttonWidth, buttonHeight).method_46431());
    }

    /**
     * Adds eight blank-labelled buttons in one centered row; drawColorPresetSquares paints the
     * colors over them with the same size, spacing and order, so both lists must stay in step.
     */
    private void addColorButtons(int centerX, int y, boolean isNormal) {
        // Color presets
        String[][] presets = {
            {"#FFFFFF", "White"},
            {"#FFFF00", "Yellow"},
            {"#FF0000", "Red"},
            {"#00FF00", "Green"},
            {"#0000FF", "Blue"},
            {"#FF00FF", "Magenta"},
            {"#00FFFF", "Cyan"},
            {"#FFA500", "Orange"}
        };
        
        int buttonSize = 22;
        int spacing = 28;
        // Centers the row: with centerX=200, startX = 200 - 224/2 + 14 = 102, so button centers
        // run from 102 to 298 and the first button's left edge is 91.
        int startX = centerX - ((presets.length * spacing) / 2) + (spacing / 2);
        
        for (int i = 0; i < presets.length; i++) {
            int x = startX + (i * spacing);
            final String hexColor = presets[i][0];
            // Parsed once per button and captured by the click handler.
            final int colorValue = hexToColor(hexColor);
            
            class_4185 colorButton = class_4185.method_46430(
                class_2561.method_43470(""),
                button -> {
                    if (isNormal) {
                        config.normalColor = colorValue;
                        // Updates the text field too so it shows the chosen hex code.
                        normalColorField.method_1852(hexColor);
                    } else {
                        config.pausedColor = colorValue;
                        pausedColorField.method_1852(hexColor);
                    }
                }
            ).method_46434(x - buttonSize / 2, y, buttonSize, buttonSize).method_46431();
            
            this.method_37063(colorButton);
        }
    }
    
    /**
     * Masks to the low 24 bits so any alpha byte is dropped, e.g. 0xFFFF0000 becomes "#FF0000".
     */
    private String colorToHex(int color) {
        return String.format("#%06X", (0xFFFFFF & color));
    }
    
    /**
     * Accepts text with or without a leading '#'; non-hex digits make Integer.parseInt throw
     * NumberFormatException, which the callers catch.
     */
    private int hexToColor(String hex) {
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        return Integer.parseInt(hex, 16);
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Drawn first so the labels, previews and squares below appear on top of the widgets.
        super.method_25394(context, mouseX, mouseY, delta);
        
        int centerX = this.field_22789 / 2;
        
        // Title
        context.method_27534(this.field_22793, this.field_22785, centerX, 15, 0xFFFFFF);
        
        // Labels
        int y = 30;
        context.method_51439(this.field_22793, class_2561.method_43470("Animation Type:"), 
            centerX - 100, y - 10, 0xAAAAAA, false);
        y += 30;
        
        context.method_51439(this.field_22793, class_2561.method_43470("Position:"), 
            centerX - 100, y - 10, 0xAAAAAA, false);
        y += 25;
        
        context.method_51439(this.field_22793, class_2561.method_43470("Offset X:"), 
            centerX - 100, y + 5, 0xAAAAAA, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Offset Y:"), 
            centerX + 10, y + 5, 0xAAAAAA, false);
        y += 30;
        
        context.method_51439(this.field_22793, class_2561.method_43470("Pause Animation:"), 
            centerX - 100, y - 10, 0xAAAAAA, false);
        y += 40;
        
        
        // Normal color label  
        context.method_27534(this.field_22793, 
            class_2561.method_43470("Color (Normal)"), centerX, y, 0xFFFFFF);
        y += 15;
        context.method_51439(this.field_22793, class_2561.method_43470("Hex Code:"), 
            centerX - 100, y + 5, 0xAAAAAA, false);
        
        // Draw color preview
        drawColorPreview(context, centerX + 70, y, config.normalColor);
        y += 20;

        // Color presets for normal
        y += 35;
        context.method_27534(this.field_22793, class_2561.method_43470("Presets:"), 
            centerX, y - 10, 0xAAAAAA);
        y += 15;
        // Painted over the preset buttons added at y=240 in method_25426.
        drawColorPresetSquares(context, y, centerX);
        
        // Paused color label  
        y += 40;
        context.method_27534(this.field_22793, 
            class_2561.method_43470("Color (Paused)"), centerX, y, 0xFFFFFF);
        y += 15;
        context.method_51439(this.field_22793, class_2561.method_43470("Hex Code:"), 
            centerX - 100, y + 5, 0xAAAAAA, false);
        
        // Draw color preview
        drawColorPreview(context, centerX + 70, y, config.pausedColor);
        y += 20;

        // Color presets for paused
        y += 35;
        context.method_27534(this.field_22793, class_2561.method_43470("Presets:"), 
            centerX, y - 10, 0xAAAAAA);
        y += 15;
        // Painted over the paused preset buttons at y=365.
        drawColorPresetSquares(context, y, centerX);
    }
    
    /**
     * Draws three nested fills: a white 1-pixel border, a black square, then the color inset by
     * one pixel, which leaves a black ring; with size 20 the colored area is 18x18.
     */
    private void drawColorPreview(class_332 context, int x, int y, int color) {
        int size = 20;
        // Draw border
        context.method_25294(x - 1, y - 1, x + size + 1, y + size + 1, 0xFFFFFFFF);
        // Draw color
        context.method_25294(x, y, x + size, y + size, 0xFF000000);
        // OR-ing in 0xFF000000 makes the fill opaque whatever the stored alpha.
        context.method_25294(x + 1, y + 1, x + size - 1, y + size - 1, 0xFF000000 | color);
    }
    
    private void drawColorPresetSquares(class_332 context, int y, int centerX) {
        // Must match the order of presets in addColorButtons.
        int[] colors = {
            0xFFFFFF, 0xFFFF00, 0xFF0000, 0x00FF00,
            0x0000FF, 0xFF00FF, 0x00FFFF, 0xFFA500
        };
        
        int buttonSize = 22;
        int spacing = 28;
        int startX = centerX - ((colors.length * spacing) / 2) + (spacing / 2);
        
        for (int i = 0; i < colors.length; i++) {
            // Subtracting half the size gives the same left edge as the matching button in
            // addColorButtons.
            int x = startX + (i * spacing) - (buttonSize / 2);
            // Draw border
            context.method_25294(x - 1, y - 1, x + buttonSize + 1, y + buttonSize + 1, 0xFFFFFFFF);
            // Draw color
            context.method_25294(x, y, x + buttonSize, y + buttonSize, 0xFF000000);
            context.method_25294(x + 1, y + 1, x + buttonSize - 1, y + buttonSize - 1, 0xFF000000 | colors[i]);
        }
    }
    
    @Override
    public void method_25419() {
        // Closing without pressing Done still saves the edits.
        TimerConfig.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
