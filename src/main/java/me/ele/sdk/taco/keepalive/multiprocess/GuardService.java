/*
 * Keeps a pair of services bound to each other so that each one can bring the other back. On start
 * it binds to GuardServiceHigh with BIND_IMPORTANT. When that binding connects, it also starts
 * TacoService if KeepAliveUtil reports it is not running. If the peer's binder dies or the
 * connection drops, the same connection object is used to start and rebind the peer, and
 * START_STICKY asks the system to recreate this service after it is killed. onStartCommand, the
 * death handler and onDestroy all share the one connection field.
 */
package me.ele.sdk.taco.keepalive.multiprocess;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import me.ele.mt.log.Logger;
import me.ele.mt.taco.log.LoggerFactory;
import me.ele.sdk.taco.binder.KeepAliveBinder;
import me.ele.sdk.taco.keepalive.KeepAliveUtil;
import me.ele.sdk.taco.service.TacoService;

public class GuardService extends Service {

  private static final String TAG = GuardService.class.getSimpleName();

  private Logger logger = LoggerFactory.getLogger(TAG);

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    // Each bind gets a fresh KeepAliveBinder; the peer links to its death to notice when this
    // process goes away.
    return new KeepAliveBinder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    logger.info("GuardService onDestroy");

    unbindService(serviceConnection);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    logger.info("GuardService onStartCommand");

    CancelNotificationService.start(this);

    Intent serviceIntent = new Intent(this, GuardServiceHigh.class);
    bindService(serviceIntent, serviceConnection, Service.BIND_IMPORTANT);
    return START_STICKY;
  }


  private ServiceConnection serviceConnection = new ServiceConnection() {

    @Override
    public void onServiceConnected(ComponentName name, final IBinder binder) {
      if (!KeepAliveUtil.isTacoServiceRunning(GuardService.this)) {
        Intent intentService = new Intent(GuardService.this, TacoService.class);
        startService(intentService);
      }

      if (binder != null) {
        try {
          binder.linkToDeath(new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
              // Unlinking first drops this recipient, so each death is handled once; the rebind's
              // onServiceConnected registers a new one.
              binder.unlinkToDeath(this, 0);

              Intent intentService = new Intent(GuardService.this, GuardServiceHigh.class);
              startService(intentService);
              bindService(new Intent(GuardService.this, GuardServiceHigh.class),
                  serviceConnection, Service.BIND_IMPORTANT);
            }
          }, 0);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      // The peer is started as well as bound, so it runs as a started service again and not only
      // while this binding lasts.
      Intent intentService = new Intent(GuardService.this, GuardServiceHigh.class);
      startService(intentService);
      bindService(new Intent(GuardService.this, GuardServiceHigh.class), serviceConnection,
          Service.BIND_IMPORTANT);
    }
  };
}
