/*
 * Passes an IBinder to another process inside the extras of an empty cursor. A provider returns a
 * BinderCursor from query, and the caller gets the binder back with extractBinder. BinderWrapper
 * makes the binder Parcelable by writing it as a strong binder, so the Bundle can carry it.
 */
package me.ele.sdk.taco.contentprovide;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderCursor extends MatrixCursor {

  private static final String BINDER_KEY = "binder";

  private Bundle extras = new Bundle();

  public BinderCursor(IBinder binder) {
    // The cursor has no columns and no rows; only its extras matter.
    super(new String[0]);
    this.extras.putParcelable(BINDER_KEY, new BinderWrapper(binder));
  }

  @Override
  public Bundle getExtras() {
    return extras;
  }

  /**
   * Expects the cursor's extras to be non-null, which bindPushProcess checks first. Returns null
   * when no wrapper is stored under the key.
   */
  public static IBinder extractBinder(Cursor cursor) {
    Bundle bundle = cursor.getExtras();
    // Lets the Bundle find the BinderWrapper class when it unparcels data that came from another
    // process.
    bundle.setClassLoader(BinderCursor.class.getClassLoader());
    BinderWrapper wrapper = bundle.getParcelable(BINDER_KEY);
    return wrapper != null ? wrapper.binder : null;
  }

  public static class BinderWrapper implements Parcelable {

    private IBinder binder;

    public static final Creator<BinderWrapper> CREATOR = new Creator<BinderWrapper>() {
      @Override
      public BinderWrapper createFromParcel(Parcel in) {
        return new BinderWrapper(in);
      }

      @Override
      public BinderWrapper[] newArray(int size) {
        return new BinderWrapper[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Must mirror the Parcel constructor: exactly one strong binder is written and read.
      dest.writeStrongBinder(binder);
    }

    public BinderWrapper(IBinder binder) {
      this.binder = binder;
    }

    protected BinderWrapper(Parcel in) {
      binder = in.readStrongBinder();
    }


  }
}
