package me.ele.shopcenter.ui.userCenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;
import me.ele.shopcenter.R;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.DeliveryProduct;

/**
 * The shop's delivery services as cards: the product in use and the one that takes effect next.
 * The hosting screen is told when the list is shown, to hide its "no service" header when there
 * is a product.
 */
public class DeliveryServiceFragment extends Fragment {
    private final List<DeliveryProduct> products = new ArrayList<>();
    private DeliveryServiceListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DeliveryServiceListener) {
            listener = (DeliveryServiceListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        products.clear();
        DeliveryProduct working = AppSession.getShop().getWorkingProduct();
        DeliveryProduct next = AppSession.getShop().getPreEffectiveProduct();
        if (!DeliveryProduct.isEmpty(working)) {
            products.add(working);
        }
        if (!DeliveryProduct.isEmpty(next) && !DeliveryProduct.isSameProduct(working, next)) {
            products.add(next);
        }
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new RecyclerView.Adapter<ItemHolder>() {
            @Override
            public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_delivery_service, parent, false));
            }

            @Override
            public void onBindViewHolder(ItemHolder holder, int position) {
                holder.bind(products.get(position), position);
            }

            @Override
            public int getItemCount() {
                return products.size();
            }
        });
        if (listener != null) {
            listener.updateTopContainerVisibility();
        }
        return list;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.v_card_background)
        View vCardBackground;
        @Bind(R.id.ll_card_foreground)
        LinearLayout llCardForeground;
        @Bind(R.id.iv_top_image)
        ImageView ivTopImage;
        @Bind(R.id.ll_middle_container)
        LinearLayout llMiddleContainer;
        @Bind(R.id.tv_feature_one)
        TextView tvFeatureOne;
        @Bind(R.id.tv_feature_two)
        TextView tvFeatureTwo;
        @Bind(R.id.tv_feature_three)
        TextView tvFeatureThree;
        @Bind(R.id.v_bottom_split_line)
        View vBottomSplitLine;
        @Bind(R.id.ll_bottom_container)
        LinearLayout llBottomContainer;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.tv_right_hint)
        TextView tvRightHint;
        @Bind(R.id.ll_item_split_container)
        LinearLayout llItemSplitContainer;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(DeliveryProduct product, int position) {
            tvFeatureOne.setText(product.getProductName());
            tvFeatureTwo.setVisibility(View.GONE);
            tvFeatureThree.setVisibility(View.GONE);
            boolean current = DeliveryProduct.isCurrentProduct(product);
            tvStatus.setText(current ? "使用中" : "即将生效");
            tvRightHint.setVisibility(View.GONE);
            llItemSplitContainer.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public interface DeliveryServiceListener {
        void updateTopContainerVisibility();
    }
}
