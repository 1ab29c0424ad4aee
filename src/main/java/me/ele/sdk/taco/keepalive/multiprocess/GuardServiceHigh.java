/*
 * Second half of the guard pair: when started, it binds to GuardService and to TacoService, each
 * through its own connection field, and brings back whichever peer dies. Both connections follow
 * one pattern. On connect, they register a death recipient on the peer's binder. On death or
 * disconnect, they start the peer and bind it again with the same connection. The guard connection
 * also starts TacoService whenever KeepAliveUtil says it is not running, so TacoService is covered
 * both by that check and by its own binding. onDestroy unbinds both connections.
 */
package me.ele.sdk.taco.keepalive.multiprocess;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import me.ele.sdk.taco.binder.KeepAliveBinder;
import me.ele.sdk.taco.keepalive.KeepAliveUtil;
import me.ele.sdk.taco.service.TacoService;

public class GuardServiceHigh extends Service {

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return new KeepAliveBinder();
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unbindService(guardServiceConnection);
    unbindService(tacoServiceConnection);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    CancelNotificationService.start(this);
    bindService(new Intent(GuardServiceHigh.this, GuardService.class),
        guardServiceConnection, Service.BIND_IMPORTANT);
    bindService(new Intent(GuardServiceHigh.this, TacoService.class), tacoServiceConnection,
        Service.BIND_IMPORTANT);
    // START_STICKY lets the system recreate this service after killing it, and onStartCommand then
    // runs again and redoes both binds.
    return START_STICKY;
  }

  private ServiceConnection guardServiceConnection = new ServiceConnection() {

    @Override
    public void onServiceConnected(ComponentName name, final IBinder binder) {
      // This check runs each time GuardService connects, so a stopped TacoService is restarted
      // even if its own binding has not reported a loss.
      if (!KeepAliveUtil.isTacoServiceRunning(GuardServiceHigh.this)) {
        Intent intentService = new Intent(GuardServiceHigh.this, TacoService.class);
        startService(intentService);
      }

      if (binder != null) {
        try {
          binder.linkToDeath(new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
              // Removing this recipient before rebinding keeps one death from being handled twice;
              // a new recipient is linked when the rebind connects.
              binder.unlinkToDeath(this, 0);

              Intent intentService = new Intent(GuardServiceHigh.this, GuardService.class);
              startService(intentService);
              bindService(new Intent(GuardServiceHigh.this, GuardService.class),
                  guardServiceConnection, Service.BIND_IMPORTANT);
            }
          }, 0);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      Intent intentService = new Intent(GuardServiceHigh.this, GuardService.class);
      startService(intentService);
      bindService(new Intent(GuardServiceHigh.this, GuardService.class), guardServiceConnection,
          Service.BIND_IMPORTANT);
    }
  };

  private ServiceConnection tacoServiceConnection = new ServiceConnection() {

    @Override
    public void onServiceConnected(ComponentName name, final IBinder binder) {
      // A null binder is skipped, so the death watch on TacoService is set only when it hands back
      // a binder; otherwise only onServiceDisconnected can trigger a restart.
      if (binder != null) {
        try {
          binder.linkToDeath(new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
              binder.unlinkToDeath(this, 0);

              Intent intentService = new Intent(GuardServiceHigh.this, TacoService.class);
              startService(intentService);
              bindService(new Intent(GuardServiceHigh.this, TacoService.class),
                  tacoServiceConnection, Service.BIND_IMPORTANT);
            }
          }, 0);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      // TacoService is restarted and rebound through tacoServiceConnection itself, so the next
      // onServiceConnected links a fresh death watch.
      Intent intentService = new Intent(GuardServiceHigh.this, TacoService.class);
      startService(intentService);
      bindService(new Intent(GuardServiceHigh.this, TacoService.class), tacoServiceConnection,
          Service.BIND_IMPORTANT);
    }
  };
}
