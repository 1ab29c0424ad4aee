/*
 * Shows a top-anchored toast built from an inflated card layout with an optional title, content
 * line and icon, and keeps it on screen until a countdown ends or the user taps it. The
 * constructor inflates the layout once, wires the views, sets the view's context and sizes the
 * card. Each later show call only rebinds text and images into those same views. show starts a
 * DismissTimer and a self-reposting refresh loop only when the toast is hidden. hide cancels the
 * toast and the timer and sets the hidden flag, which stops the loop.
 */
package app.toast;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.lifecycle2.ApplicationHolder;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.lang.reflect.Field;

import me.ele.shopcenter.base.utils.ScreenUtils;

import image.ImageLoader2;

/**
 * 改版的toast提示
 */
public class CustomToast {
    private CardView cardView;
    private CardView iconCard;
    private Toast toast;
    private TextView titleView;
    private TextView contentView;
    private ImageView iconView;
    /**
     * show sets this to false and hide sets it back to true; refreshToast stops re-posting once it
     * is true.
     */
    private boolean hidden = true;

    private DismissTimer timer;
    /**
     * Runs the refresh loop; the no-argument constructor binds a new Handler to the calling
     * thread's Looper, so that thread must have one.
     */
    private Handler handler;

    private View view;


    public CustomToast() {
        this(new Handler());
    }

    public CustomToast(Handler handler) {
        this.handler = handler;
        view = LayoutInflater.from(ApplicationHolder.getApplication()).inflate(LayoutIds.base_push_message_toast, null);

        cardView = view.findViewById(ViewIds.home_push_status_pop_cardview);
        titleView = view.findViewById(ViewIds.home_push_status_pop_title_textview);
        contentView = view.findViewById(ViewIds.home_push_status_pop_textview_new);
        iconCard = view.findViewById(ViewIds.home_push_status_pop_cardview_icon);
        iconView = view.findViewById(ViewIds.home_push_status_pop_imageview);

        if (toast == null) {
            toast = new Toast(ApplicationHolder.getApplication());
        }
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);


        // On API 25 and later, reflection replaces the toast view's mContext with a DebugFlag
        // built from the original context and this toast; older versions keep the view as is.
        setViewContext(toast.getView(), new DebugFlag(toast.getView().getContext(), toast));
        // Runs after inflation because it writes into the card's existing layout params.
        setCardViewWidth(cardView);

        // A tap on the root or the content text passes the tapped view to the listener, if one is
        // set, and then dismisses the toast.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onclick(v);
                }
                hide();
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onclick(v);
                }
                hide();
            }
        });

    }

    private void setCardViewWidth(CardView mainCard) {
        // 屏幕两侧预留12dp, 计算宽度
        int margin = 12;
        // Example: if getScreenWidth returns 1080 and dpToPx(24) returns 72, the card becomes 1008
        // wide; a zero or negative result keeps the layout's own width and only logs.
        int newWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(margin * 2);
        if (newWidth > 0) {
            mainCard.getLayoutParams().width = newWidth;
        } else {
            Log.e("pt.CustomToast", "setCardViewWidth: newWidth <= 0");
        }
    }

    /**
     * Writes the context into View's private mContext field; any failure, such as the field not
     * being found, is logged and the view keeps its old context.
     */
    private static void setViewContext(@NonNull View view, @NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                Field field = View.class.getDeclaredField("mContext");
                field.setAccessible(true);
                field.set(view, context);
            } catch (Throwable t) {
                Log.e("pt.CustomToast", "setContextCompat ", t);
            }
        }
    }

    /**
     * Shows the toast again every 3000 ms while hidden is false, so it stays up past a single
     * LENGTH_LONG period; each run checks the flag first, so the loop ends within one period after
     * hide.
     */
    private void refreshToast() {
        if (hidden) {
            return;
        }
        if (null == toast) {
            return;
        }
        toast.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshToast();
            }
        }, 3000);
    }

    /**
     * Cancels only what exists and then sets the flag; a refresh already posted on the handler
     * still runs once and returns because hidden is true.
     */
    public void hide() {
        Log.d("pt.CustomToast", "hide");
        if (toast != null) {
            toast.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        hidden = true;
    }

    public void show(String titleText, String contentText, String iconUrl, String highLightText, int delay) {
        Log.d("pt.CustomToast", "show: titleText=" + titleText + " contentText=" + contentText + " imageUrl=" + iconUrl + " highlightText=" + highLightText);
        // An empty title removes the title row instead of leaving blank space.
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(highLightText) && titleText.contains(highLightText)) {
            SpannableString builder = new SpannableString(titleText);
            int start = titleText.indexOf(highLightText);
            if (start != -1) {
                int end = start + highLightText.length();
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9000"));
                builder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            titleView.setText(builder);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(contentText)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(contentText);
            contentView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(iconUrl)) {
            iconCard.setVisibility(View.GONE);
        } else {
            // A new loader is created on each call to fill iconView from iconUrl, and the icon
            // card is made visible at once.
            ImageLoader2 imageLoader2 = new ImageLoader2();
            imageLoader2.loadImage(ApplicationHolder.getApplication(), iconUrl, iconView, 0);
            iconCard.setVisibility(View.VISIBLE);
        }

        // If the toast is already showing, only the views change: the running timer is kept and
        // this delay is ignored, so the first dismissal time stands.
        if (hidden) {
            // delay is in milliseconds; the 1000 ms tick interval has no effect because onTick is
            // empty.
            timer = new DismissTimer(delay, 1000);
            timer.start();
            hidden = false;
            refreshToast();
        }
    }

    /**
     * When this is null, a tap only dismisses the toast.
     */
    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onclick(View view);
    }


    /**
     * Counts down the delay passed to show and then calls hide on the enclosing toast.
     */
    public class DismissTimer extends CountDownTimer {

        public DismissTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            hide();
        }
    }


}
