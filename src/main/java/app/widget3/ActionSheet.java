/*
 * Shows a bottom-anchored column of choice buttons in a full-screen popup over a dim background.
 * The constructor builds the column, then the popup, then a slide-up animation; show() displays
 * the popup and plays the animation, and dismiss() or dismissSilently() close it. The showing flag
 * makes show and the dismiss handling act once per appearance. A tap above the buttons clicks the
 * cancel button, and so does every dismissal except dismissSilently(true), back press and plain
 * dismiss() included; that click reaches the same listener as the item buttons.
 */
package app.widget3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

import translate.TranslationHelper;

public class ActionSheet {

    private PopupWindow popupWindow;
    private FrameLayout contentLayout;
    private LinearLayout buttonContainer;
    private View anchorView;
    private Animation enterAnimation;
    private Context context;


    /**
     * True from a successful show() until the dismiss listener or dismiss() clears it;
     * compareAndSet on it keeps repeated show() calls and repeated dismiss callbacks from acting
     * twice.
     */
    AtomicBoolean showing = new AtomicBoolean(false);
    /**
     * Set by dismissSilently and reset by the dismiss listener, which then skips the cancel click
     * for that one dismissal.
     */
    boolean skipDismissAction;
    // index of the child clicked when the sheet is dismissed without a choice: the cancel button
    private int selectedIndex;

    public ActionSheet(Context context, View anchorView, String[] actionItems, View.OnClickListener listener) {
        this(context, anchorView, null, actionItems, listener);
    }

    public ActionSheet(Context context, View anchorView, String title, String[] actionItems, View.OnClickListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        buildContent(title, actionItems, listener);
        buildPopup();
        // Slides the button column up from one full height of its own below its resting place to
        // that place, over 250 ms; show() starts it once the popup is displayed.
        enterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        enterAnimation.setDuration(250);
    }

    /**
     * The listener parameter receives clicks from every item button and from the cancel button;
     * each item button's tag is its own text, and the title button gets no listener.
     */
    private void buildContent(String title, String[] actionItems, View.OnClickListener longClick) {
        contentLayout = new FrameLayout(context);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        buttonContainer = new LinearLayout(context);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.BOTTOM;
        buttonContainer.setLayoutParams(frameParams);
        buttonContainer.setBackgroundColor(0xFF888888);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Button cancelButton = null;
        // The title row and its 4 px spacer appear only for a non-empty title, and null
        // actionItems adds no item rows.
        if (!TextUtils.isEmpty(title)) {
            Button titleButton = new Button(context);
            titleButton.setText(title);
            titleButton.setBackgroundColor(0xfff5f5f5);
            titleButton.setTextColor(0xFF888888);
            titleButton.setLayoutParams(buttonParams);
            buttonContainer.addView(titleButton);
            TextView line = new TextView(context);
            line.setHeight(4);
            buttonContainer.addView(line);
        }
        if (actionItems != null) {
            for (String item : actionItems) {
                Button button = new Button(context);
                button.setText(item);
                button.setTag(item);
                button.setBackgroundColor(0xfff5f5f5);
                button.setTextColor(0xFF000000);
                button.setLayoutParams(buttonParams);
                button.setOnClickListener(longClick);
                buttonContainer.addView(button);
                // Each item is followed by a 2 px spacer, through which the grey container
                // background shows as a divider.
                TextView line = new TextView(context);
                line.setHeight(2);
                buttonContainer.addView(line);
            }
        }

        cancelButton = new Button(context);
        cancelButton.setText(TranslationHelper.translate(""));
        cancelButton.setBackgroundColor(0xfff5f5f5);
        cancelButton.setTextColor(0xFF888888);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = 4;
        cancelButton.setLayoutParams(cancelParams);
        buttonContainer.addView(cancelButton);
        // The cancel button is always the last child. Example: with a title and two items the
        // children are title, spacer, item, spacer, item, spacer, cancel, so selectedIndex is 6;
        // with no title and no items it is 0.
        selectedIndex = buttonContainer.indexOfChild(cancelButton);

        contentLayout.addView(buttonContainer);
        cancelButton.setOnClickListener(longClick);

        final Button finalCancelButton = cancelButton;
        // The content layer fills the popup, so it receives touches outside the button column;
        // returning true consumes every touch on it.
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The event's y is relative to the content layer, the same frame as the column's
                // top, so y < top means the finger lifted in the dim area above the buttons.
                int top = buttonContainer.getTop();
                int y = (int) event.getY();

                // a tap above the buttons acts as cancel
                if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
                    finalCancelButton.performClick();
                }

                return true;
            }
        });
    }

    private void buildPopup() {
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentLayout);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));
        onPopupCreated(popupWindow);

        // Runs for any popup dismissal, back press included; the compareAndSet lets only the first
        // callback for a shown sheet proceed, and it clicks the cancel button by the index saved
        // in buildContent.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(showing.compareAndSet(true,false)){
                    if (skipDismissAction) {
                        skipDismissAction = false;
                    } else {
                        View button = buttonContainer.getChildAt(selectedIndex);
                        if (button != null) {
                            button.performClick();
                        }
                        popupWindow.dismiss();

                    }
                }
            }
        });
    }

    private void onPopupCreated(PopupWindow window) {
    }

    /**
     * Does nothing unless shown. If the popup window is already gone, the flag is cleared here so
     * the dismiss listener skips its cancel click; otherwise dismissing triggers the listener,
     * which clicks cancel unless skipDismissAction is set.
     */
    public void dismiss() {
        if (showing.get()) {
            if (!popupWindow.isShowing()) {
                showing.compareAndSet(true, false);
            }
            popupWindow.dismiss();
        }
    }

    /**
     * 是否以拒绝的方式dismiss
     * @param reject
     */
    public void dismissSilently(boolean reject) {
        // True makes the next dismiss callback skip the cancel click; false leaves the usual
        // cancel click in place.
        this.skipDismissAction = reject;
        dismiss();
    }

    public void show() {
        // Only the false-to-true transition shows the popup, so a second show() while shown does
        // nothing; any exception from showing is printed and swallowed.
        if(showing.compareAndSet(false,true)) {

            try {
                popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                buttonContainer.startAnimation(enterAnimation);
                popupWindow.update();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
