/*
 * Shows a foldable, closable announcement banner for one conversation inside a given container,
 * and hides it for good once the user closes that same text. Before showing, showAnnouncement
 * compares the hashCode of the brief with the hash stored through UISP for the conversation; a
 * match means the user already closed this text. The banner view is inflated once and reused, and
 * it is taken out of the container and added back on each show. A tap on the fold area runs
 * cardViewAnimation and then foldIconAnimation, and flips unfoldStatus, which both builders read.
 */
package me.ele.im.limoo.activity.extension;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import me.ele.im.base.conversation.Announcement.AnnouncementJsonData;
import me.ele.im.location.DimensionUtils;
import me.ele.im.uikit.EIMAnnouncementCallback;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.db.UISP;

public class AnnouncementController {
    private static transient ISurgeon $surgeonFlag;
    /**
     * True while the card is expanded. Both animation builders read it when they are built, so the
     * fold click flips it only after building and starting the set.
     */
    private boolean unfoldStatus = true;
    private String mConversationId;
    private EIMImageLoaderAdapter mImageLoader;
    private Context mContext;
    private View mAnnountView;
    private final ViewGroup mContaineView;
    private EIMAnnouncementCallback mCallBack;

    public AnnouncementController(Context context, String mConversationId, ViewGroup constraintLayout, EIMImageLoaderAdapter eimImageLoaderAdapter, EIMAnnouncementCallback callback) {
        this.mContext = context;
        this.mContaineView = constraintLayout;
        this.mImageLoader = eimImageLoaderAdapter;
        this.mConversationId = mConversationId;
        this.mCallBack = callback;
    }

    /**
     * Builds a height animator for the card in pixels. When expanded it goes from dpToPx(i) down
     * to 0 in 400 ms; when folded it goes from 0 back up in 600 ms. For example, i = 84 on a
     * screen where one dp is two pixels gives 168 to 0.
     */
    private ValueAnimator cardViewAnimation(View view, int i) {
        ValueAnimator ofInt;
        // When InstrumentAPI.support reports key "3", the call is handed to $surgeonFlag and the
        // body below is skipped. The same check, each with its own key, opens every method here.
        if (!InstrumentAPI.support($surgeonFlag, "3")) {
            int dpToPx = DimensionUtils.dpToPx(i);
            if (this.unfoldStatus) {
                ofInt = ValueAnimator.ofInt(dpToPx, 0);
                ofInt.setDuration(400);
            } else {
                ofInt = ValueAnimator.ofInt(0, dpToPx);
                ofInt.setDuration(600);
            }
            ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, valueAnimator});
                        return;
                    }
                    // Writing the height into the layout params alone does not resize the view.
                    // The requestLayout call that follows is needed for each frame to take effect.
                    view.getLayoutParams().height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                    view.requestLayout();
                }
            });
            return ofInt;
        }
        return (ValueAnimator) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, view, Integer.valueOf(i)});
    }

    /**
     * Rotates the fold icon 0 to 180 degrees when expanded and 180 to 360 when folded, in 200 ms.
     * A rotation of 360 looks the same as 0, so the next fold can start again from 0 without a
     * visible jump.
     */
    private ValueAnimator foldIconAnimation(View view) {
        ValueAnimator ofFloat;
        if (!InstrumentAPI.support($surgeonFlag, "4")) {
            if (this.unfoldStatus) {
                ofFloat = ValueAnimator.ofFloat(0.0f, 180.0f);
            } else {
                ofFloat = ValueAnimator.ofFloat(180.0f, 360.0f);
            }
            ofFloat.setDuration(200L);
            ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, valueAnimator});
                        return;
                    }
                    view.setRotation(((Float) valueAnimator.getAnimatedValue()).floatValue());
                }
            });
            return ofFloat;
        }
        return (ValueAnimator) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, view});
    }

    /**
     * Inflates with attachToRoot false, so the view is not yet in the container; showAnnouncement
     * adds it. Later calls return the same cached view.
     */
    private View getmAnnountView() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (View) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        if (this.mAnnountView == null) {
            this.mAnnountView = LayoutInflater.from(this.mContext).inflate(LayoutIds.popup_announcement, this.mContaineView, false);
        }
        return this.mAnnountView;
    }

    public void showAnnouncement(final AnnouncementJsonData announcement) {
        if (!InstrumentAPI.support($surgeonFlag, "2")) {
            try {
                // Nothing is shown unless there is a non-empty brief, a container and a non-empty
                // conversation id.
                if (announcement != null && !TextUtils.isEmpty(announcement.announcementBrief) && this.mContaineView != null && !TextUtils.isEmpty(this.mConversationId)) {
                    String brief = announcement.announcementBrief;
                    // The stored hash is written when the user closes the banner. An equal hash
                    // means this same brief was already closed for this conversation.
                    if (brief.hashCode() != UISP.getAnnouncementContentHash(this.mConversationId)) {
                        final View contentView = getmAnnountView();
                        if (contentView != null) {
                            // A View can have only one parent, so the reused view is detached
                            // first. Otherwise the addView at the end would throw.
                            if (this.mContaineView.indexOfChild(contentView) != -1) {
                                this.mContaineView.removeView(contentView);
                            }
                            ((TextView) contentView.findViewById(ViewIds.main_text)).setText(brief);
                            ImageView imageView = (ImageView) contentView.findViewById(ViewIds.trumpet);
                            // The trumpet icon is requested at 16 dp square.
                            int dpToPx = DimensionUtils.dpToPx(16.0f);
                            me.ele.im.uikit.EIMImageLoaderAdapter.Quality quality = new me.ele.im.uikit.EIMImageLoaderAdapter.Quality(dpToPx, dpToPx);
                            this.mImageLoader.loadImage("https://gw.alicdn.com/imgextra/i3/O1CN01fQq8G41IuyYM6JiGu_!!6000000000954-2-tps-48-48.png", imageView, quality, -1);
                            contentView.findViewById(ViewIds.close_click_area).setOnClickListener(new View.OnClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onClick(View view) {
                                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                                        return;
                                    }
                                    // Saving the brief's hash here makes later showAnnouncement
                                    // calls with the same text return early.
                                    AnnouncementController.this.mContaineView.removeView(contentView);
                                    UISP.updateAnnouncementContentHash(AnnouncementController.this.mConversationId, announcement.announcementBrief.hashCode());
                                }
                            });
                            final View findViewById = contentView.findViewById(ViewIds.card_view);
                            findViewById.setOnClickListener(new View.OnClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onClick(View view) {
                                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                                        return;
                                    }
                                    if (AnnouncementController.this.mCallBack != null) {
                                        AnnouncementController.this.mCallBack.onClick(AnnouncementController.this.mContext, AnnouncementController.this.mConversationId, announcement);
                                    }
                                }
                            });
                            View findViewById2 = contentView.findViewById(ViewIds.fold_click_area);
                            final View findViewById3 = contentView.findViewById(ViewIds.fold_icon);
                            // The view is reused, so each show replaces the earlier listeners
                            // rather than adding more.
                            findViewById2.setOnClickListener(new View.OnClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onClick(View view) {
                                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                                        return;
                                    }
                                    ValueAnimator cardViewAnimation = AnnouncementController.this.cardViewAnimation(findViewById, 84);
                                    ValueAnimator foldIconAnimation = AnnouncementController.this.foldIconAnimation(findViewById3);
                                    AnimatorSet animatorSet = new AnimatorSet();
                                    // The card height animation runs to its end before the icon
                                    // rotation starts.
                                    animatorSet.play(cardViewAnimation).before(foldIconAnimation);
                                    animatorSet.start();
                                    AnnouncementController.this.unfoldStatus = !AnnouncementController.this.unfoldStatus;
                                }
                            });
                            this.mContaineView.addView(contentView);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, announcement});
        }
    }
}
