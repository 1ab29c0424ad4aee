/*
 * Declares the single entry point for handing a playback item to a player.
 */
package audio.player;

import androidx.annotation.NonNull;

import me.ele.soundmanager.player.playitem.PlaybackItem;

public interface QueuePlayer {

    PlaybackItem play(@NonNull PlaybackItem item);

}
