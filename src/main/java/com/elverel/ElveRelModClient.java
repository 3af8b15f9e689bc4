/*
 * Client entry point that creates the timer singletons, registers the /timer command, and hooks
 * disconnect and shutdown so that per-world timer state is written to disk.
 */
package com.elverel;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class ElveRelModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        TimerConfig.getInstance();
        // Creating the manager here makes it load its save file before any command or event asks
        // for a timer.
        TimerManager.getInstance();
        TimerCommand.register();
        
        // Pause and save timer when disconnecting from a world
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ElveRelMod.LOGGER.info("Disconnecting from world, pausing and saving timer...");
            // The id is computed while disconnecting, so it still names the world being left if
            // client state has not been cleared yet.
            TimerManager.getInstance().pauseAndSaveCurrentTimer();
        });
        
        // Save all timers when the game closes
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            ElveRelMod.LOGGER.info("Client stopping, saving all timers...");
            TimerManager.getInstance().save();
        });
    }
}
