// Stand-in for Minecraft's DrawContext, intermediary class_332: prints one line for each thing drawn
package net.minecraft;

import java.util.function.Consumer;

public class class_332 {
    private final class_4587 matrices = new class_4587();
    private final Consumer<String> out;

    public class_332(Consumer<String> out) {
        this.out = out;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        // One line even with a shadow; Minecraft draws the shadow as a second, darker copy.
        out.accept("text \"" + text.getString() + "\" at " + matrices.apply(x, y) + " " + hex(color));
        return x + textRenderer.method_27525(text);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_51439(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color, true);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        out.accept("rect " + matrices.apply(x1, y1) + " to " + matrices.apply(x2, y2) + " " + hex(color));
    }

    private static String hex(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
