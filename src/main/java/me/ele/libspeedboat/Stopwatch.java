/*
 * Records a wall-clock start time in milliseconds; create returns an instance that has already
 * been started.
 */
package me.ele.libspeedboat;

public class Stopwatch {
    private long startTime = 0;
    private long lastTime = 0;

    public static Stopwatch create() {
        Stopwatch stopwatch = new Stopwatch();
        stopwatch.start();
        return stopwatch;
    }

    /**
     * Each call overwrites startTime, so calling start again restarts the measurement.
     */
    public void start() {
        startTime = System.currentTimeMillis();
    }
}
