/*
 * Tests Timer on its own: pausing freezes the elapsed time, resuming continues from it, reset
 * clears it, and the elapsed time formats as HH:MM:SS.
 */
package com.elverel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TimerTest {
    @Test
    void pausingFreezesTheTimeAndResumingGoesOnFromIt() throws InterruptedException {
        Timer timer = new Timer();
        timer.start();
        Thread.sleep(20);
        timer.pause();
        long frozen = timer.getElapsedMillis();
        assertTrue(frozen >= 20);
        Thread.sleep(20);
        assertEquals(frozen, timer.getElapsedMillis());
        
        long before = System.currentTimeMillis();
        timer.start();
        long elapsed = timer.getElapsedMillis();
        long after = System.currentTimeMillis();
        // Resuming may add at most the wall time spent across start and the read, so no paused
        // time is counted.
        assertTrue(elapsed >= frozen && elapsed <= frozen + after - before, elapsed + " after " + frozen);
        
        timer.reset();
        assertFalse(timer.isRunning());
        assertEquals(0, timer.getElapsedMillis());
    }
    
    @Test
    void formattedTimeHasTwoDigitsEachAndEveryHour() {
        Timer timer = new Timer();
        // Paused, so the elapsed time stays at the value set.
        timer.setRunning(true);
        timer.setPaused(true);
        timer.setElapsedTime(65_000);
        assertEquals("00:01:05", timer.getFormattedTime());
        // Hours are not capped at two digits: 100 h 1 min 1 s prints as 100:01:01.
        timer.setElapsedTime(100 * 3_600_000L + 61_000);
        assertEquals("100:01:01", timer.getFormattedTime());
    }
}
