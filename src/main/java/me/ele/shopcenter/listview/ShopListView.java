/*
 * Supplies the ComLogicListView hooks for a shop list. sendRequest fetches the list through the
 * app's network interface, extractResponseData reorders it so shops in the cached city come first,
 * and extractResponseTotalCount reads the total from the model. The adapter is created lazily in
 * getAdapter. Until it exists, setOnItemClickListener and setSelectShop do nothing and
 * getSelectShop returns null.
 */
package me.ele.shopcenter.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;
import com.baidu.lbs.comwmlib.net.callback.JsonCallback;
import com.baidu.waimai.rider.base.BaiduRiderApplication;
import com.baidu.waimai.rider.base.TrueFalseCallback;
import com.baidu.waimai.rider.base.cache.CacheManager;
import com.baidu.waimai.rider.base.widge.ComLogicListView;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.adapter.ShopListAdapter;
import me.ele.shopcenter.model.ShopListModel;

public class ShopListView extends ComLogicListView<ShopListModel> {

    private ShopListAdapter shopAdapter;
    private TrueFalseCallback selectListener;


    public ShopListView(Context context) {
        super(context);
    }

    public ShopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(ShopListAdapter.OnShopItemClickListener listener){
        if (this.shopAdapter != null){
            this.shopAdapter.setOnItemClickListener(listener);
        }
    }

    @Override
    protected void init() {
        // Skipped in the layout editor preview, where isInEditMode is true, so the base setup and
        // the divider change run only on a device.
        if (!isInEditMode()) {
            super.init();
            getListView().getRefreshableView().setDividerHeight(0);
        }
    }

    public void setSelectShop(String shopId){
        if (this.shopAdapter != null){
            this.shopAdapter.setSelectShop(shopId);
        }
    }

    @Override
    public BaseGroupAdapter getAdapter() {
        if (shopAdapter == null){
            shopAdapter = new ShopListAdapter(mContext);
        }
        return shopAdapter;
    }

    public ShopListModel.Shop getSelectShop(){
        return shopAdapter != null ? shopAdapter.getSelectShop() : null;
    }

    @Override
    public void sendRequest(int i, JsonCallback jsonCallback) {
        BaiduRiderApplication.instance().getNetInterface().getShopList(jsonCallback);
    }

    @Override
    public List extractResponseData(ShopListModel response) {
        return sortShopsByCity((ShopListModel)response);
    }

    @Override
    public int extractResponseTotalCount(ShopListModel response) {
        return extractTotal((ShopListModel)response);
    }

    public List sortShopsByCity(ShopListModel model){
        if (selectListener != null){

        }
        List<ShopListModel.Shop> shops = model.getList();
        // A null or empty list yields null rather than an empty list.
        if (shops == null || shops.size() == 0) {
            return null;
        }
        //将城市相同的店铺放到前面去
        String cityId = CacheManager.getInstance().getCityId();
        List<ShopListModel.Shop> sameShopList = new ArrayList<>();
        List<ShopListModel.Shop> differentShopList = new ArrayList<>();
        for (ShopListModel.Shop shop : shops) {
            // The cityId from CacheManager must be non-null. Each group keeps the response order:
            // with cityId "1" and shops A (city 2), B (1) and C (1), the result is B, C, A.
            if (cityId.equals(shop.getCity_id())) {
                sameShopList.add(shop);
            } else {
                differentShopList.add(shop);
            }
        }
        List<ShopListModel.Shop> allShopList = new ArrayList<>();
        allShopList.addAll(sameShopList);
        allShopList.addAll(differentShopList);
        return allShopList;
    }

    public int extractTotal(ShopListModel model){
        return model.getTotal();
    }

}
