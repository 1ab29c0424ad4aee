/*
 * Shows an order's name and description in a frameless, translucent dialog that closes when its
 * close view is tapped. newInstance stores both strings as fragment arguments. onCreate sets the
 * style and onCreateDialog sets the window animation. onCreateView then reads the arguments back
 * and escapes any "<" that does not open an allowed tag before rendering the description as HTML.
 */
package me.ele.pay.ui.controller;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class PayDetailFragment extends DialogFragment
        implements View.OnClickListener {

    /**
     * Arguments survive fragment re-creation, and onCreateView reads these two keys, so create
     * instances here rather than with the constructor.
     */
    public static PayDetailFragment newInstance(String name, String desc) {
        PayDetailFragment fragment = new PayDetailFragment();
        Bundle args = new Bundle();
        args.putString("orderName", name);
        args.putString("orderDesc", desc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the close view registers this listener, so every click dismisses the dialog.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate because the style must be set before onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = DialogStyles.Theme_ElemePay_PayDetail;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_pay_detail, container, false);
        TextView tvName = (TextView) view.findViewById(ViewIds.pay_order_detail_name);
        TextView tvDesc = (TextView) view.findViewById(ViewIds.pay_order_desc);
        view.findViewById(ViewIds.close_order_desc).setOnClickListener(this);
        tvName.setText(getArguments().getString("orderName"));
        // 仅保留允许的标签，其余的 "<" 转义为 "&lt;"
        String desc = getArguments().getString("orderDesc");
        // For example, "a<script>x" becomes "a&lt;script>x", while "<b>x</b>" and "<br/>" stay as
        // they are. orderDesc must not be null here.
        desc = desc.replaceAll("<(?!\\s*/?\\s*(b|i|em|strong|font|span|br|p)(\\s+.*)?/?>)", "&lt;");
        // An escaped "&lt;" renders as a literal "<" instead of starting a tag.
        tvDesc.setText(Html.fromHtml(desc));
        return view;
    }
}
