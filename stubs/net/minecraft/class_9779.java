// Stand-in for Minecraft's RenderTickCounter, intermediary class_9779: the fraction of the current tick
package net.minecraft;

public class class_9779 {
    private final float tickDelta;

    public class_9779(float tickDelta) {
        this.tickDelta = tickDelta;
    }

    /**
     * ignoreFreeze is ignored here; Minecraft's value can depend on it.
     */
    public float method_60637(boolean ignoreFreeze) {
        return tickDelta;
    }
}
