/*
 * Per-player settings that AsyncMediaPlayer reads: id for logs, surfaceless and sync for release
 * and surface handling.
 */
package com.uc.media;

public final class PlayerConfig {
    private static int lastId = -1;
    public int id;
    public String url;
    public int type;
    public boolean surfaceless;
    public boolean sync;
    public boolean extraOption = false;
    public boolean debug;
    public String referer;

    /**
     * Ids from the no-argument constructor step by 2 from -1: 1, 3, 5 and so on.
     */
    private static int nextId() {
        int i = lastId + 2;
        lastId = i;
        return i;
    }

    public PlayerConfig() {
        this.type = 1;
        this.id = nextId();
    }

    /**
     * Takes the id as given without advancing the counter; extraOption stays false.
     */
    public PlayerConfig(int id, int type2, String url2, boolean surfaceless2, boolean sync, boolean debug2) {
        this.id = id;
        this.type = type2;
        this.url = url2;
        this.surfaceless = surfaceless2;
        this.sync = sync;
        this.debug = debug2;
    }
}
