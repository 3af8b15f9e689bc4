// Stand-in for Minecraft's CyclingButtonWidget, intermediary class_5676: a press moves to the next value, wrapping
package net.minecraft;

import java.util.Arrays;
import java.util.function.Function;

public class class_5676<T> extends class_339 {
    private final Builder<T> builder;
    private final UpdateCallback<T> callback;
    private int index;

    private class_5676(class_2561 optionText, Builder<T> builder, UpdateCallback<T> callback) {
        super(optionText);
        this.builder = builder;
        this.callback = callback;
        this.index = Arrays.asList(builder.values).indexOf(builder.initial);
    }

    public static <T> Builder<T> method_32606(Function<T, class_2561> valueToText) {
        return new Builder<>(valueToText);
    }

    @Override
    public String text() {
        return super.text() + ": " + builder.valueToText.apply(builder.values[index]).getString();
    }

    @Override
    public void press() {
        // Always steps forward and wraps, so the last of three values goes to index 0; Minecraft
        // steps back instead while Shift is held.
        index = (index + 1) % builder.values.length;
        callback.onValueChange(this, builder.values[index]);
    }

    public interface UpdateCallback<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, class_2561> valueToText;
        private T[] values;
        private T initial;

        private Builder(Function<T, class_2561> valueToText) {
            this.valueToText = valueToText;
        }

        public Builder<T> method_32624(T[] values) {
            this.values = values;
            return this;
        }

        public Builder<T> method_32619(T initial) {
            this.initial = initial;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 optionText, UpdateCallback<T> callback) {
            class_5676<T> button = new class_5676<>(optionText, this, callback);
            button.setDimensions(x, y, width, height);
            return button;
        }
    }
}
