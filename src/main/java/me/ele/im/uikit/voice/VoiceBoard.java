/*
 * A hold-to-talk text button for voice input. It maps a touch gesture onto three states: press to
 * speak, release to send, and release to cancel. Each state change updates the label and
 * background and is reported to one listener. Dragging above a fixed offset over the view's top
 * switches to cancel. Lifting or cancelling the touch resets the button and logs tracking events.
 * After a reset, the rest of that gesture is ignored until the next ACTION_DOWN.
 */
package me.ele.im.uikit.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import app.resources.DrawableIds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import compat.ContextColors;

import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.uikit.EIMTrackerCallback;
import me.ele.im.uikit.internal.Utils;

public class VoiceBoard extends AppCompatTextView {

  /**
   * 状态：按住说话
   */
  public static final int STATE_PRESS_TO_SPEAK = 0;
  /**
   * 状态：释放发送
   */
  public static final int STATE_RELEASE_TO_SEND = 1;
  /**
   * 状态：释放取消
   */
  public static final int STATE_RELEASE_TO_CANCEL = 2;
  private static final String TEXT_PRESS_TO_SPEAK = "按住 说话";
  private static final String TEXT_RELEASE_TO_SEND = "松开 发送";
  private static final String TEXT_RELEASE_TO_CANCEL = "松开 取消";
  private EIMTrackerCallback tracker;

  /**
   * Marks int values meant to be one of the STATE_ constants. Source retention means the
   * annotation is not kept in compiled classes.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface State {
  }

  private int state = STATE_PRESS_TO_SPEAK;
  /**
   * A negative offset from the view's top in pixels, set from Utils.dp2px(context, -48). If that
   * gives -96, a touch at y = -100 means cancel and y = -50 means send.
   */
  private int validRange = 0;
  private Drawable normalBg;
  private Drawable pressedBg;
  private OnStateChangeListener listener;
  private boolean shouldInteract = true;

  public VoiceBoard(Context context) {
    this(context, null);
  }

  public VoiceBoard(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  @SuppressLint("WrongConstant")
  private void init(Context context) {
    setText(TEXT_PRESS_TO_SPEAK);
    validRange = Utils.dp2px(context, -48);
    // resetTouchEvent calls this tracker on every reset.
    tracker = (EIMTrackerCallback) context.getSystemService("me.ele.im.service.TRACKER");
    normalBg = ContextColors.getDrawable(context, DrawableIds.im_voice_board_normal);
    pressedBg = ContextColors.getDrawable(context, DrawableIds.im_voice_board_pressed);
    ViewCompat.setBackground(this, normalBg);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // ACTION_DOWN re-enables interaction before the guard below, so each new gesture starts live
    // even after resetTouchEvent disabled the previous one.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        shouldInteract = true;
        break;
    }
    // Once a gesture has been reset, its remaining events are consumed with no state change.
    if (!shouldInteract) {
      return true;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        setDrawableAsPressed(true);
        notifyStateChanged(STATE_RELEASE_TO_SEND);
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        // The pressed background is reapplied on every move.
        setDrawableAsPressed(true);
        if (event.getY() < validRange) {
          notifyStateChanged(STATE_RELEASE_TO_CANCEL);
        } else {
          notifyStateChanged(STATE_RELEASE_TO_SEND);
        }
        break;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        resetTouchEvent();
        // The click is logged only when the gesture ends while interaction is still enabled.
        UIClickData();
        break;
      }
    }
    return true;
  }

  /**
   * Ends the current gesture: it blocks further events until the next down, restores the normal
   * background and label, notifies the listener, and sends tracker event 3.
   */
  void resetTouchEvent() {
    shouldInteract = false;
    setDrawableAsPressed(false);
    notifyStateChanged(STATE_PRESS_TO_SPEAK);
    tracker.onTracker(getContext(), 3, null);
  }

  private void UIClickData() {
    Map<String, String> clickContent = EIMUTManager.getCurCidDataMap();
    EIMUTManager.getInstance()
            .trackClickEvent(this, "IM", "Click_IM_input_voice_button",
                    String.format("%s.%s.%s", "bx24059", "cx94091",
                            "dx94179"), clickContent);
  }

  /**
   * Logs a view exposure. The spm string joins a fixed first part with the given parts; for
   * example, "cx1" and "dx2" give "bx24059.cx1.dx2".
   */
  public void UTTrackData(String eventName, String spmC, String spmD) {
    Map<String, String> componentExposureData = EIMUTManager.getCurCidDataMap();
    EIMUTManager.getInstance()
            .trackExposureView(this, "IM", eventName, String.format("%s.%s.%s", "bx24059", spmC, spmD),
                    componentExposureData);
  }


  private void notifyStateChanged(@State int newState) {
    // Repeated states are dropped, so the listener sees only real transitions. For example, many
    // MOVE events below the threshold produce a single RELEASE_TO_SEND.
    if (newState == state) {
      return;
    }
    switch (newState) {
      case STATE_PRESS_TO_SPEAK:
        setText(TEXT_PRESS_TO_SPEAK);
        break;
      case STATE_RELEASE_TO_SEND:
        setText(TEXT_RELEASE_TO_SEND);
        break;
      case STATE_RELEASE_TO_CANCEL:
        setText(TEXT_RELEASE_TO_CANCEL);
        break;
      // An unknown value leaves the label unchanged but is still reported and stored.
      default:
        // do nothing
        break;
    }
    if (listener != null) {
      // The listener runs before the field is updated, so it receives the previous state as
      // oldState.
      listener.onStateChanged(state, newState);
    }
    state = newState;
  }

  private void setDrawableAsPressed(boolean pressed) {
    ViewCompat.setBackground(this, pressed ? pressedBg : normalBg);
  }

  public void setOnStateChangeListener(OnStateChangeListener listener) {
    this.listener = listener;
  }

  public interface OnStateChangeListener {
    void onStateChanged(@State int oldState, @State int newState);
  }
}
