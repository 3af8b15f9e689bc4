// Stand-in for Minecraft's ButtonWidget, intermediary class_4185: a press runs its action
package net.minecraft;

public class class_4185 extends class_339 {
    private final PressAction onPress;

    private class_4185(class_2561 message, PressAction onPress) {
        super(message);
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, PressAction onPress) {
        // A button never sized stays 0 by 0 here; Minecraft's builder defaults to 150 by 20.
        return new Builder(new class_4185(message, onPress));
    }

    @Override
    public void press() {
        onPress.onPress(this);
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }

    public record Builder(class_4185 button) {
        public Builder method_46434(int x, int y, int width, int height) {
            button.setDimensions(x, y, width, height);
            return this;
        }

        public class_4185 method_46431() {
            return button;
        }
    }
}
