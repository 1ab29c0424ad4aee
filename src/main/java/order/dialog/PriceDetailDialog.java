/*
 * Shows a bottom dialog with a title and the fee lines of a ShowPriceItem. initContent inflates
 * the layout itself and adds one row per line, with name and content rendered from HTML. It then
 * caps the height of the scrolling area and sizes the window from that height. bindViews wires
 * both close buttons and sets the title. The price item must be set before these run, since both
 * read it.
 */
package order.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import ui.dialog.BaseBottomDialog;

import java.util.List;

import me.ele.shopcenter.base.utils.ScreenUtils;
import me.ele.shopcenter.sendorderservice.model.ShowPriceItem;

/**
 * @Description 费用明细弹框
 */
public class PriceDetailDialog extends BaseBottomDialog {
    private ShowPriceItem priceItem;
    /**
     * Converted once, when the dialog is constructed.
     */
    private final int maxContentHeight = ScreenUtils.dpToPx(220);

    public PriceDetailDialog(@NonNull Context context) {
        super(context);
    }

    private void bindViews() {
        // findViewById searches the dialog's current content, so the layout must already be set
        // when onCreate runs.
        TextView tvTitle = (TextView)findViewById(ViewIds.tv_title);
        ImageView iconCancel = (ImageView)findViewById(ViewIds.iv_btn_cancel);
        TextView confirm = (TextView)findViewById(ViewIds.tv_confirm);
        confirm.setOnClickListener(v -> {
            dismiss();
        });
        iconCancel.setOnClickListener(v -> {
            dismiss();
        });

        // Both buttons are wired even with no item; only the title needs it.
        if (priceItem == null) {
            return;
        }
        tvTitle.setText(priceItem.getTitle());
    }

    @Override
    protected void initContent() {
        getWindow().setGravity(Gravity.BOTTOM);

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        View view = View.inflate(getContext(), getLayoutId(), null);
        ViewGroup layoutContent = (ViewGroup)view.findViewById(ViewIds.ll_container);
        View sv_root = (ScrollView)view.findViewById(ViewIds.sv_root);

        // With no item, or an item with no lines, the container keeps the children from the
        // layout.
        if (priceItem != null && priceItem.getShowItems() != null && !priceItem.getShowItems().isEmpty()) {
            layoutContent.removeAllViews();
            List<ShowPriceItem.ShowItemsDTO> itemsDTOS = priceItem.getShowItems();
            for (int i = 0; i < itemsDTOS.size(); i++) {
                ShowPriceItem.ShowItemsDTO itemsDTO = itemsDTOS.get(i);
                View itemView = View.inflate(getContext(), LayoutIds.sor_dialog_product_price_detail_item, null);
                TextView tvName = (TextView)itemView.findViewById(ViewIds.tv_name);
                TextView tvContent = (TextView)itemView.findViewById(ViewIds.tv_content);
                tvName.setText(Html.fromHtml(itemsDTO.getName()));
                tvContent.setText(Html.fromHtml(itemsDTO.getContent()));
                layoutContent.addView(itemView);
            }
        }

        // Measured with no limits, so contentHeight is the full height of all rows before the cap.
        // If dpToPx(220) is 440 and the rows need 600, the scroll area gets 440 and the rest
        // scrolls.
        layoutContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentHeight = layoutContent.getMeasuredHeight();
        if (contentHeight > maxContentHeight) {
            contentHeight = maxContentHeight;
        }
        // Changes the scroll view's existing params object, so the new height applies when the
        // view is laid out after setContentView.
        ViewGroup.LayoutParams contentParams = sv_root.getLayoutParams();
        contentParams.height = contentHeight;

        // Adds a fixed 111 dp (1+30+40+20+20) around the scroll area. A 440 px area with
        // dpToPx(111) = 222 gives a 662 px window.
        int realHeight = contentHeight + ScreenUtils.dpToPx(1 + 30 + 40 + 20 + 20);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = realHeight;
        // Full screen width, so the dialog spans the display edge to edge.
        params.width = screenWidth;
        setContentView(view, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        bindViews();
    }

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return LayoutIds.sor_dialog_product_price_detail;
    }

    public void setPriceItem(ShowPriceItem priceItem) {
        this.priceItem = priceItem;
    }
}
