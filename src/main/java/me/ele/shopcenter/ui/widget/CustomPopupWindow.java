/*
 * Shows a message popup, sized relative to the screen, next to an anchor view. The constructor
 * sizes the window, then inflates and binds the content; setMessage or setMessageRes fill the
 * text. showAtAnchor defers positioning to the anchor's message queue, and showPending reports
 * whether such a deferred show has not yet run.
 */
package me.ele.shopcenter.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.ele.shopcenter.R;
import me.ele.shopcenter.util.ScreenUtil;

public class CustomPopupWindow extends PopupWindow {
    public static final int DIRECTION_TOP = 1;
    public static final int DIRECTION_BOTTOM = 2;
    public static final int DIRECTION_LEFT = 3;
    public static final int DIRECTION_RIGHT = 4;

    private static final int MARGIN = 10;

    @Bind(R.id.tv_pop_content)
    TextView tvContent;

    private Context context;
    private View contentView = null;
    private int[] anchorLocation = new int[2];
    private int popupWidth;
    private int popupHeight;
    private boolean showPending = false;

    public CustomPopupWindow(Context context) {
        super(context);

        this.context = context;

        // The size is a fixed fraction of the screen: on a 1080 x 1920 screen the popup is 960 x
        // 360 pixels.
        popupWidth = (int) (ScreenUtil.getScreenWidth(context) * 0.8888889f);
        popupHeight = (int) (ScreenUtil.getScreenHeight(context) * 0.1875f);

        setWidth(popupWidth);
        setHeight(popupHeight);

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_home_pop_toast, null);
        setContentView(contentView);
        setBackgroundDrawable(null);
        setTouchable(true);
        setOutsideTouchable(true);

        ButterKnife.bind(this, contentView);
    }

    @OnClick(R.id.tv_pop_know)
    public void knowOnclick() {

        dismiss();
    }

    public void setMessageRes(int redId) {
        if (null != tvContent) {
            tvContent.setText(context.getString(redId));
        }
    }

    public void setMessage(String value) {
        if (null != tvContent) {
            tvContent.setText(value);
        }
    }

    public void showAtAnchor(final View anchor, final int direction) {
        if (anchor == null || direction < DIRECTION_TOP || direction > DIRECTION_RIGHT) {
            return;
        }

        // Set before posting, so callers checking isShowPending do not queue a second show while
        // this one waits.
        showPending = true;

        // Posting runs the placement after pending layout, so the anchor's screen position and
        // size are current.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                anchor.getLocationOnScreen(anchorLocation);
                int x = anchorLocation[0];
                int y = anchorLocation[1];

                if (direction == DIRECTION_TOP) {
                    // Example: anchor at (100, 800), 200 wide, popup 960 x 360. TOP centres
                    // horizontally at x = 100 + 100 - 480 = -380 and sets y = 800 - 360 - 10 =
                    // 430, leaving a 10-pixel gap.
                    x = x + anchor.getWidth() / 2 - popupWidth / 2;
                    y = y - popupHeight - MARGIN;
                } else if (direction == DIRECTION_BOTTOM) {
                    x = x + anchor.getWidth() / 2 - popupWidth / 2;
                    y = y + anchor.getHeight() + MARGIN;
                } else if (direction == DIRECTION_LEFT) {
                    x = x - popupWidth - MARGIN;
                    y = y + anchor.getHeight() / 2 - popupHeight / 2;
                } else {
                    x = x + anchor.getWidth() + MARGIN;
                    y = y + anchor.getHeight() / 2 - popupHeight / 2;
                }

                showPending = false;
                showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
            }
        });
    }

    public boolean isShowPending() {
        return showPending;
    }
}
