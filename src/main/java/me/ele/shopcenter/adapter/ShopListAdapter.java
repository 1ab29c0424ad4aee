package me.ele.shopcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.ShopListModel;

/**
 * The merchant's shops: name (marked when it is the selected one) over city and address. A tap
 * selects the shop and tells the listener.
 */
public class ShopListAdapter extends BaseGroupAdapter<ShopListModel.Shop> {

    public interface OnShopItemClickListener {
        void onShopClick(ShopListModel.Shop shop);
    }

    private OnShopItemClickListener listener;
    private String selectShopId;

    public ShopListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnShopItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectShop(String shopId) {
        this.selectShopId = shopId;
        notifyDataSetChanged();
    }

    /** The shop whose id was selected, or null when none of the listed shops has it. */
    public ShopListModel.Shop getSelectShop() {
        for (ShopListModel.Shop shop : mGroup) {
            if (shop != null && TextUtils.equals(shop.getWl_shop_id(), selectShopId)) {
                return shop;
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_item_suglist, parent, false);
        }
        final ShopListModel.Shop shop = getItem(position);
        boolean selected = TextUtils.equals(shop.getWl_shop_id(), selectShopId);
        ((TextView) convertView.findViewById(R.id.tv_sug)).setText(shop.getName());
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(selected ? "✓" : "");
        ((TextView) convertView.findViewById(R.id.tv_sug_address)).setText(
                shop.getCity_name() + " " + shop.getAddress() + " " + shop.getDetail_address());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectShop(shop.getWl_shop_id());
                if (listener != null) {
                    listener.onShopClick(shop);
                }
            }
        });
        return convertView;
    }
}
