// Stand-in for Minecraft's TextFieldWidget, intermediary class_342: its text, cut at the max length, and a changed listener
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(message);
        setDimensions(x, y, width, height);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1852(String text) {
        // Cuts to the max length like Minecraft, but checks no text predicate, so no text is
        // refused.
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) {
            changedListener.accept(this.text);
        }
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    @Override
    public String text() {
        return text;
    }
}
