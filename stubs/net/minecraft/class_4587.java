// Stand-in for Minecraft's MatrixStack, intermediary class_4587: 2D translate and scale, pushed and popped
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

public class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>();
    // translateX, translateY, scaleX, scaleY
    private float[] top = {0, 0, 1, 1};

    public void method_22903() {
        stack.push(top.clone());
    }

    public void method_22909() {
        top = stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        top[0] += top[2] * x;
        top[1] += top[3] * y;
    }

    public void method_22905(float x, float y, float z) {
        top[2] *= x;
        top[3] *= y;
    }

    // Where the point (x, y) lands on the screen
    public String apply(int x, int y) {
        return String.format(Locale.ROOT, "(%.1f, %.1f)", top[0] + top[2] * x, top[1] + top[3] * y);
    }
}
