/*
 * Base for account screens built on a shared shell layout. The platform title bar is hidden, and
 * the subclass's content view is placed into the shell's container. The shell's title and subtitle
 * are filled from the subclass. onCreate builds this layout and routes primary and secondary
 * button clicks to the subclass's abstract handlers. A child activity that returns RESULT_OK
 * closes this screen as well.
 */
package me.ele.shopcenter.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.shopcenter.account.AccountResIds;
import me.ele.shopcenter.base.context.BaseTitleActivity;

public abstract class PTBaseAccountActivity extends BaseTitleActivity {
    private ViewGroup contentContainer;
    private View rootView;

    /**
     * Runs from onCreate right after super.onCreate, so createContentView and both title getters
     * are called during creation, before the subclass's own onCreate code that follows super.
     */
    protected void setupLayout() {
        hideTitleBar();
        rootView = View.inflate(this, AccountResIds.AccountLayoutIds.activity_base_account, null);
        contentContainer = rootView.findViewById(AccountResIds.AccountViewIds.content_container);
        View content = createContentView();
        if (content != null) {
            // The content fills the container in both directions; a null content leaves the
            // container empty.
            contentContainer.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        setBodyView(rootView);
        TextView titleTv = findViewById(AccountResIds.AccountViewIds.title_text);
        TextView subTitleTv = findViewById(AccountResIds.AccountViewIds.subtitle_text);
        // An empty or null title removes the title view entirely with GONE.
        if (!TextUtils.isEmpty(getTitleText())) {
            titleTv.setText(getTitleText());
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(getSubtitleText())) {
            subTitleTv.setText(getSubtitleText());
            subTitleTv.setVisibility(View.VISIBLE);
        } else {
            // An empty subtitle uses INVISIBLE rather than GONE, so its view still takes up space
            // in the shell layout.
            subTitleTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child started for result that returns RESULT_OK
        // ends this screen too.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
        // Both listeners simply forward clicks to the subclass's onPrimaryAction and
        // onSecondaryAction.
        setPrimaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPrimaryAction();
            }
        });
        setSecondaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSecondaryAction();
            }
        });
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * 获取子页面内容
     */
    protected abstract View createContentView();

    /**
     * 标题
     */
    protected abstract String getTitleText();

    /**
     * 副标题
     */
    protected abstract String getSubtitleText();

    /**
     * 次操作按钮的点击响应
     */
    protected abstract void onSecondaryAction();

    /**
     * 主操作按钮的点击响应
     */
    protected abstract void onPrimaryAction();
}
