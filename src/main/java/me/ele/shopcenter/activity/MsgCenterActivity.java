/*
 * Message center screen, opened by its route path, that shows a refreshable message list. The list
 * reloads both when the screen is created and when a new intent reaches an instance that already
 * exists.
 */
package me.ele.shopcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.ele.shopcenter.R;
import me.ele.shopcenter.listview.PTMsgListView;

/**
 * 消息中心页面
 */

@Route(path = "/message/center")
public class MsgCenterActivity extends BaseTitleActivity {

    @Bind(R.id.lv_msg_list)
    PTMsgListView mMsgListView;


    @Override
    protected String getTitleText() {
        return "消息中心";
    }

    @Override
    protected TitleStyle defaultTitleStyle() {
        return TitleStyle.TITLE_STYLE_DEEP_BG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_msg_center);
        initTitleView();
        // The list loads only after the click listener, divider and footer have been set up.
        mMsgListView.refreshData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Because a new intent reuses this instance rather than creating it again, the list is
        // reloaded here as well.
        mMsgListView.refreshData();
    }

    private void initTitleView() {
        mMsgListView.getListView().setOnItemClickListener(itemClickListener);
        mMsgListView.getListView().getRefreshableView().setDivider(getResources().getDrawable(R.drawable.shape_msg_divider_bg));
        // The divider height is 2 pixels. The empty footer view below lets the list draw a divider
        // after the last message too.
        mMsgListView.getListView().getRefreshableView().setDividerHeight(2);
        View footerView = new View(this);
        mMsgListView.getListView().getRefreshableView().addFooterView(footerView);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };
}
