/*
 * Shows a level-activity bubble whose message panel slides in from the right, with text and icon
 * filled in by bindData. Expand and collapse both animate bubbleRoot's translationX between
 * maxTranslationX and that value minus the message panel's width. maxTranslationX is computed
 * after the view is attached. The expanded flag guards both directions, so a repeated expand or
 * collapse call is ignored. A ShowPolicy value decides whether an incoming BubbleMsg on
 * EventPoster may open the bubble; bindData, expand and those events all change it.
 */
package me.ele.shopcenter.order.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tracking.UtTracker;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.io.Serializable;

import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.ScreenUtils;
import me.ele.shopcenter.base.utils.StringUtil2;
import me.ele.shopcenter.base.utils.TouchAreaUtil;
import me.ele.shopcenter.base.utils.UiThreadUtil;

import org.greenrobot.eventbus.Subscribe;

public class LevelActivityBubbleView extends RelativeLayout implements View.OnClickListener {
    RelativeLayout bubbleRoot;
    private long finishedCount;
    private long targetCount;
    private String sharePerOrder = "";
    private String activityId = "";
    private boolean reached = false;
    /**
     * Id of the last reached activity that auto-expanded the bubble; updateLastShownId compares
     * against it so rebinding the same reached activity does not open the bubble again.
     */
    private String lastShownId = "";
    RelativeLayout homeContainer;
    ImageView iconView;
    RelativeLayout msgContainer;
    TextView msgText1;
    TextView msgText2;
    ImageView closeView;
    /**
     * Set as soon as expand starts and cleared as soon as collapse starts; expand, collapse and
     * refreshText all branch on it.
     */
    private boolean expanded = false;
    private OnClickListener expandClickListener;
    /**
     * Collapsed translationX of bubbleRoot, assigned in the runnable posted from initView; it
     * stays 0 until that runnable runs.
     */
    private int maxTranslationX;
    /**
     * Starts at NORMAL, so a NORMAL event reaching a visible bubble expands it.
     */
    private ShowPolicy showPolicy = ShowPolicy.NORMAL;

    public LevelActivityBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelActivityBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private String getFinishedText() {
        if (!reached) {
            return String.format("今日已完成%s单，达到%s单后", "" + finishedCount, "" + targetCount);
        }
        return String.format("今日已达到%s单", "" + targetCount);
    }

    private String getShareText() {
        if (!reached) {
            return String.format("之后每单可享%s", "" + sharePerOrder);
        }
        return String.format("已享受每单%s", "" + sharePerOrder);
    }

    /**
     * Builds the first message line with the counts colored by highlight; with finishedCount 3 and
     * targetCount 10, not reached, both 3 and 10 are colored, while the reached form shows only
     * targetCount.
     */
    private SpannableStringBuilder buildFinishedText() {
        if (!reached) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append("今日已完成");
            sb.append(highlight("" + finishedCount));
            sb.append("单，达到");
            sb.append(highlight("" + targetCount));
            sb.append("单后");
            return sb;
        } else {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append("今日已达到");
            sb.append(highlight("" + targetCount));
            sb.append("单");
            return sb;
        }
    }

    /**
     * Second line wraps sharePerOrder in highlight, with a different lead-in for the reached
     * state.
     */
    private SpannableStringBuilder buildShareText() {
        if (!reached) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append("每单享");
            sb.append(highlight(sharePerOrder));
            return sb;
        } else {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append("每单已享");
            sb.append(highlight(sharePerOrder));
            return sb;
        }
    }

    /**
     * Colors the whole string with the or_color_FFE68C resource color through
     * StringUtil2.createColorSpan.
     */
    private SpannableString highlight(String s) {
        return StringUtil2.createColorSpan(s, ResourceUtils.getColor(ColorIds.or_color_FFE68C));
    }

    void initView() {
        inflate(getContext(), LayoutIds.or_layout_level_activity_bubble_view, this);
        bubbleRoot = (RelativeLayout) findViewById(ViewIds.rl_bubble_root);
        homeContainer = (RelativeLayout) findViewById(ViewIds.ll_home_level_activity_container);
        iconView = (ImageView) findViewById(ViewIds.iv_level_activity_icon);
        msgContainer = (RelativeLayout) findViewById(ViewIds.rl_level_activity_msg);
        msgText1 = (TextView) findViewById(ViewIds.tv_level_activity_msg_1);
        msgText2 = (TextView) findViewById(ViewIds.tv_level_activity_msg_2);
        closeView = (ImageView) findViewById(ViewIds.iv_level_activity_close);
        iconView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        int i = InputViewUtils.dpToPx(8f);
        // Enlarges the close button's touch target by dpToPx(8f) around it.
        TouchAreaUtil.expandTouchArea(closeView, i);
        // onEvent is annotated with @Subscribe, so BubbleMsg delivery depends on this view being
        // registered with EventPoster here.
        EventPoster.getInstance().register(this);
        // Screen width and sizes are read in a posted runnable, after construction, and the bubble
        // then starts at the collapsed position.
        post(new Runnable() {
            @Override
            public void run() {
                int margin = InputViewUtils.dpToPx(14f);
                // Example: on a 1080 px wide screen where dpToPx(60f) is 180 and dpToPx(14f) is
                // 42, maxTranslationX is 1080 - 180 - 42 = 858.
                maxTranslationX = ScreenUtils.getScreenWidth() - InputViewUtils.dpToPx(60f) - margin;
                bubbleRoot.setTranslationX(maxTranslationX);
            }
        });
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Returns true only when the target is reached and the id differs from the one recorded, and
     * then records it; binding A reached gives true, A again gives false, B reached gives true.
     */
    private boolean updateLastShownId(String activityId, boolean finished) {
        if (!TextUtils.equals(activityId, lastShownId) && finished) {
            lastShownId = activityId;
            return true;
        }
        return false;
    }

    private void refreshText() {
        if (!reached) {
            msgText1.setText(buildFinishedText());
            msgText2.setText(buildShareText());
        } else {
            msgText1.setText(buildFinishedText());
            msgText2.setText(buildShareText());
        }
        // When already open, new text can change the panel width, so translation is re-pinned to
        // maxTranslationX minus the current panel width, the same end point expand animates to.
        if (expanded) {
            int bubbleWidth = msgContainer.getWidth();
            float diff = maxTranslationX - bubbleWidth;
            bubbleRoot.setTranslationX(diff);
        }
    }

    private void refreshIcon() {
        if (!reached) {
            iconView.setImageResource(DrawableIds.or_icon_level_activity_unfinish);
        } else {
            iconView.setImageResource(DrawableIds.or_icon_level_activity_finish);
        }
    }

    /**
     * Stores the new values and redraws icon and text before deciding on auto-expansion, so the
     * panel opens with current content.
     */
    public void bindData(long dailyFinishCount, long activityTarget, String activityStep, String activityId,
            boolean isHighestStep) {
        this.finishedCount = dailyFinishCount;
        this.targetCount = activityTarget;
        this.sharePerOrder = activityStep;
        this.activityId = activityId;
        this.reached = isHighestStep;
        refreshIcon();
        refreshText();
        // A newly reached activity sets POSITIVE and, if closed, expands, which turns it into
        // NEGATIVE; if already open the policy stays POSITIVE. Any other bind resets it to NORMAL.
        boolean changedActivity = updateLastShownId(this.activityId, this.reached);
        if (changedActivity) {
            setShowPolicy(ShowPolicy.POSITIVE);
            if (!expanded) {
                expand();
            }
        } else {
            setShowPolicy(ShowPolicy.NORMAL);
        }
    }

    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        // Animates a fraction from 0 to 1 linearly over 750 ms; each frame moves bubbleRoot left
        // by fraction times the panel width, e.g. fraction 0.5, a 400 px panel and maxTranslationX
        // 858 give 858 - 200 = 658.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.setDuration(750);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                UiThreadUtil.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        float translation = maxTranslationX;
                        // Width is read on every frame, so a panel whose width changes during the
                        // slide is followed.
                        int bubbleWidth = msgContainer.getWidth();
                        float diff = fraction * bubbleWidth;
                        float transLeft = translation - diff;
                        bubbleRoot.setTranslationX(transLeft);
                    }
                });
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                UiThreadUtil.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The close button appears only after the slide completes; collapse hides
                        // it again before sliding back.
                        closeView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
        // Expanding consumes a POSITIVE policy: with NEGATIVE, neither NORMAL nor POSITIVE events
        // expand the bubble until bindData or an event sets the policy again.
        if (showPolicy == ShowPolicy.POSITIVE) {
            setShowPolicy(ShowPolicy.NEGATIVE);
        }
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        closeView.setVisibility(View.GONE);
        expanded = false;
        // Starts from wherever bubbleRoot currently sits, so a partly open bubble slides back from
        // that point to maxTranslationX over 750 ms.
        float translationX = bubbleRoot.getTranslationX();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bubbleRoot, "translationX", translationX, maxTranslationX);
        objectAnimator.setDuration(750);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
            }
        });
        objectAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // Icon clicks are tracked, then expand runs (a no-op when already open), and the external
        // listener is called on every icon click.
        if (v == iconView) {
            UtTracker.trackPageEvent("pg_orderlist", "orderlist_activity_step_open_ck");
            expand();
            if (expandClickListener != null) {
                expandClickListener.onClick(v);
            }
        }
        // Close clicks are tracked and collapse the bubble.
        if (v == closeView) {
            UtTracker.trackPageEvent("pg_orderlist", "orderlist_activity_step_clz_ck");
            collapse();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the EventPoster registration made in initView.
        EventPoster.getInstance().unregister(this);
    }

    public void setOnExpandClickListener(OnClickListener listener) {
        expandClickListener = listener;
    }

    @Subscribe
    public void onEvent(LevelActivityBubbleView.BubbleMsg m) {
        // Events are ignored unless the view is VISIBLE, so after hide no event can expand it.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // An event expands the bubble only when its policy equals the current one and is NORMAL or
        // POSITIVE; NEGATIVE events never expand.
        switch (m.showPolicy) {
            case NORMAL:
                if (showPolicy == ShowPolicy.NORMAL) {
                    expand();
                }
                break;
            case POSITIVE:
                if (showPolicy == ShowPolicy.POSITIVE) {
                    expand();
                }
                break;
            case NEGATIVE:
                break;
            default:
        }
        // Runs after the expand check, so the event decides on the old policy, then replaces it; a
        // POSITIVE event on a POSITIVE view makes expand set NEGATIVE, and this line sets POSITIVE
        // back.
        if (m.isChangePolicy) {
            setShowPolicy(m.showPolicy);
        }
    }

    public void setShowPolicy(ShowPolicy showPolicy) {
        this.showPolicy = showPolicy;
    }

    /**
     * POSITIVE marks a newly reached activity, NEGATIVE follows the expansion that consumed it,
     * and NORMAL is what bindData sets when nothing new was reached.
     */
    public enum ShowPolicy {
        NORMAL, POSITIVE, NEGATIVE
    }

    /**
     * Event payload for EventPoster: showPolicy selects which bubbles may expand, and
     * isChangePolicy says whether receivers adopt that policy afterwards.
     */
    public static class BubbleMsg implements Serializable {
        public boolean isChangePolicy;
        public ShowPolicy showPolicy;

        public BubbleMsg(boolean changePolicy, ShowPolicy policy) {
            this.isChangePolicy = changePolicy;
            this.showPolicy = policy;
        }
    }
}
