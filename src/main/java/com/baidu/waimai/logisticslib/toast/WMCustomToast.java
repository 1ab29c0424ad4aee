package com.baidu.waimai.logisticslib.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.R;

/**
 * Toast drawn as a Dialog on the given Activity; ToastHelper uses it when notifications are
 * disabled. Showing goes through WMToastNotificationManagerService, and TN holds the window state
 * and does the actual show and hide.
 */
public class WMCustomToast implements ToastInterface {
  static final String TAG = "WMCustomToast";
  static final boolean localLOGV = true;

  /**
   * Show the view or text notification for a short period of time.  This is the default.
   *
   * @see #setDuration
   */
  public static final int LENGTH_SHORT = 0;

  /**
   * Show the view or text notification for a long period of time.
   *
   * @see #setDuration
   */
  public static final int LENGTH_LONG = 1;

  private static final String RESOURCE_DEF_PACKAGE = "android";
  private static final String RESOURCE_DIMEN_TYPE = "dimen";
  private static final String RESOURCE_LAYOUT_TYPE = "layout";

  protected final TN mTN;
  protected final Activity mContext;

  protected View mNextView;
  protected int mDuration;

  public WMCustomToast(Activity context) {
    mContext = context;
    mTN = new TN();
    if (context != null) {
      // Prefers the platform's toast_y_offset dimen. getIdentifier returns 0 when it is absent,
      // and the library's own dimen is used then.
      int yOffsetId = context.getResources()
          .getIdentifier("toast_y_offset", RESOURCE_DIMEN_TYPE, RESOURCE_DEF_PACKAGE);
      if (yOffsetId <= 0) {
        yOffsetId = R.dimen.toast_y_offset;
      }
      mTN.mY = context.getResources().getDimensionPixelSize(yOffsetId);
      // With a null context, gravity and offsets stay 0.
      mTN.mGravity = Gravity.BOTTOM;
    }
  }

  /**
   * Show the view for the specified duration.
   */
  @Override
  public void show() {
    // Nothing here throws. A null view is only logged, and any exception, such as a null context,
    // is swallowed, so the toast is silently not shown.
    try {
      if (mNextView == null) {
        Log.e(TAG, "setView must have been called before show(), Maybe context is null");
      }
      WMToastNotificationManagerService service = getService();
      String pkg = mContext.getApplication().getPackageName();
      TN tn = mTN;
      tn.setView(mNextView);
      // This passes the raw LENGTH_* value held in mDuration, not the milliseconds TN derives.
      service.enqueueToast(pkg, tn, mDuration);
    } catch (Exception e) {
    }
  }

  /**
   * Close the view if it's showing, or don't show it if it isn't showing yet.
   */
  @Override
  public void cancel() {
    try {
      // TN hides the view on its handler, then the service is asked to drop this TN. Failures are
      // swallowed.
      mTN.cancel();
      getService().cancelToast(mContext.getApplication().getPackageName(), mTN);
    } catch (Exception e) {
    }
  }

  /**
   * Set the view to show.
   *
   * @see #getView
   */
  @Override
  public ToastInterface setView(View view) {
    mNextView = view;
    mTN.setView(mNextView);
    // Returns TN, not this, so any chained call after setView, setMargin, setText or setGravity
    // configures TN directly.
    return mTN;
  }

  /**
   * Return the view.
   *
   * @see #setView
   */
  public View getView() {
    return mNextView;
  }

  /**
   * Set how long to show the view for.
   *
   * @see #LENGTH_SHORT
   * @see #LENGTH_LONG
   */
  public void setDuration(int duration) {
    mDuration = duration;
    // The raw value is kept for the queue, and TN converts its own copy to milliseconds.
    mTN.setDuration(duration);
  }

  /**
   * Not supported here; use {@link #setDuration(int)}. Always returns null.
   */
  @Override
  public ToastInterface setDuration(long duration) {
    return null;
  }

  /**
   * Return the duration.
   *
   * @see #setDuration
   */
  public int getDuration() {
    return mDuration;
  }

  /**
   * Set the margins of the view.
   *
   * @param horizontalMargin The horizontal margin, in percentage of the
   *                         container width, between the container's edges and the
   *                         notification
   * @param verticalMargin   The vertical margin, in percentage of the
   *                         container height, between the container's edges and the
   *                         notification
   */
  @Override
  public ToastInterface setMargin(float horizontalMargin, float verticalMargin) {
    mTN.setMargin(horizontalMargin, verticalMargin);
    return mTN;
  }

  /**
   * Return the horizontal margin.
   */
  public float getHorizontalMargin() {
    return mTN.mHorizontalMargin;
  }

  /**
   * Return the vertical margin.
   */
  public float getVerticalMargin() {
    return mTN.mVerticalMargin;
  }

  @Override
  public ToastInterface setText(String text) {
    mTN.setText(text);
    return mTN;
  }

  /**
   * Set the location at which the notification should appear on the screen.
   *
   * @see Gravity
   * @see #getGravity
   */
  @Override
  public ToastInterface setGravity(int gravity, int xOffset, int yOffset) {
    mTN.setGravity(gravity, xOffset, yOffset);
    return mTN;
  }

  /**
   * Get the location at which the notification should appear on the screen.
   *
   * @see Gravity
   * @see #setGravity
   */
  public int getGravity() {
    return mTN.mGravity;
  }

  /**
   * Return the X offset in pixels to apply to the gravity's location.
   */
  public int getXOffset() {
    return mTN.mX;
  }

  /**
   * Return the Y offset in pixels to apply to the gravity's location.
   */
  public int getYOffset() {
    return mTN.mY;
  }

  /**
   * Returns TN's live params, not a copy. handleShow overwrites gravity, x, y and margins but
   * keeps other edits.
   */
  public WindowManager.LayoutParams getWindowParams() {
    return mTN.mParams;
  }

  /**
   * Make a standard toast that just contains a text view.
   *
   * @param context  The activity to use.
   * @param text     The text to show.  Can be formatted text.
   * @param duration How long to display the message.  Either {@link #LENGTH_SHORT} or
   *                 {@link #LENGTH_LONG}
   */
  public static WMCustomToast makeText(Activity context, CharSequence text, int duration) {
    WMCustomToast result;
    try {
      result = new WMCustomToast(context);
      LayoutInflater inflate = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      // Prefers the platform layout and falls back to the library one. Either layout must hold a
      // TextView with id android.R.id.message, or the cast or setText fails.
      int layoutId = context.getResources().getIdentifier("transient_notification",
          RESOURCE_LAYOUT_TYPE, RESOURCE_DEF_PACKAGE);
      if (layoutId <= 0) {
        layoutId = R.layout.transient_notification;
      }
      View v = inflate.inflate(layoutId, null);
      TextView tv = (TextView) v.findViewById(
          android.R.id.message);
      tv.setText(text);
      result.mNextView = v;
      // Only this field is set. TN's own duration stays 0.
      result.mDuration = duration;
    } catch (Exception e) {
      // On any failure, including a null context, the result has no view, and show() then displays
      // nothing.
      result = new WMCustomToast(context);
    }
    return result;
  }

  /**
   * Make a standard toast that just contains a text view with the text from a resource.
   *
   * @param context  The activity to use.
   * @param resId    The resource id of the string resource to use.  Can be formatted text.
   * @param duration How long to display the message.  Either {@link #LENGTH_SHORT} or
   *                 {@link #LENGTH_LONG}
   * @throws Resources.NotFoundException if the resource can't be found.
   */
  public static WMCustomToast makeText(Activity context, int resId, int duration)
      throws Resources.NotFoundException {
    return makeText(context, context.getResources().getText(resId), duration);
  }

  /**
   * Update the text in a WMCustomToast that was previously created using one of the makeText()
   * methods.
   *
   * @param resId The new text for the toast.
   */
  public void setText(int resId) {
    setText(mContext.getText(resId));
  }

  /**
   * Update the text in a WMCustomToast that was previously created using one of the makeText()
   * methods.
   *
   * @param s The new text for the toast.
   */
  public void setText(CharSequence s) {
    // Text can only change on a view from makeText that holds android.R.id.message. Anything else
    // throws.
    if (mNextView == null) {
      throw new RuntimeException("This WMCustomToast was not " +
          "created with WMCustomToast.makeText()");
    }
    TextView tv = (TextView) mNextView.findViewById(
        android.R.id.message);
    if (tv == null) {
      throw new RuntimeException("This WMCustomToast was not " +
          "created with WMCustomToast.makeText()");
    }
    tv.setText(s);
  }

  private WMToastNotificationManagerService getService() {
    return WMToastNotificationManagerService.getInstance();
  }


  /**
   * Holds the window params and the view. show and cancel post to mHandler, which Handler() binds
   * to the looper of the thread creating TN; a thread without a looper throws there.
   */
  private static class TN implements ToastInterface {
    int mGravity;
    int mX, mY;
    float mHorizontalMargin;
    float mVerticalMargin;

    int mDuration;

    View mView;
    View mNextView;
    WindowManager mWM;
    Dialog dialog;

    /**
     * Toast-like window: wraps its content, translucent, toast animation, and never focusable or
     * touchable, so input reaches the activity behind it.
     */
    TN() {
      final WindowManager.LayoutParams params = mParams;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      params.width = WindowManager.LayoutParams.WRAP_CONTENT;
      params.format = PixelFormat.TRANSLUCENT;
      params.windowAnimations = android.R.style.Animation_Toast;
      params.setTitle(TAG);
      params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
          | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
          | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }


    /**
     * schedule handleShow into the right thread
     */
    final Runnable mShow = new Runnable() {
      @Override
      public void run() {
        handleShow();
      }
    };

    /**
     * schedule handleHide into the right thread
     */
    final Runnable mHide = new Runnable() {
      @Override
      public void run() {
        handleHide();
        // Clearing mNextView means a later handleShow does nothing until setView is called again.
        mNextView = null;
      }
    };

    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    final Handler mHandler = new Handler();

    @Override
    public ToastInterface setGravity(int gravity, int xOffset, int yOffset) {
      mGravity = gravity;
      mX = xOffset;
      mY = yOffset;
      return this;
    }

    @Override
    public ToastInterface setDuration(long duration) {
      // Maps 0 (LENGTH_SHORT) to 2000 ms and 1 (LENGTH_LONG) to 1000 * 3.5 = 3500 ms. Other values
      // are used as milliseconds.
      if (duration < 0) {
        mDuration = 0;
      }
      if (duration == 0) {
        mDuration = 1000 * 2;
      } else if (duration == 1) {
        mDuration = (int) (1000 * 3.5);
      } else {
        mDuration = (int) duration;
      }
      return this;
    }

    @Override
    public ToastInterface setView(View view) {
      mNextView = view;
      return this;
    }

    @Override
    public ToastInterface setMargin(float horizontalMargin, float verticalMargin) {
      mHorizontalMargin = horizontalMargin;
      mVerticalMargin = verticalMargin;
      return this;
    }

    @Override
    public ToastInterface setText(String text) {
      if (mNextView == null) {
        throw new RuntimeException("This WMCustomToast was not " +
            "created with WMCustomToast.makeText()");
      }
      TextView tv = (TextView) mNextView.findViewById(
          android.R.id.message);
      if (tv == null) {
        throw new RuntimeException("This WMCustomToast was not " +
            "created with WMCustomToast.makeText()");
      }
      tv.setText(text);
      return this;
    }

    @Override
    public void show() {
      if (localLOGV) {
        Log.v(TAG, "SHOW: " + this);
      }
      mHandler.post(mShow);
    }

    @Override
    public void cancel() {
      if (localLOGV) {
        Log.v(TAG, "HIDE: " + this);
      }
      mHandler.post(mHide);
    }

    public void handleShow() {
      try {
        if (localLOGV) {
          Log.v(TAG, "HANDLE SHOW: " + this + " mView=" + mView
              + " mNextView=" + mNextView);
        }
        // Reference comparison: showing the same view again is a no-op until handleHide has
        // cleared mView.
        if (mView != mNextView) {
          mView = mNextView;
          // The view must come from an Activity context; a failed cast or a null view is swallowed
          // by the catch. No dialog is attached to a finishing activity.
          Activity activity = (Activity) mView.getContext();
          if (activity.isFinishing()) {
            return;
          }
          mWM = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
          Configuration config = mView.getContext().getResources().getConfiguration();
          int gravity;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Resolves START/END into LEFT/RIGHT for the layout direction.
            // Configuration.getLayoutDirection exists only from API 17.
            gravity = Gravity.getAbsoluteGravity(mGravity, config.getLayoutDirection());
          } else {
            gravity = mGravity;
          }
          mParams.gravity = gravity;
          // Fill gravity gets full weight so the window stretches along that axis.
          if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
            mParams.horizontalWeight = 1.0f;
          }
          if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
            mParams.verticalWeight = 1.0f;
          }
          mParams.x = mX;
          mParams.y = mY;
          mParams.verticalMargin = mVerticalMargin;
          mParams.horizontalMargin = mHorizontalMargin;
          // The earlier dialog is dismissed only when the new view already has a parent and that
          // dialog is still showing.
          if (mView.getParent() != null && dialog != null && dialog.isShowing()) {
            Log.v(TAG, "dialog= " + dialog + " dismiss in" + this);
            dialog.dismiss();
          }
          Log.v(TAG, "dialog= " + dialog + " show in " + this);
          // A new Dialog every time. setAttributes applies the toast params to its window.
          dialog = new Dialog(activity, R.style.WMToastDialog);
          dialog.setContentView(mView);
          dialog.getWindow().setAttributes(mParams);
          dialog.show();
        }
      } catch (Exception e) {

      }
    }

    public void handleHide() {
      try {
        if (localLOGV) {
          Log.v(TAG, "HANDLE HIDE: " + this + " mView=" + mView);
        }
        if (mView != null) {
          // only hide a view that is attached to a window
          if (mView.getWindowToken() != null) {
            Activity activity = (Activity) mView.getContext();
            if (activity.isFinishing()) {
              return;
            }
            // mView is cleared only for an attached view whose activity is not finishing.
            // Otherwise the reference check in handleShow keeps skipping that view.
            mView = null;
            if (dialog != null) {
              dialog.dismiss();
              // Cleared so handleShow does not dismiss this dialog a second time.
              dialog = null;
            }
          }
        }
      } catch (Exception e) {

      }
    }
  }
}
