/*
 * Names the playback lifecycle stages from idle through preparing, playing, pause, stop and
 * complete to release.
 */
package me.ele.soundmanager.player;

public enum PlayState {

    idle,
    preparing,
    playing,
    pause,
    stop,
    complete,
    release;
}
