/*
 * Screen that lets the user pick a shop from a list and hands the choice back to the calling
 * activity as its result. An incoming shop id, if any, preselects a list entry. Tapping an entry
 * returns that shop at once, while the back key and the left title button return the list's
 * current selection through finishWithSelection. A chosen shop goes back as JSON under "shop" with
 * RESULT_OK, no shop yields result code 101, and having no incoming id yields RESULT_CANCELED. An
 * event of type 31 reloads the list, and the right title button opens the address detail screen.
 */
package me.ele.shopcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.waimai.rider.base.utils.Message;
import com.google.gson.Gson;

import me.ele.shopcenter.R;
import me.ele.shopcenter.adapter.ShopListAdapter;
import me.ele.shopcenter.listview.ShopListView;
import me.ele.shopcenter.model.ShopListModel;

/**
 * 选择门店
 */
@Deprecated
public class ChooseShopActivity extends BaseTitleActivity {

    @Bind(R.id.comlistview_shoplist)
    ShopListView mListView;
    @Bind(R.id.tv_shoplist_float)
    TextView mTvShoplistFloat;

    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sendshop_list);
        // Binding has to come before loadShopIdFromIntent and refreshData, because both
        // dereference mListView.
        ButterKnife.bind(this);

        // The preselected id is handed to the list before its first refresh.
        loadShopIdFromIntent();
        mListView.refreshData();
        initListView();
    }

    private void initListView() {
        mListView.setOnItemClickListener(new ShopListAdapter.OnShopItemClickListener() {
            @Override
            public void onShopClick(ShopListModel.Shop shop) {
                returnShop(shop);
            }
        });
    }

    /**
     * Both branches finish the activity. A null shop sends 101 with no data instead of RESULT_OK.
     */
    protected void returnShop(ShopListModel.Shop shop) {
        if (shop == null) {
            // 101: no shop selected
            setResult(101);
            this.finish();
        } else {
            Intent resultIntent = new Intent();
            // The caller receives the shop as a Gson-serialized string and has to parse the "shop"
            // extra back into ShopListModel.Shop.
            resultIntent.putExtra("shop", new Gson().toJson(shop));
            this.setResult(Activity.RESULT_OK, resultIntent);
            this.finish();
        }
    }

    @Override
    protected String getTitleText() {
        return "选择发货地址";
    }

    private void loadShopIdFromIntent() {
        // A missing extra leaves shopId null, so nothing is preselected and finishWithSelection
        // later cancels.
        shopId = getIntent().getStringExtra("wl_shopid");
        if (shopId != null) {
            mListView.setSelectShop(shopId);
        }
    }


    @Override
    public void onEvent(Message msg) {
        super.onEvent(msg);
        switch (msg.getType()) {
        // shop list must be reloaded
        case 31:
            mListView.refreshData();
            break;
        }

    }

    @Override
    protected String getRightText() {
        return "新增地址";
    }

    @Override
    protected View.OnClickListener getRightClickListener() {
        return new AddAddressClickListener(this);
    }

    @Override
    protected View.OnClickListener getLeftClickListener() {
        return new CloseClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//拦截后退按键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithSelection();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void finishWithSelection() {
        // Example: opened without "wl_shopid", shopId is null and the result is RESULT_CANCELED
        // even if a row was highlighted. Otherwise the list's selection, which may be null, goes
        // through returnShop.
        if (TextUtils.isEmpty(shopId) || mListView == null) {
            this.setResult(Activity.RESULT_CANCELED);
            this.finish();
            return;
        }
        returnShop(mListView.getSelectShop());
    }

    /**
     * Right title button listener. openAddressDetail opens SendAddressDetailActivity from the outer
     * activity.
     */
    static class AddAddressClickListener implements View.OnClickListener {

        final ChooseShopActivity activity;

        AddAddressClickListener(ChooseShopActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            openAddressDetail(view);
        }

        final void openAddressDetail(View view) {
            activity.startActivity(new android.content.Intent(activity, SendAddressDetailActivity.class));
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Left title button listener. onCloseClick ends the screen the same way the back key does.
     */
    static class CloseClickListener implements View.OnClickListener {
        final ChooseShopActivity activity;

        CloseClickListener(ChooseShopActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            onCloseClick(view);
        }

        final void onCloseClick(View view) {
            activity.finishWithSelection();
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
