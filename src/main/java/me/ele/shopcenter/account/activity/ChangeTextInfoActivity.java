package me.ele.shopcenter.account.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.toast.ToastHelper;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import me.ele.shopcenter.account.model.PTVerifyTextModel;
import me.ele.shopcenter.account.model.local.PTTitleInfoBaseModel;

/**
 * Edits one text of the verification (a name, a number, an address): the new value goes back to
 * the verify result page as the item's edited value.
 */
public class ChangeTextInfoActivity extends ChangeInfoBaseActivity<PTVerifyTextModel> {
    private EditText input;

    public static void start(Context context, PTTitleInfoBaseModel model) {
        startTargetActivity(context, model, ChangeTextInfoActivity.class);
    }

    @Override
    int getLayoutId() {
        return LayoutIds.ac_activity_change_info_text;
    }

    @Override
    protected void bindModel(final PTVerifyTextModel model) {
        LinearLayout container = findViewById(ViewIds.change_text_container);
        input = new EditText(this);
        input.setHint(model.getTitle());
        String value = model.getEditAfterValue() != null ? model.getEditAfterValue() : model.getFinalValue();
        if (value != null) {
            input.setText(value);
            input.setSelection(value.length());
        }
        container.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        findViewById(ViewIds.change_info_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text) && !model.isCanEmpty()) {
                    ToastHelper.showShort("请输入" + model.getTitle());
                    return;
                }
                model.setEditAfterValue(text, !text.equals(model.getOriginValue()));
                sendResultAndFinish();
            }
        });
    }
}
