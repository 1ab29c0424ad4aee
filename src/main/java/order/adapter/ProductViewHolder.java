/*
 * Fills one delivery-product row from an XProductPriceInfo. Depending on isValid, the row is
 * either enabled, with price, predicted delivery time and a price-detail icon, or disabled and
 * greyed, showing the disable reason instead. The title, picture and service tag are set in both
 * cases. The constructor resolves the child views once. ProductAdapter calls bind for each
 * position, and bind is first offered to the static surgeon hook. Because holders are recycled,
 * each branch sets enabled state, alpha, colors and visibility again, undoing whatever the other
 * branch left behind.
 */
package order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jalvavel.OrderDialogHelper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

import me.ele.shopcenter.sendorderservice.model.XProductPriceInfo;

import tracking.UtTracker;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * This is kept from the row view so the question-icon listener can open its dialog.
     */
    private Context context;
    private TextView priceView;
    private ImageView picView;
    private TextView titleView;
    private TextView contentView;
    private TextView tagView;
    private ImageView questionIcon;
    private ImageView checkBox;

    public ProductViewHolder(View view) {
        super(view);
        context = view.getContext();
        this.priceView = (TextView) view.findViewById(ViewIds.tv_price);
        this.picView = (ImageView) view.findViewById(ViewIds.iv_pic);
        this.titleView = (TextView) view.findViewById(ViewIds.tv_title);
        this.contentView = (TextView) view.findViewById(ViewIds.tv_content);
        this.tagView = (TextView) view.findViewById(ViewIds.tv_tag);
        this.questionIcon = (ImageView) view.findViewById(ViewIds.iv_question);
        this.checkBox = (ImageView) view.findViewById(ViewIds.iv_checkbox);
    }

    public void bind(final XProductPriceInfo goods, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, goods, Integer.valueOf(position)});
            return;
        }
        titleView.setText(goods.getBasicGoodsName());
        if (goods.isValid()) {
            // Enabling itemView lets the adapter's row click handler fire; the invalid branch
            // disables it, so taps on those rows are not passed on.
            itemView.setEnabled(true);
            picView.setAlpha(1f);
            priceView.setVisibility(View.VISIBLE);

            // If the price info is null, the amount is an empty string, so the row shows only the
            // ¥ sign. For example, "9.9" renders as <small>¥</small><big>9.9</big>.
            String showPrice = goods.getPriceInfo() != null ? goods.getPriceInfo().getShowPayPrice() : "";
            priceView.setText(Html.fromHtml("<small>¥</small><big>" + showPrice + "</big>"));
            questionIcon.setVisibility(View.VISIBLE);
            String predictDeliveryTime = "";

            // The content line hides when either the delivery-time object or its title is null or
            // empty.
            if (goods.getPredictDeliveryTime() != null) {
                predictDeliveryTime = goods.getPredictDeliveryTime().getTitle();
            }


            if (TextUtils.isEmpty(predictDeliveryTime)) {
                contentView.setVisibility(View.GONE);
            } else {
                // Colors are set on every bind because the invalid branch greys the same views. A
                // recycled row that was disabled before would otherwise keep its grey text.
                contentView.setTextColor(Color.parseColor("#000000"));
                contentView.setText(predictDeliveryTime);
                contentView.setVisibility(View.VISIBLE);
            }
            titleView.setTextColor(Color.parseColor("#000000"));
            tagView.setTextColor(Color.parseColor("#666666"));
            // The new listener captures the final goods argument, so the dialog shows the item
            // bound last. Invalid rows keep whatever listener was set before, but their icon is
            // hidden.
            questionIcon.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon clickSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(clickSurgeon, "1")) {
                        clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    UtTracker.trackPageEvent("pg_deliverytypelist", "questionbutton_click");
                    OrderDialogHelper.showProductPriceDetailDialog(context, goods);
                }
            });
            checkBox.setEnabled(true);
            // The checkbox is an ImageView whose selected state shows whether the item is checked.
            checkBox.setSelected(goods.isChecked());
        } else {
            itemView.setEnabled(false);
            checkBox.setEnabled(false);
            // The picture is dimmed to 0.8; the valid branch sets alpha back to 1 on reuse.
            picView.setAlpha(0.8f);
            questionIcon.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            // With no disable reason, the content line is hidden instead of showing an empty grey
            // line.
            if (TextUtils.isEmpty(goods.getDisableReason())) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setTextColor(Color.parseColor("#CCCCCC"));
                contentView.setText(goods.getDisableReason());
                contentView.setVisibility(View.VISIBLE);
            }
            titleView.setTextColor(Color.parseColor("#D4D4D4"));
            tagView.setTextColor(Color.parseColor("#D4D4D4"));

        }
        // The request is tied to picView, so a load for a recycled row replaces the load that was
        // started for its previous item.
        com.bumptech.glide.Glide.with(this.itemView.getContext())
                .load(goods.getBaseGoodsIcon())
                .into(picView);
        // An empty or null service name hides the tag; its color was already set by the branch
        // above.
        if (TextUtils.isEmpty(goods.getServiceGoodsName())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setText(goods.getServiceGoodsName());
            tagView.setVisibility(View.VISIBLE);
        }

    }
}
