// Stand-in for Minecraft's ClickableWidget, intermediary class_339: a box with a text that can be pressed
package net.minecraft;

public abstract class class_339 {
    public int x;
    public int y;
    public int width;
    public int height;
    private final class_2561 message;

    protected class_339(class_2561 message) {
        this.message = message;
    }

    public void setDimensions(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String text() {
        return message.getString();
    }

    public void press() {
    }
}
