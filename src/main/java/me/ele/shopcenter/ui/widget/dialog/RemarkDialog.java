package me.ele.shopcenter.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.RemarkTag;

/**
 * The remark editor of the create-order screen: the shop's quick remark tags to tick and a free
 * text; confirming joins the ticked tags and the text and hands the remark to the listener.
 */
public class RemarkDialog extends Dialog {

    public interface OnRemarkListener {
        void onRemark(String remark);
    }

    private final OnRemarkListener listener;
    private final LinearLayout tagsLayout;
    private final EditText remarkEdit;
    private final List<CheckBox> tagBoxes = new ArrayList<>();
    private List<RemarkTag> tags = new ArrayList<>();

    public RemarkDialog(Context context, OnRemarkListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        tagsLayout = new LinearLayout(context);
        tagsLayout.setOrientation(LinearLayout.VERTICAL);
        remarkEdit = new EditText(context);
        remarkEdit.setHint(R.string.hint_remark);
        Button confirm = new Button(context);
        confirm.setText(R.string.text_call_sure);
        confirm.setOnClickListener(v -> confirm());
        root.addView(tagsLayout);
        root.addView(remarkEdit);
        root.addView(confirm);
        setContentView(root);
    }

    public void setRemarkTags(List<RemarkTag> remarkTags) {
        tags = remarkTags == null ? new ArrayList<>() : remarkTags;
        tagsLayout.removeAllViews();
        tagBoxes.clear();
        for (RemarkTag tag : tags) {
            CheckBox box = new CheckBox(getContext());
            box.setText(tag.getName());
            box.setChecked(tag.isSelected());
            box.setOnCheckedChangeListener((button, checked) -> tag.setSelected(checked));
            tagsLayout.addView(box);
            tagBoxes.add(box);
        }
    }

    public void setRemarkText(String remark) {
        remarkEdit.setText(remark);
    }

    private void confirm() {
        StringBuilder remark = new StringBuilder();
        for (RemarkTag tag : tags) {
            if (tag.isSelected()) {
                remark.append(remark.length() > 0 ? " " : "").append(tag.getName());
            }
        }
        String text = remarkEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            remark.append(remark.length() > 0 ? " " : "").append(text);
        }
        if (listener != null) {
            listener.onRemark(remark.toString());
        }
        dismiss();
    }
}
