/*
 * A stopwatch on wall-clock milliseconds. start begins timing or resumes it, pause freezes the
 * reading into elapsedTime, and reset stops it, after which the reading is zero. getElapsedMillis
 * returns either the frozen value or now minus startTime. The setters write fields directly,
 * skipping that bookkeeping.
 */
package com.elverel;

public class Timer {
    private boolean running;
    private boolean paused;
    // While running, the start shifted forward by the time spent paused
    private long startTime;
    // While paused, the frozen time
    private long elapsedTime;
    
    public void start() {
        if (!running) {
            running = true;
            paused = false;
            startTime = System.currentTimeMillis();
        } else if (paused) {
            paused = false;
            // Resuming moves the start back by the frozen time. For example, 30000 ms frozen and
            // resumed at 100000 gives startTime 70000, so the reading carries on from 30000.
            startTime = System.currentTimeMillis() - elapsedTime;
        }
    }
    
    public void pause() {
        // The live value is read before paused is set, so it is what gets frozen. Pausing twice
        // keeps the same value, because the paused branch returns elapsedTime.
        elapsedTime = getElapsedMillis();
        paused = true;
    }
    
    public void reset() {
        running = false;
        paused = false;
        elapsedTime = 0;
    }
    
    public boolean isRunning() {
        return running;
    }
    
    public boolean isPaused() {
        return paused;
    }
    
    public long getElapsedMillis() {
        if (!running) {
            return 0;
        }
        return paused ? elapsedTime : System.currentTimeMillis() - startTime;
    }
    
    public String getFormattedTime() {
        long seconds = getElapsedMillis() / 1000;
        // For example, 3725400 ms gives 3725 s, printed 01:02:05. Hours are not wrapped.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
    
    public void setRunning(boolean running) {
        this.running = running;
    }
    
    public void setPaused(boolean paused) {
        this.paused = paused;
    }
    
    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }
    
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
