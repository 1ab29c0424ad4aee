/*
 * Fills one batch-goods row from an XBasicGoodsInfo. The constructor looks up the child views
 * once, and bind, which BatchProductAdapter calls for each position, sets the title, icon,
 * checkbox and an optional service tag. The price area depends on the selected message. With no
 * message, the price and a question icon are shown, and tapping the icon logs a tracking event and
 * opens a price-detail dialog. Otherwise a tips line takes their place. As in the adapter, bind is
 * first offered to the static surgeon hook and is skipped when the hook handles it.
 */
package order.adapter;

import android.content.Context;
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

import me.ele.shopcenter.sendorder.model.XBasicGoodsInfo;

import tracking.UtTracker;

public class BatchProductViewHolder extends RecyclerView.ViewHolder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * This is taken from the row view at construction and is used by the question-icon listener to
     * open its dialog.
     */
    private Context context;
    private TextView tipsView;
    private TextView priceView;
    private ImageView picView;
    private TextView titleView;
    private TextView contentView;
    private TextView tagView;
    private ImageView questionIcon;
    private ImageView checkBox;

    public BatchProductViewHolder(View view) {
        super(view);
        context = view.getContext();
        this.tipsView = (TextView) view.findViewById(ViewIds.tv_tips);
        this.priceView = (TextView) view.findViewById(ViewIds.tv_price);
        this.picView = (ImageView) view.findViewById(ViewIds.iv_pic);
        this.titleView = (TextView) view.findViewById(ViewIds.tv_title);
        this.contentView = (TextView) view.findViewById(ViewIds.tv_content);
        this.tagView = (TextView) view.findViewById(ViewIds.tv_tag);
        this.questionIcon = (ImageView) view.findViewById(ViewIds.iv_question);
        this.checkBox = (ImageView) view.findViewById(ViewIds.iv_checkbox);
    }

    public void bind(final XBasicGoodsInfo goods, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, goods, Integer.valueOf(position)});
            return;
        }
        titleView.setText(goods.getBasicGoodsName());
        // Each view's visibility is set in both branches because holders are recycled; a branch
        // that left one out would keep the state of the row bound here before.
        if (goods.isChecked()) {
            contentView.setText(goods.getAllSelectedMessage());
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(goods.getSelectedMessage())) {
            this.tipsView.setVisibility(View.GONE);
            this.questionIcon.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, replacing the previous one. It captures the
            // final goods argument, so the dialog always describes the item bound most recently.
            this.questionIcon.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon clickSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(clickSurgeon, "1")) {
                        clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    UtTracker.trackPageEvent("pg_deliverytypelist_batch", "questionbutton_click");
                    OrderDialogHelper.showGoodsPriceDetailDialog(context, goods);
                }
            });
            this.priceView.setVisibility(View.VISIBLE);
            // Html.fromHtml shows the currency sign small and the amount large. For a total of
            // 12.5, the markup becomes <small>¥</small><big>12.5</big>.
            this.priceView.setText(Html.fromHtml("<small>¥</small><big>" + goods.getTotalPayPrice() + "</big>"));
        } else {
            this.questionIcon.setVisibility(View.GONE);
            this.priceView.setVisibility(View.GONE);
            this.tipsView.setText(goods.getSelectedMessage());
            this.tipsView.setVisibility(View.VISIBLE);

        }

        // The checkbox is an ImageView, so the checked state is shown through its selected state.
        this.checkBox.setSelected(goods.isChecked());
        // Glide ties the request to picView, so loading into a recycled row replaces the load that
        // was started for its previous item.
        com.bumptech.glide.Glide.with(this.itemView.getContext())
                .load(goods.getBaseGoodsIcon())
                .into(picView);
        // An empty or null service name hides the tag rather than showing a blank label.
        if (TextUtils.isEmpty(goods.getServiceGoodsName())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setText(goods.getServiceGoodsName());
            tagView.setVisibility(View.VISIBLE);
        }

    }
}
