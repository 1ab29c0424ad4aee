/*
 * Combines a quick-delete text field with an edit icon, shown by inflating a layout into this
 * RelativeLayout. The field's text watcher keeps the icon visible only while the text is empty. It
 * also shows a toast once the text passes 19 characters. getText returns the field's current
 * value.
 */
package me.ele.shopcenter.widge;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.utils.helper.ToastHelper;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import me.ele.shopcenter.R;

public class QuickDelWithEditIvView extends RelativeLayout {

    private Context mContext;

    @Bind(R.id.et_content)
    QuickDelEditView mQuickDelEditView;
    @Bind(R.id.iv_edit)
    ImageView mIvEdit;

    private int mBoxCount;

    public QuickDelWithEditIvView(Context context) {
        super(context);
        // mContext must be set before initView, which inflates the layout with it.
        mContext = context;
        initView();
    }

    public QuickDelWithEditIvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public QuickDelWithEditIvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the layout to this view and returns this view, so
        // binding root binds the annotated fields here.
        View root = View.inflate(mContext, R.layout.view_quick_del_edit, this);
        ButterKnife.bind(root);
        mQuickDelEditView.setOnTextWatcher(new QuickDelEditView.OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text longer than 19 characters, e.g. 20, shows the toast and leaves the icon as
                // it is; text of 1 to 19 characters hides the icon, and empty text shows it.
                if (Util.getValue(mQuickDelEditView).length() > 19) {
                    ToastHelper.getInstance().showShortToast("字数不能超过20");
                } else if (Util.getValue(mQuickDelEditView).length() > 0) {
                    mIvEdit.setVisibility(GONE);
                } else {
                    mIvEdit.setVisibility(VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This runs before the change, so it reflects the old text.
                if (Util.getValue(mQuickDelEditView).length() > 0) {
                    mIvEdit.setVisibility(GONE);
                } else {
                    mIvEdit.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Here a text longer than 19 characters also hides the icon before showing the
                // toast.
                if (Util.getValue(mQuickDelEditView).length() > 19) {
                    mIvEdit.setVisibility(GONE);
                    ToastHelper.getInstance().showShortToast("字数不能超过20");
                } else if (Util.getValue(mQuickDelEditView).length() > 0) {
                    mIvEdit.setVisibility(GONE);
                } else {
                    mIvEdit.setVisibility(VISIBLE);
                }
            }
        });
    }

    public String getText() {
        return Util.getValue(mQuickDelEditView);
    }
}
