/*
 * Drives the client end to end: each run starts net.minecraft.client.main.Main in a separate JVM
 * with the test's own classpath and the temporary folder as its working directory, writes one
 * action per line to its standard input, and returns all it printed. The tests then look for chat
 * replies, for "text" and "rect" lines giving what a frame drew with its screen position and
 * #RRGGBB colour, and for screen dumps, and they read the JSON the run left under config/. A test
 * that calls run twice uses the same folder, so the second run starts from what the first one
 * saved.
 */
package com.elverel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The jobs as a user runs them: the stand-in client started in its own game folder, fed the player's actions
class ClientTest {
    /**
     * JUnit makes a new empty folder for each test method; as the working directory it holds
     * config/, so no test sees another's saves.
     */
    @TempDir
    Path game;
    
    private String run(String... actions) throws Exception {
        // The java binary of the running JVM and its classpath, so the child process loads the
        // same classes as the test.
        Process client = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
            .directory(game.toFile()).redirectErrorStream(true).start();
        // Actions are joined by newlines, with none after the last; the bytes use the platform
        // charset, and so does the decoding below.
        client.getOutputStream().write(String.join("\n", actions).getBytes());
        // Closing standard input gives the client end of input after the last action; the
        // disconnect test expects it to stop and save even without a quit action.
        client.getOutputStream().close();
        // Reading all output before waitFor keeps the child from blocking on a full pipe;
        // readAllBytes returns only once the child closes its output.
        String output = new String(client.getInputStream().readAllBytes());
        // The exit code is not checked; the tests judge only the printed output and the saved
        // files.
        client.waitFor();
        return output;
    }
    
    /**
     * config("") gives the config folder itself.
     */
    private Path config(String name) {
        return game.resolve("config").resolve(name);
    }
    
    private static void assertHas(String output, String part) {
        assertTrue(output.contains(part), () -> "no " + part + " in:\n" + output);
    }
    
    /**
     * Counts non-overlapping matches: split with limit -1 keeps leading and trailing empty pieces,
     * so n matches give n+1 pieces; splitting 'text "a" text "b"' on 'text "' gives 3 pieces, so
     * 2. Pattern.quote makes the quote and dots literal.
     */
    private static int count(String output, String part) {
        return output.split(Pattern.quote(part), -1).length - 1;
    }
    
    @Test
    void startsTheModFromItsMetadataAndRunsTheTimerCommand() throws Exception {
        // "/timer foo" names no known subcommand, so the dispatcher's error is expected, quoting
        // the input without its slash.
        String output = run("join A", "/timer start", "hud", "/timer foo", "quit");
        assertHas(output, "MC Timer Mod initialized!");
        assertHas(output, "[Chat] Timer started!");
        // Only the first digit of the seconds is fixed, so up to 9 seconds of run time still
        // match.
        assertHas(output, "text \"00:00:0");
        assertHas(output, "Unknown or incomplete command: timer foo");
        // The singleplayer world named A is saved under the key world_A.
        assertTrue(Files.readString(config("elverel_timers.json")).contains("world_A"));
    }
    
    @Test
    void startPauseAndResetAnswerAndTheHudFollows() throws Exception {
        String output = run("join A", "/timer start", "/timer start", "/timer pause", "/timer pause", "hud",
            "/timer start", "/timer reset", "hud", "/timer pause");
        assertHas(output, "Timer is already running!");
        assertHas(output, "Timer is already paused!");
        // The chat reply carries the frozen HH:MM:SS; the HUD line must show exactly that text in
        // yellow at (5, 5), so no time passed while paused.
        Matcher paused = Pattern.compile("Timer paused at: (\\d\\d:\\d\\d:\\d\\d)").matcher(output);
        assertTrue(paused.find());
        assertHas(output, "text \"" + paused.group(1) + "\" at (5.0, 5.0) #FFFF00");
        // The second start only got "already running"; the other match is the start that resumed
        // after the pause.
        assertEquals(2, count(output, "Timer started!"));
        assertHas(output, "Timer reset!");
        // The pause after reset is refused, so reset leaves the timer not running.
        assertHas(output, "Timer is not running!");
        // Only the paused frame drew the timer, its shadow and itself
        assertEquals(2, count(output, "text \""));
    }
    
    @Test
    void eachWorldAndServerHasItsOwnTimer() throws Exception {
        // B is a fresh world whose timer never started, so its frame draws nothing and pausing
        // there is refused; the server gets its own timer, and rejoining A brings back A's.
        String output = run("join A", "/timer start", "join B", "hud", "/timer pause",
            "connect mc.example.org:25565", "/timer start", "join A", "hud");
        assertHas(output, "Timer is not running!");
        assertEquals(2, count(output, "Timer started!"));
        // B drew nothing; A's timer is back, paused when the player left A
        assertEquals(2, count(output, "text \""));
        assertHas(output, "at (5.0, 5.0) #FFFF00");
        // B, never started, and the server are both in the saved file; the server key turns
        // mc.example.org:25565 into server_mc.example.org_25565.
        String saved = Files.readString(config("elverel_timers.json"));
        assertHas(saved, "world_B");
        assertHas(saved, "server_mc.example.org_25565");
    }
    
    @Test
    void savedTimersComeBackAtTheNextStart() throws Exception {
        Files.createDirectories(config(""));
        // A: 65 000 ms and paused, drawn as 00:01:05 in yellow; B: one hour, running and not
        // paused, so it keeps counting and is drawn in white.
        Files.writeString(config("elverel_timers.json"), "{\"world_A\": {\"elapsedTime\": 65000, \"isRunning\": true, \"isPaused\": true},"
            + " \"world_B\": {\"elapsedTime\": 3600000, \"isRunning\": true, \"isPaused\": false}}");
        // There is no quit action here; the end of input still saves, and the second run relies on
        // that for C.
        String output = run("join A", "hud", "join B", "hud", "join C", "/timer start", "/timer pause");
        assertHas(output, "text \"00:01:05\" at (5.0, 5.0) #FFFF00");
        assertHas(output, "text \"01:00:0");
        assertHas(output, "at (5.0, 5.0) #FFFFFF");
        
        output = run("join C", "hud", "join B", "hud");
        // C was paused when the first run ended, so its saved paused state comes back in yellow.
        assertHas(output, "at (5.0, 5.0) #FFFF00");
        // B's hour plus the seconds it ran before the player left it.
        assertHas(output, "text \"01:00:");
    }
    
    @Test
    void leavingAWorldPausesItsTimerAndQuittingSavesAll() throws Exception {
        String output = run("join A", "/timer start", "disconnect", "hud");
        // After leaving there is no world, so the frame draws no timer at all.
        assertEquals(0, count(output, "text \""));
        // The timer still running in A is saved as paused, with exactly this JSON spacing.
        assertHas(Files.readString(config("elverel_timers.json")), "\"isPaused\": true");
        assertHas(output, "Client stopping, saving all timers...");
    }
    
    @Test
    void settingsScreenSetsWhatTheHudFollowsAtTheNextStart() throws Exception {
        // The settings changed here are saved, and the second run below, in the same folder, draws
        // with them.
        String output = run("menu", "modmenu", "click 1", "click 1", "click 1", "click 2", "click 3", "click 3",
            "type 4 12", "click 6", "type 7 #00FF00", "click 19", "screen", "click 25", "screen",
            "modmenu", "type 5 7", "esc", "screen");
        assertHas(output, "[1] at (113, 30): Animation: None");
        assertHas(output, "[6] at (113, 115): Pause Animation: Pulse");
        assertHas(output, "[16] at (153, 315): #FF0000");
        // The previews in the colours set
        assertHas(output, "rect (284.0, 171.0) to (302.0, 189.0) #00FF00");
        assertHas(output, "rect (284.0, 296.0) to (302.0, 314.0) #FF0000");
        // The game menu is on top in two of the three screen dumps, so leaving the settings screen
        // went back to the menu it was opened over both times.
        assertEquals(2, count(output, "Screen: Game Menu"));
        
        output = run("join A", "/timer start", "hud");
        // Centred and moved by 12, at the bottom less 7
        assertHas(output, "text \"00:00:0");
        // 224 equals 240 - 9 - 7, the bottom placement that TimerConfigTest checks for a 240-high
        // screen with a 9-pixel line.
        assertHas(output, "at (201.0, 224.0) #00FF00");
    }
}
