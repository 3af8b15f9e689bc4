// Stand-in for Minecraft's InGameHud, intermediary class_329: one frame, which has no overlay message of its own
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.main.Main;

public class class_329 {
    public void method_1753(class_332 context, class_9779 tickCounter) {
        renderOverlayMessage(context, tickCounter);
        HudRenderCallback.EVENT.invoke(listener -> listener.onHudRender(context, tickCounter));
    }

    private void renderOverlayMessage(class_332 context, class_9779 tickCounter) {
        Main.injectAtReturn("renderOverlayMessage", context, tickCounter);
    }
}
