/*
 * A callback that receives how many ticks have passed since this listener's first tick.
 */
package app.tick;

public interface TickListener {
    void onTick(int index);
}
