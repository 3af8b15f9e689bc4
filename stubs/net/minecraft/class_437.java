// Stand-in for Minecraft's Screen, intermediary class_437: a title and the widgets that init adds
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public final List<class_339> widgets = new ArrayList<>();
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected int field_22789;
    protected int field_22790;

    public class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        widgets.clear();
        method_25426();
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : widgets) {
            // Only each widget's text is drawn here, centred 6 pixels below its top; in Minecraft
            // each widget renders itself.
            context.method_27534(field_22793, class_2561.method_43470(widget.text()), widget.x + widget.width / 2, widget.y + 6, 0xFFFFFF);
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
