/*
 * Shows the user's shipping addresses as a grouped list whose groups stay expanded, and opens
 * SendAddressDetailActivity for the tapped address; the title bar's right action is handled by
 * AddAddressClickListener. onCreate sets the layout, the back arrow, the adapter and the list
 * listeners once. Every onResume refetches the list, so the screen refreshes whenever it comes
 * back to the front. The fetched list goes to the adapter, every group is then expanded, and
 * shopAddressList keeps the data that child clicks look up.
 */
package me.ele.shopcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.waimai.rider.base.utils.LogUtil;

import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.adapter.ShipAddressAdapter;
import me.ele.shopcenter.listview.SetShopListView;
import me.ele.shopcenter.model.AddDeliverAddressModel;
import me.ele.shopcenter.model.PTShipAddress;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;

public class SetDefaultShopActivity extends BaseTitleActivity {

    @Bind(R.id.comlistview_shoplist)
    SetShopListView mListView;

    @Bind(R.id.tv_shoplist_float)
    TextView mTvShoplistFloat;
    @Bind(R.id.elistview_shoplist)
    ExpandableListView mElShopListView;

    /**
     * Set only by a non-empty fetch result; child clicks index into it by group and child
     * position.
     */
    private List<PTShipAddress> shopAddressList;
    private List<AddDeliverAddressModel> deliverAddressModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps below use mElShopListView and the title view, so they run after the layout is
        // set; applyTitleStyle must also come before the fetch in onResume, which calls
        // shopAdapter.setData.
        setContentLayout(R.layout.activity_set_sendshop_list);
        setupTitleBar();
        applyTitleStyle();
        updateTitleVisibility();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyDeepBgStyle();
    }

    private ShipAddressAdapter shopAdapter;

    /**
     * 设置expandableListView
     */
    private void initTitleView() {
        // Must run after shopAdapter.setData so getGroupCount reflects the new data; with zero
        // groups the loop does nothing.
        for (int i = 0; i < shopAdapter.getGroupCount(); i++) {
            mElShopListView.expandGroup(i);
        }
    }

    private void setupTitleBar() {
        getTitleView().getmLeftView().setTextBg(R.drawable.pt_com_title_left_back_arrow_deep);
    }

    private void applyTitleStyle() {
        shopAdapter = new ShipAddressAdapter(mActivity);
        mElShopListView.setAdapter(shopAdapter);
    }

    private void updateTitleVisibility() {
        /** 设置分组点击不会闭合 */
        mElShopListView.setOnGroupClickListener(
                new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent,
                                                View v, int groupPosition, long id) {
                        // 返回true,关闭分组点击事件
                        return true;
                    }
                });
        mElShopListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Each condition guards the next: a null or empty list, a null group entry, or a
                // group with no addresses makes the tap do nothing.
                if (shopAddressList != null && shopAddressList.size() > 0 && shopAddressList.get(groupPosition) != null && shopAddressList.get(groupPosition).getAddress_list().size() > 0) {

                    SendAddressDetailActivity.start(mActivity, shopAddressList.get(groupPosition).getAddress_list().get(childPosition));
                }
                return false;
            }
        });

    }

    private void applyDeepBgStyle() {
        // Without a network no request is sent and the list keeps whatever it last showed.
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(getString(R.string.net_work_error));
            return;
        }
        getNetInterface().getShipAddressList(new ResponseCallback<PTShipAddress>(mActivity) {
            @Override
            public void onListSuccess(List<PTShipAddress> data) {
                super.onListSuccess(data);
                LogUtil.i("data : " + data);
                // A null or empty result still goes to the adapter below, but shopAddressList then
                // keeps its previous value.
                if (data != null && data.size() > 0) {
                    shopAddressList = data;
                }
                shopAdapter.setData(data);
                initTitleView();
            }

            @Override
            public void onSuccess(PTShipAddress data) {
                super.onSuccess(data);
                LogUtil.i("data : " + data);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);
                LogUtil.i("message : " + message);
                ToastUtil.show(message);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "发货地址";
    }

    @Override
    protected String getRightText() {
        return "新增地址";
    }

    @Override
    protected View.OnClickListener getRightClickListener() {

        return new AddAddressClickListener(this);
    }

    static class AddAddressClickListener implements View.OnClickListener {
        final SetDefaultShopActivity activity;

        AddAddressClickListener(SetDefaultShopActivity activity) {
            this.activity = activity;
        }

        final void onAddAddressClick(View view) {
            activity.intentTo(SendAddressDetailActivity.class);
        }

        @Override
        public void onClick(View view) {
            try {
                // ClickProxy.dispatch receives this listener and the clicked view; whatever it
                // throws, checked or not, is rethrown by sneakyThrow.
                ClickProxy.dispatch(this, view);
            } catch (Throwable throwable) {
                // sneakyThrow never returns normally, so the throw keyword here only satisfies the
                // compiler's flow analysis.
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows any throwable unchanged, without wrapping checked exceptions
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred at the call site and erased at runtime, so the cast performs no check
            // and the original throwable propagates as is.
            throw (T) thrown;
        }
    }
}
