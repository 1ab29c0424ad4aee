/*
 * Loops a bundled raw audio resource from a started service. The player is created once in
 * onCreate, started on a new thread by each onStartCommand, and stopped in onDestroy, which then
 * starts the service again. onBind returns null, so the service can only be started, not bound.
 */
package me.ele.sdk.taco.keepalive.silent;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import me.ele.taco_socket.R;

public class PlayerMusicService extends Service {

  private MediaPlayer mediaPlayer;

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // MediaPlayer.create returns null if creation fails; startPlaying and stopPlaying check for
    // null.
    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no_notice);
    mediaPlayer.setLooping(true);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        startPlaying();
      }
    }).start();
    return START_STICKY;
  }

  private void startPlaying() {
    if (mediaPlayer != null) {
      mediaPlayer.start();
    }
  }

  private void stopPlaying() {
    if (mediaPlayer != null) {
      mediaPlayer.stop();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    stopPlaying();
    // Starting the service from its own onDestroy makes the system create a new instance, which
    // runs onCreate and onStartCommand again.
    startService(new Intent(getApplicationContext(), PlayerMusicService.class));
  }
}
