/*
 * Registers a client-only /timer command with start, pause and reset subcommands, each acting on
 * the timer that TimerManager selects for the current world or server. Every change is saved to
 * disk immediately through TimerManager.save, so the JSON file tracks the latest command.
 */
package com.elverel;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

public class TimerCommand {
    
    public static void register() {
        // Registration goes through Fabric's callback, so the tree is added whenever the client
        // command dispatcher is built.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            registerTimerCommand(dispatcher);
        });
    }
    
    private static void registerTimerCommand(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(
            ClientCommandManager.literal("timer")
                .then(ClientCommandManager.literal("start")
                    .executes(TimerCommand::executeStart))
                .then(ClientCommandManager.literal("pause")
                    .executes(TimerCommand::executePause))
                .then(ClientCommandManager.literal("reset")
                    .executes(TimerCommand::executeReset))
        );
    }
    
    /**
     * Start is refused only when the timer is running and not paused, so a stopped or paused timer
     * both go through start(), which also serves as resume. Every branch returns 1, so Brigadier
     * counts the command as successful even when it only reports an error.
     */
    private static int executeStart(CommandContext<FabricClientCommandSource> context) {
        Timer timer = TimerManager.getInstance().getCurrentTimer();
        
        if (timer.isRunning() && !timer.isPaused()) {
            context.getSource().sendFeedback(class_2561.method_43470("§cTimer is already running!"));
        } else {
            timer.start();
            TimerManager.getInstance().save();
            context.getSource().sendFeedback(class_2561.method_43470("§aTimer started!"));
        }
        
        return 1;
    }
    
    /**
     * There are three cases: running and unpaused pauses and shows the formatted time, paused
     * reports it is already paused, and anything else is treated as not running.
     */
    private static int executePause(CommandContext<FabricClientCommandSource> context) {
        Timer timer = TimerManager.getInstance().getCurrentTimer();
        
        if (timer.isRunning() && !timer.isPaused()) {
            timer.pause();
            TimerManager.getInstance().save();
            context.getSource().sendFeedback(class_2561.method_43470("§eTimer paused at: " + timer.getFormattedTime()));
        } else if (timer.isPaused()) {
            context.getSource().sendFeedback(class_2561.method_43470("§cTimer is already paused!"));
        } else {
            context.getSource().sendFeedback(class_2561.method_43470("§cTimer is not running!"));
        }
        
        return 1;
    }
    
    /**
     * Reset has no state check and applies in any state, including to a timer that getCurrentTimer
     * just created.
     */
    private static int executeReset(CommandContext<FabricClientCommandSource> context) {
        Timer timer = TimerManager.getInstance().getCurrentTimer();
        
        timer.reset();
        TimerManager.getInstance().save();
        context.getSource().sendFeedback(class_2561.method_43470("§aTimer reset!"));
        
        return 1;
    }
}
