/*
 * Immutable holder for one log event: the constructor stamps the creation time in milliseconds and
 * stores module, point, level and the optional tags and measures as strings, which the getters
 * return unchanged.
 */
package log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LogRecord {
    //log的事件时间
    private final long timestamp;
    @NonNull
    private final String module;
    @NonNull
    private final String point;
    @NonNull
    private final String level;
    @Nullable
    private final String tags;
    @Nullable
    private final String measures;

    /**
     * Six string slots: the first five are left-aligned and padded to 15, 10, 25, 60 and 1
     * characters, and the last is unpadded and followed by a newline.
     */
    public static String LOG_FORMAT = "%-15s %-10s %-25s  %-60s  %-1s  %s\n";


    public LogRecord(@NonNull String module, @NonNull String point, @NonNull String level, @Nullable String tags, @Nullable String measures) {
        // The caller does not supply the time, so it always marks when this object was built.
        this.timestamp = System.currentTimeMillis();
        this.module = module;
        this.point = point;
        this.level = level;
        this.tags = tags;
        this.measures = measures;
    }

    @NonNull
    public String getLevel() {
        return level;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Nullable
    public String getMeasures() {
        return measures;
    }


    @NonNull
    public String getPoint() {
        return point;
    }

    @Nullable
    public String getTags() {
        return tags;
    }

    @NonNull
    public String getModule() {
        return module;
    }
}
