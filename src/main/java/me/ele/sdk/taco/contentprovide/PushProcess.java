/*
 * Hands out a binder through a content provider and lets the app connect to it by querying that
 * provider. onCreate makes one PushBinder, and query wraps it in a BinderCursor. bindPushProcess
 * builds the authority from the package name, queries it, takes the binder out of the cursor's
 * extras and links to its death. The static connected flag turns repeated calls into no-ops while
 * the link holds. A death callback clears the flag and calls bindPushProcess again.
 */
package me.ele.sdk.taco.contentprovide;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import me.ele.foundation.Application;

public class PushProcess extends ContentProvider {

  private static final String TAG = "PushProcess";

  /**
   * Shared across the process. It is set only after linkToDeath succeeds, so a failed attempt can
   * be retried by calling again.
   */
  private static boolean connected = false;

  private PushBinder binder;

  public static void bindPushProcess() {
    if (connected) {
      return;
    }
    final Context context = Application.getApplicationContext();
    Uri uri = Uri.parse("content://" + context.getPackageName() + ".push.process");
    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
    // A null cursor, missing extras or a missing binder leaves connected false.
    if (cursor != null && cursor.getExtras() != null) {
      final IBinder remoteBinder = BinderCursor.extractBinder(cursor);
      if (remoteBinder != null) {
        IBinder.DeathRecipient deathRecipient = null;
        try {
          // rebind when the push process dies
          remoteBinder.linkToDeath(deathRecipient = new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
              // Cleared before rebinding; otherwise the early return in bindPushProcess would skip
              // the new bind.
              connected = false;
              remoteBinder.unlinkToDeath(this, 0);
              bindPushProcess();
            }
          }, 0);
          connected = true;
        } catch (RemoteException e) {
          e.printStackTrace();
          remoteBinder.unlinkToDeath(deathRecipient, 0);
        }
      }
    }
    if (cursor != null) {
      cursor.close();
    }
  }

  @Override
  public boolean onCreate() {
    binder = new PushBinder();

    return true;
  }

  @Nullable
  @Override
  public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
    // Each query returns a new cursor, but every one wraps the single PushBinder made in onCreate.
    BinderCursor binderCursor = new BinderCursor(binder);
    return binderCursor;
  }

  /**
   * The provider serves no data, so this method and the ones below return null or zero.
   */
  @Nullable
  @Override
  public String getType(@NonNull Uri uri) {
    return null;
  }

  @Nullable
  @Override
  public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
    return null;
  }

  @Override
  public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
    return 0;
  }


}
