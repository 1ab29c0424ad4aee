package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.ele.lpdfoundation.ui.image.animation.EasyTransitionOptions.ViewAttrs;

/**
 * Moves the shared views of a screen between the places that its opener handed over in the
 * intent extra "easy_transition_options" and their own places. A view with no handed-over place
 * (or a screen opened without any) does not move.
 */
public final class SharedAnimator {

    private SharedAnimator() {
    }

    /** Grows each view from its opener's place into its own; the listener hears the end. */
    public static void animateIn(final Activity activity, final long duration,
                                 final List<View> views, final Animator.AnimatorListener listener) {
        final List<ViewAttrs> attrs = attrsOf(activity);
        if (views.isEmpty() || attrs.isEmpty()) {
            listener.onAnimationEnd(null);
            return;
        }
        // The views have their size only after layout.
        views.get(0).post(new Runnable() {
            @Override
            public void run() {
                boolean moved = false;
                for (int i = 0; i < views.size(); i++) {
                    View view = views.get(i);
                    ViewAttrs attr = attrFor(view, attrs, i);
                    if (attr == null) {
                        continue;
                    }
                    moveTo(view, attr);
                    view.animate().setDuration(duration).scaleX(1).scaleY(1)
                            .translationX(0).translationY(0)
                            .setListener(moved ? null : listener);
                    moved = true;
                }
                if (!moved) {
                    listener.onAnimationEnd(null);
                }
            }
        });
    }

    /** Shrinks each view back into its opener's place, then closes the screen. */
    public static void animateOut(final Activity activity, long duration, List<View> views) {
        List<ViewAttrs> attrs = attrsOf(activity);
        boolean moved = false;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            ViewAttrs attr = attrFor(view, attrs, i);
            if (attr == null || view.getWidth() == 0 || view.getHeight() == 0) {
                continue;
            }
            int[] place = new int[2];
            view.getLocationOnScreen(place);
            view.setPivotX(0);
            view.setPivotY(0);
            view.animate().setDuration(duration)
                    .scaleX(attr.width / (float) view.getWidth())
                    .scaleY(attr.height / (float) view.getHeight())
                    .translationX(attr.startX - place[0])
                    .translationY(attr.startY - place[1])
                    .setListener(moved ? null : new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            close(activity);
                        }
                    });
            moved = true;
        }
        if (!moved) {
            close(activity);
        }
    }

    private static void moveTo(View view, ViewAttrs attr) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        int[] place = new int[2];
        view.getLocationOnScreen(place);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setScaleX(attr.width / (float) view.getWidth());
        view.setScaleY(attr.height / (float) view.getHeight());
        view.setTranslationX(attr.startX - place[0]);
        view.setTranslationY(attr.startY - place[1]);
    }

    /** The place handed over for this view's id, else the one at the view's own position. */
    private static ViewAttrs attrFor(View view, List<ViewAttrs> attrs, int index) {
        for (ViewAttrs attr : attrs) {
            if (attr.id == view.getId()) {
                return attr;
            }
        }
        return index < attrs.size() ? attrs.get(index) : null;
    }

    private static List<ViewAttrs> attrsOf(Activity activity) {
        List<ViewAttrs> attrs = activity.getIntent() == null ? null
                : activity.getIntent().<ViewAttrs>getParcelableArrayListExtra("easy_transition_options");
        return attrs == null ? new ArrayList<ViewAttrs>() : attrs;
    }

    private static void close(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
