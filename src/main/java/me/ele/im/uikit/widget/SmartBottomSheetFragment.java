/*
 * A bottom sheet dialog fragment showing a layout with an action button and a navigation icon.
 * onCreate applies a dialog style, and onCreateView inflates the layout and attaches both click
 * handlers. The action button shows a short toast and the navigation icon dismisses the sheet.
 * Each anonymous listener checks its own ISurgeon hook before running its body, the same way the
 * fragment's methods do.
 */
package me.ele.im.uikit.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class SmartBottomSheetFragment extends BottomSheetDialogFragment {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        // setStyle has to run in onCreate, before the dialog is created, for the style to apply.
        setStyle(STYLE_NORMAL, DialogStyles.im_SmartBottomSheetFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Inflated with a null parent, so the layout params declared on the XML root are not
        // applied; the dialog hosts the returned view.
        View contentView = inflater.inflate(LayoutIds.im_window_coupon_edit, null);

        contentView.findViewById(ViewIds.bt_action).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // getContext here is the enclosing fragment's method, not the listener's.
                Toast.makeText(getContext(), "点击赠送", Toast.LENGTH_SHORT).show();
            }
        });

        contentView.findViewById(ViewIds.iv_navi).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Calls the enclosing fragment's dismiss, which closes the bottom sheet dialog.
                dismiss();
            }
        });

        return contentView;
    }
}
