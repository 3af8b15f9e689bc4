/*
 * Keeps one Timer per world or server id in a map and persists the whole map as pretty-printed
 * JSON in the Fabric config directory. The singleton reads the file once, on first access.
 * getCurrentTimer then derives an id from live client state and creates a timer for it on demand.
 * save converts each timer into a TimerData snapshot of elapsed milliseconds and two flags, and
 * load rebuilds Timers from those records.
 */
package com.elverel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_634;

public class TimerManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File TIMERS_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "elverel_timers.json");
    private static TimerManager instance;
    
    /**
     * Keys come from getCurrentWorldId, for example 'world_My_World'.
     */
    private final Map<String, Timer> timers = new HashMap<>();
    
    private TimerManager() {
        load();
    }
    
    public static TimerManager getInstance() {
        if (instance == null) {
            instance = new TimerManager();
        }
        return instance;
    }
    
    /**
     * The id is 'unknown' when field_1687 is null or no branch matches. It is 'server_' plus the
     * cleaned address when method_1496 is false and a network handler exists, and otherwise
     * 'world_' plus the cleaned level name. Cleaning maps each disallowed character to one
     * underscore, so different names can share an id.
     */
    public static String getCurrentWorldId() {
        class_310 client = class_310.method_1551();
        
        if (client.field_1687 == null) {
            ElveRelMod.LOGGER.warn("World is null, using 'unknown'");
            return "unknown";
        }
        
        // Multiplayer - use server address
        if (!client.method_1496()) {
            class_634 networkHandler = client.method_1562();
            if (networkHandler != null) {
                String serverAddress = client.method_1558() != null ? 
                    client.method_1558().field_3761 : "unknown_server";
                // Replace invalid filename characters
                String worldId = "server_" + serverAddress.replaceAll("[^a-zA-Z0-9.-]", "_");
                ElveRelMod.LOGGER.info("Detected multiplayer server: " + worldId);
                return worldId;
            }
        }
        
        // Single player - use level name
        if (client.method_1496() && client.method_1576() != null) {
            String worldName = client.method_1576().method_27728().method_150();
            // Singleplayer keeps underscores and hyphens but not dots, so 'My World 2.0' becomes
            // 'world_My_World_2_0'.
            String worldId = "world_" + worldName.replaceAll("[^a-zA-Z0-9_-]", "_");
            ElveRelMod.LOGGER.info("Detected singleplayer world: " + worldId);
            return worldId;
        }
        
        ElveRelMod.LOGGER.warn("Could not determine world ID, using 'unknown'");
        return "unknown";
    }
    
    /**
     * The id is recomputed on each call, so the timer returned follows whichever world is current,
     * and all unidentified worlds share the 'unknown' entry.
     */
    public Timer getCurrentTimer() {
        String worldId = getCurrentWorldId();
        ElveRelMod.LOGGER.info("Getting timer for world: " + worldId);
        return timers.computeIfAbsent(worldId, k -> {
            ElveRelMod.LOGGER.info("Creating new timer for world: " + worldId);
            return new Timer();
        });
    }
    
    /**
     * Only a timer that is already tracked is paused, but save runs either way, so every world's
     * state is written.
     */
    public void pauseAndSaveCurrentTimer() {
        String worldId = getCurrentWorldId();
        Timer timer = timers.get(worldId);
        if (timer != null && timer.isRunning() && !timer.isPaused()) {
            ElveRelMod.LOGGER.info("Auto-pausing timer for world: " + worldId);
            timer.pause();
        }
        save();
    }
    
    /**
     * Elapsed time is read once per timer, so a running timer is stored as a snapshot taken at
     * this moment. An IOException is logged rather than rethrown.
     */
    public void save() {
        try (FileWriter writer = new FileWriter(TIMERS_FILE)) {
            Map<String, TimerData> data = new HashMap<>();
            for (Map.Entry<String, Timer> entry : timers.entrySet()) {
                Timer timer = entry.getValue();
                long currentElapsed = timer.getElapsedMillis();
                data.put(entry.getKey(), new TimerData(
                    currentElapsed,
                    timer.isRunning(),
                    timer.isPaused()
                ));
                ElveRelMod.LOGGER.info("Saving timer for " + entry.getKey() + ": elapsed=" + currentElapsed + "ms, running=" + timer.isRunning() + ", paused=" + timer.isPaused());
            }
            GSON.toJson(data, writer);
        } catch (IOException e) {
            ElveRelMod.LOGGER.error("Failed to save timers", e);
        }
    }
    
    private void load() {
        // With no file the map stays empty and timers are created on demand.
        if (!TIMERS_FILE.exists()) {
            ElveRelMod.LOGGER.info("No timer save file found, starting fresh");
            return;
        }
        
        try (FileReader reader = new FileReader(TIMERS_FILE)) {
            TypeToken<Map<String, TimerData>> typeToken = new TypeToken<Map<String, TimerData>>() {};
            Map<String, TimerData> data = GSON.fromJson(reader, typeToken.getType());
            
            // Gson returns null for an empty file.
            if (data != null) {
                for (Map.Entry<String, TimerData> entry : data.entrySet()) {
                    TimerData timerData = entry.getValue();
                    Timer timer = new Timer();
                    // Only running timers get their saved state applied; other entries become new
                    // Timer instances.
                    if (timerData.isRunning) {
                        timer.setRunning(true);
                        timer.setPaused(timerData.isPaused);
                        // For example, 90000 ms saved and loaded at time T gives a start time of
                        // T-90000, so the timer resumes at 90 s and time spent while the game was
                        // closed is not counted.
                        if (timerData.isPaused) {
                            // When paused, just restore the elapsed time
                            timer.setElapsedTime(timerData.elapsedTime);
                        } else {
                            // When running, set start time so it continues from saved time
                            timer.setStartTime(System.currentTimeMillis() - timerData.elapsedTime);
                        }
                        ElveRelMod.LOGGER.info("Loaded timer for " + entry.getKey() + ": elapsed=" + timerData.elapsedTime + "ms, running=" + timerData.isRunning + ", paused=" + timerData.isPaused);
                    }
                    timers.put(entry.getKey(), timer);
                }
            }
        } catch (Exception e) {
            // Any exception, including malformed JSON, is only logged, and entries added before
            // the failure remain in the map.
            ElveRelMod.LOGGER.error("Failed to load timers", e);
        }
    }
    
    /**
     * Gson uses these field names as the JSON keys, so renaming a field makes existing files load
     * the default value for it.
     */
    private static class TimerData {
        long elapsedTime;
        boolean isRunning;
        boolean isPaused;
        
        TimerData(long elapsedTime, boolean isRunning, boolean isPaused) {
            this.elapsedTime = elapsedTime;
            this.isRunning = isRunning;
            this.isPaused = isPaused;
        }
    }
}
