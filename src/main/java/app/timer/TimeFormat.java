/*
 * Formats countdown durations and computes the delay until the next whole second.
 */
package app.timer;

public class TimeFormat {

    /**
     * @return minutes:second if < hours, otherwise hours:minutes:second
     */
    public static String formatDuration(long millis) {
        // Rounds partial seconds up, so 1 ms shows as 0:01 and 59,001 ms as 1:00.
        long second = (millis + 999) / 1000;// carry
        long minutes = (second / 60);
        // Hours appear from 3,600,000 ms up, which gives 1:00:00.
        if (minutes >= 60) {
            return String.format("%d:%02d:%02d", minutes / 60, minutes % 60, second % 60);
        } else {
            return String.format("%d:%02d", minutes, second % 60);
        }
    }

    /**
     * 00:00  (minutes:second) if < hours, otherwise hours:minutes:second
     */
    public static String formatClock(long millis) {
        long second = (millis + 999) / 1000;// carry
        long minutes = (second / 60);
        if (minutes >= 60) {
            return String.format("%d:%02d:%02d", minutes / 60, minutes % 60, second % 60);
        } else {
            // Minutes are zero-padded here, so 65,000 ms gives 01:05 where formatDuration gives
            // 1:05.
            return String.format("%02d:%02d", minutes, second % 60);
        }
    }

    /**
     * Never returns 0 for non-negative input: 12,345 gives 655, and an exact second such as 5,000
     * gives 1000.
     */
    public static long millisToNextSecond(long timeFromZero) {
        long remain = 1000 - (timeFromZero % 1000);
        return remain;
    }

}
