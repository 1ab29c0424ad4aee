/*
 * Shows a list of shops handed in by the caller. When one is tapped, it stores that shop in the
 * session and returns RESULT_OK to the caller. A caller launches it through start with a request
 * code and the list, which travels as a parcelable extra. setupRecyclerView reads that extra back
 * into the adapter, and the adapter reports the tap through onShopSelected because this activity
 * is its listener.
 */
package me.ele.shopcenter.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import java.util.ArrayList;

import me.ele.shopcenter.R;
import me.ele.shopcenter.databinding.ActivityChooseShopBinding;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.Shop;

@ActivityLayout(R.layout.activity_choose_shop)
public class ChooseShopActivity extends BaseActivity<ActivityChooseShopBinding> implements ShopAdapter.Listener {
    /**
     * Key shared by start, which writes the list, and setupRecyclerView, which reads it; both must
     * use this same string.
     */
    public static final String EXTRA_SHOPS = "shops_key";

    protected LinearLayoutManager layoutManager;
    protected ShopAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new ShopAdapter(this, this);
        binding.recyclerView.setAdapter(adapter);

        Intent intent = getIntent();
        // Without the extra, setData is never called and the adapter keeps whatever it was built
        // with.
        if (intent.hasExtra(EXTRA_SHOPS)) {
            ArrayList<Shop> shops = intent.getParcelableArrayListExtra(EXTRA_SHOPS);
            adapter.setData(shops);
        }
    }

    @Override
    public void onShopSelected(Shop shop) {
        // The shop is saved before finishing, so the caller can read it from the session when its
        // onActivityResult sees RESULT_OK.
        AppSession.saveShop(shop);
        setResult(RESULT_OK);
        finish();
    }

    public static void start(Activity activity, int requestCode, ArrayList<Shop> shops) {
        Intent intent = new Intent(activity, ChooseShopActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_SHOPS, shops);
        // startActivityForResult ties the result back to the requestCode the caller chose.
        activity.startActivityForResult(intent, requestCode);
    }
}
