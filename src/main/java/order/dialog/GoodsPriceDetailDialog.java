package order.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import me.ele.shopcenter.sendorder.model.XBasicGoodsInfo;
import ui.dialog.BaseBottomDialog;

/**
 * How the price of one delivery product for a batch of orders is made up: the total, the
 * discount and what is paid.
 */
public class GoodsPriceDetailDialog extends BaseBottomDialog {

    private XBasicGoodsInfo goodsInfo;

    public GoodsPriceDetailDialog(Context context) {
        super(context);
    }

    public void setGoodsInfo(XBasicGoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.sor_dialog_product_price_detail;
    }

    private void addRow(LinearLayout content, String name, String value, float density) {
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(value)) {
            return;
        }
        LinearLayout row = new LinearLayout(getContext());
        row.setPadding((int) (20 * density), (int) (8 * density), (int) (20 * density), (int) (8 * density));
        TextView nameView = new TextView(getContext());
        nameView.setText(name);
        TextView valueView = new TextView(getContext());
        valueView.setText(value);
        valueView.setGravity(Gravity.END);
        row.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(valueView);
        content.addView(row);
    }

    @Override
    protected void initContent() {
        getWindow().setGravity(Gravity.BOTTOM);
        float density = getContext().getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(0, (int) (12 * density), 0, (int) (20 * density));
        if (goodsInfo != null) {
            TextView title = new TextView(getContext());
            title.setText(TextUtils.isEmpty(goodsInfo.getShowPriceDetailTitle()) ? goodsInfo.getBasicGoodsName() : goodsInfo.getShowPriceDetailTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setGravity(Gravity.CENTER);
            content.addView(title);
            addRow(content, "运费合计", goodsInfo.getTotalPrice(), density);
            addRow(content, goodsInfo.getShowDiscountPriceTitle(), goodsInfo.getDiscountPrice(), density);
            addRow(content, goodsInfo.getShowTotalPayPriceTitle(), goodsInfo.getTotalPayPrice(), density);
        }
        content.setOnClickListener(v -> dismiss());
        setContentView(content, new ViewGroup.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
    }
}
