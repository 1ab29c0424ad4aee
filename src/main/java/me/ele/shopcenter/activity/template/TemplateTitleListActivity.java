/*
 * Shows a pull-to-refresh list screen under a title bar whose text is the page name. onCreate sets
 * the layout and then creates the adapter and the paging helper. onStart shows a loading dialog
 * and calls setupTitleBar, and a tap on the test button marks the paging helper for refresh before
 * calling setupTitleBar again. applyTitleStyle hands the model's list to the adapter only when a
 * model is present.
 */
package me.ele.shopcenter.activity.template;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.waimai.rider.base.template.TemplateItemAdapter;
import com.baidu.waimai.rider.base.template.TemplateListModel;
import com.baidu.waimai.rider.base.widge.ComLoadingListViewPull;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.BaseTitleActivity;
import com.baidu.waimai.rider.base.utils.helper.PageHelper;

public class TemplateTitleListActivity extends BaseTitleActivity {

    private TemplateItemAdapter adapter;

    @Bind(R.id.listview)
    ComLoadingListViewPull mListView;

    private PageHelper listState;

    private TemplateListModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitleView runs after the layout is set, so adapter and listState exist before
        // onStart or any click touches listState.
        setContentLayout(R.layout.activity_template_title_list);
        initTitleView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        showLoadingDialog();
        setupTitleBar();
    }

    private void initTitleView() {
        adapter = new TemplateItemAdapter(this);
        listState = new PageHelper<>();
    }

    @OnClick(R.id.btn_test)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_test:
                listState.setRefresh(true);
                setupTitleBar();
                break;
            default:
                break;
        }
    }

    private void setupTitleBar() {

    }

    private void applyTitleStyle() {
        // With a null model the adapter keeps whatever group it already holds.
        if (model != null) {
            adapter.setGroup(model.getList());
        }
    }

    protected String getPageName() {
        return "TemplateTitleListActivity";
    }

    /**
     * The title reuses getPageName, so a subclass that overrides getPageName changes the title bar
     * text too.
     */
    @Override
    protected String getTitleText() {
        return getPageName();
    }
}
