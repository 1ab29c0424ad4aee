package app.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the HB common dialogs: a content area filled by the subclass above a row of a negative
 * and a positive button. A button without text is hidden; a click tells its listener and closes
 * the dialog.
 */
public abstract class ActivityStack extends DialogFragment {

    /** Told of a click on one of the dialog's buttons. */
    public interface ButtonListener {
        void onClick(ActivityStack dialog, View button);
    }

    private String positiveText;
    private String negativeText;
    private int positiveColor;
    private int negativeColor;
    private ButtonListener positiveListener;
    private ButtonListener negativeListener;
    private boolean canceledOnTouchOutside = true;

    private TextView positiveButton;
    private TextView negativeButton;

    /** Adds the dialog's own views to parent and returns the container holding them. */
    protected abstract FrameLayout inflateContent(FrameLayout parent);

    /** Reads the dialog's values from its arguments; called before the views are made. */
    protected void readArguments() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(inflateContent(new FrameLayout(inflater.getContext())));
        LinearLayout buttons = new LinearLayout(inflater.getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = makeButton(buttons, false);
        positiveButton = makeButton(buttons, true);
        root.addView(buttons);
        return root;
    }

    private TextView makeButton(LinearLayout row, final boolean positive) {
        TextView button = new TextView(row.getContext());
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * row.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonListener listener = positive ? positiveListener : negativeListener;
                if (listener != null) {
                    listener.onClick(ActivityStack.this, v);
                }
                dismissAllowingStateLoss();
            }
        });
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateViews();
    }

    /** Shows the buttons' texts and colours. */
    protected void updateViews() {
        bindButton(positiveButton, positiveText, positiveColor);
        bindButton(negativeButton, negativeText, negativeColor);
    }

    private static void bindButton(TextView button, String text, int color) {
        if (button == null) {
            return;
        }
        button.setText(text);
        button.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        if (color != 0) {
            button.setTextColor(color);
        }
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setPositiveColor(int positiveColor) {
        this.positiveColor = positiveColor;
    }

    public void setNegativeColor(int negativeColor) {
        this.negativeColor = negativeColor;
    }

    public void setPositiveListener(ButtonListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeListener(ButtonListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }
}
