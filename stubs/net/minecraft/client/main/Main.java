// Stand-in client: does Fabric Loader's and Minecraft's part for the mod that fabric.mod.json names,
// then takes the player's actions, one a line, on standard input
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_9779;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class Main {
    private static final class_310 CLIENT = class_310.method_1551();
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    // Chat lines, with the formatting codes taken out as the game draws them
    private static final FabricClientCommandSource SOURCE = message -> System.out.println("[Chat] " + message.getString().replaceAll("§.", ""));
    private static final List<Injection> INJECTIONS = new ArrayList<>();
    private static ModMenuApi modMenu;

    private record Injection(String method, Method handler, Object mixin) {
    }

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            try {
                act(line.trim());
            } catch (RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
        ClientLifecycleEvents.CLIENT_STOPPING.invoke(listener -> listener.onClientStopping(CLIENT));
    }

    public static void start() throws Exception {
        JsonObject mod = read("fabric.mod.json");
        for (JsonElement file : mod.getAsJsonArray("mixins")) {
            JsonObject config = read(file.getAsString());
            for (JsonElement name : config.getAsJsonArray("client")) {
                applyMixin(Class.forName(config.get("package").getAsString() + "." + name.getAsString()));
            }
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Each entrypoint is built only through its no-argument constructor. Fabric Loader can
        // also use language adapters.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        modMenu = (ModMenuApi) create(entrypoints.getAsJsonArray("modmenu").get(0));
        // Passes null where Fabric API gives the callback a CommandRegistryAccess.
        ClientCommandRegistrationCallback.EVENT.invoke(listener -> listener.register(DISPATCHER, null));
    }

    public static void act(String line) {
        String[] words = line.split(" ", 3);
        class_437 screen = CLIENT.field_1755;
        switch (words[0]) {
            case "join" -> CLIENT.joinWorld(line.substring(5));
            case "connect" -> CLIENT.connect(words[1]);
            case "disconnect" -> CLIENT.disconnect();
            case "hud" -> {
                if (CLIENT.field_1687 != null) {
                    // The partial tick comes from the wall clock, not from the game's tick timer.
                    CLIENT.field_1705.method_1753(new class_332(System.out::println), new class_9779(System.currentTimeMillis() % 50 / 50.0F));
                }
            }
            case "menu" -> CLIENT.method_1507(new class_437(class_2561.method_43470("Game Menu")));
            case "esc" -> screen.method_25419();
            case "modmenu" -> CLIENT.method_1507(modMenu.getModConfigScreenFactory().create(screen));
            case "screen" -> {
                System.out.println("Screen: " + (screen == null ? "none" : screen.method_25440().getString()));
                if (screen != null) {
                    screen.method_25394(new class_332(System.out::println), 0, 0, 0.0F);
                    for (int i = 0; i < screen.widgets.size(); i++) {
                        class_339 widget = screen.widgets.get(i);
                        System.out.println("[" + (i + 1) + "] at (" + widget.x + ", " + widget.y + "): " + widget.text());
                    }
                }
            }
            case "click" -> screen.widgets.get(Integer.parseInt(words[1]) - 1).press();
            case "type" -> ((class_342) screen.widgets.get(Integer.parseInt(words[1]) - 1)).method_1852(words.length > 2 ? words[2] : "");
            default -> {
                if (line.startsWith("/")) {
                    DISPATCHER.execute(line.substring(1), SOURCE);
                } else if (!line.isEmpty()) {
                    System.out.println("Unknown action: " + line);
                }
            }
        }
    }

    // Calls each mixin handler injected at the return of the stand-in's method of that name
    public static void injectAtReturn(String method, Object... args) {
        Object[] withInfo = Arrays.copyOf(args, args.length + 1);
        withInfo[args.length] = new CallbackInfo(method, false);
        for (Injection injection : INJECTIONS) {
            if (injection.method().equals(method)) {
                try {
                    injection.handler().invoke(injection.mixin(), withInfo);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static void applyMixin(Class<?> mixin) throws Exception {
        Object instance = mixin.getDeclaredConstructor().newInstance();
        for (Method handler : mixin.getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            if (inject != null && Arrays.stream(inject.at()).anyMatch(at -> at.value().equals("RETURN"))) {
                handler.setAccessible(true);
                for (String method : inject.method()) {
                    INJECTIONS.add(new Injection(method, handler, instance));
                }
            }
        }
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    private static JsonObject read(String resource) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(Main.class.getResourceAsStream("/" + resource))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
