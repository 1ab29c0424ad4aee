/*
 * Builds a centred message dialog with an optional title and body text on top of the button
 * handling in ActivityStack. Builder collects the text, the two buttons and the cancel flags, and
 * newInstance copies them onto a new fragment. Title and content travel in the arguments Bundle
 * and are read back in readArguments. The button texts, colours and listeners are set directly on
 * the instance. inflateContent binds the two text views, updateViews shows or hides them, and
 * onStart sizes the window.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.fragment.app.FragmentManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.base.ActivityStack;
import app.resources.LayoutIds;
import app.resources.ViewIds;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MessageDialog extends ActivityStack {
    private static transient ISurgeon $surgeonFlag;

    private String title;
    private String content;

    private TextView titleView;
    private TextView contentView;

    /**
     * Private, so instances come only from Builder.show. Colours the builder never set arrive as
     * 0.
     */
    private static MessageDialog newInstance(Builder builder) {
        if (InstrumentAPI.support($surgeonFlag,"1")){return (MessageDialog) $surgeonFlag.surgeon$dispatch("1",new Object[]{builder});}


        Bundle args = new Bundle();
        args.putString("title", builder.title);
        args.putString("content", builder.content);
        MessageDialog fragment = new MessageDialog();
        fragment.setArguments(args);

        fragment.setPositiveText(builder.positiveText);
        fragment.setNegativeText(builder.negativeText);
        fragment.setPositiveColor(builder.positiveColor);
        fragment.setNegativeColor(builder.negativeColor);
        fragment.setPositiveListener(builder.positiveListener);
        fragment.setNegativeListener(builder.negativeListener);
        fragment.setCancelable(builder.cancelable);
        fragment.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        return fragment;
    }

    @Override
    protected void updateViews() {
        // Needs readArguments to have filled title and content, and inflateContent to have bound
        // titleView and contentView. A null or empty string hides its view entirely, so no blank
        // gap is left in the layout.
        if (InstrumentAPI.support($surgeonFlag,"4")){$surgeonFlag.surgeon$dispatch("4",new Object[]{this});return;}

        super.updateViews();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    protected FrameLayout inflateContent(FrameLayout parent) {
        if (InstrumentAPI.support($surgeonFlag,"2")){return (FrameLayout) $surgeonFlag.surgeon$dispatch("2",new Object[]{this,parent});}

        // Inflating with parent as the root attaches the layout to parent and returns parent
        // itself. The findViewById calls therefore search the whole parent.
        View content = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.hb_hb_common_dialog_content, parent);
        titleView = content.findViewById(ViewIds.hc_hb_common_dialog_title);
        contentView = content.findViewById(ViewIds.hc_hb_common_dialog_content);
        return parent;
    }

    @Override
    protected void readArguments() {
        if (InstrumentAPI.support($surgeonFlag,"3")){$surgeonFlag.surgeon$dispatch("3",new Object[]{this});return;}

        // Without arguments, title and content stay null, and updateViews then hides both views.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            content = args.getString("content");
        }
    }

    @Override
    public void onStart() {
        if (InstrumentAPI.support($surgeonFlag,"5")){$surgeonFlag.surgeon$dispatch("5",new Object[]{this});return;}

        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The width is 80% of the display width, truncated toward zero. For example, 1080
                // px gives 864 px. The height wraps the content.
                window.setLayout((int) (displayMetrics.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public static class Builder {
        private static transient ISurgeon $surgeonFlag;

        String title;
        String content;
        String positiveText;
        ActivityStack.ButtonListener positiveListener;
        int positiveColor;
        String negativeText;
        ActivityStack.ButtonListener negativeListener;
        int negativeColor;
        /**
         * The dialog is cancellable, including by an outside touch, unless the caller turns these
         * off.
         */
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            if (InstrumentAPI.support($surgeonFlag,"2")){return (Builder) $surgeonFlag.surgeon$dispatch("2",new Object[]{this,content});}


            this.content = content;
            return this;
        }

        /**
         * Passing null for the text or the listener is simply forwarded to setPositiveText and
         * setPositiveListener. What a null value does there depends on ActivityStack.
         */
        public Builder setPositiveButton(String text, ActivityStack.ButtonListener listener) {
            if (InstrumentAPI.support($surgeonFlag,"3")){return (Builder) $surgeonFlag.surgeon$dispatch("3",new Object[]{this,text,listener});}


            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, ActivityStack.ButtonListener listener) {
            if (InstrumentAPI.support($surgeonFlag,"4")){return (Builder) $surgeonFlag.surgeon$dispatch("4",new Object[]{this,text,listener});}


            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            if (InstrumentAPI.support($surgeonFlag,"5")){return (Builder) $surgeonFlag.surgeon$dispatch("5",new Object[]{this,cancelable});}


            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            if (InstrumentAPI.support($surgeonFlag,"6")){return (Builder) $surgeonFlag.surgeon$dispatch("6",new Object[]{this,canceledOnTouchOutside});}


            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public void show(FragmentManager activityStack) {
            if (InstrumentAPI.support($surgeonFlag,"7")){$surgeonFlag.surgeon$dispatch("7",new Object[]{this,activityStack});return;}

            // Each call builds a new MessageDialog from the current builder state, so one builder
            // can show several dialogs.
            MessageDialog.newInstance(this).showDialog(activityStack);
        }
    }
}
