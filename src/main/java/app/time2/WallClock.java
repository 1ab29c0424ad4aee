/*
 * Returns wall-clock milliseconds since the Unix epoch, which jump when the device time is
 * changed.
 */
package app.time2;

public class WallClock implements Clock {

    /**
     * 获取当前时间的毫秒数
     *
     * @return 当前时间的毫秒数
     */
    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
