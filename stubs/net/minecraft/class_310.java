// Stand-in for Minecraft's MinecraftClient, intermediary class_310: the one client, its window, world, server and screen
package net.minecraft;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705 = new class_329();
    public class_638 field_1687;
    public class_437 field_1755;
    /**
     * The scaled size is fixed at 427 by 240 here, whereas the real client's scaled size follows
     * its window and GUI scale.
     */
    private final class_1041 window = new class_1041(427, 240);
    private class_634 networkHandler;
    private class_642 serverEntry;
    private class_1132 server;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }

    public boolean method_1496() {
        return server != null;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    public class_1132 method_1576() {
        return server;
    }

    /**
     * A null screen stays null here, whereas the real client opens the title screen when no world
     * is loaded.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }

    // Enters the singleplayer world of that level name, leaving the current one first
    public void joinWorld(String levelName) {
        disconnect();
        server = new class_1132(levelName);
        enter();
    }

    public void connect(String address) {
        disconnect();
        serverEntry = new class_642(address);
        enter();
    }

    private void enter() {
        networkHandler = new class_634();
        field_1687 = new class_638();
        method_1507(null);
    }

    // Fires DISCONNECT while the world is still there, then leaves it
    public void disconnect() {
        if (field_1687 == null) {
            return;
        }
        ClientPlayConnectionEvents.DISCONNECT.invoke(listener -> listener.onPlayDisconnect(networkHandler, this));
        field_1687 = null;
        networkHandler = null;
        serverEntry = null;
        server = null;
    }
}
