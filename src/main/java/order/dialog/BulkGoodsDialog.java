package order.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.resources.LayoutIds;
import ui.dialog.BaseBottomDialog;
import me.ele.shopcenter.sendorder.model.XBasicGoodsInfo;
import order.adapter.BatchProductAdapter;

/**
 * The delivery products offered for a batch of orders, with their total prices: the merchant
 * taps the one to send the whole batch with.
 */
public class BulkGoodsDialog extends BaseBottomDialog {

    public interface OnSelectListener {
        void onGoodsSelected(XBasicGoodsInfo basicGoodsInfo);
    }

    private OnSelectListener selectListener;
    private List<XBasicGoodsInfo> goodsList = new ArrayList<>();

    public BulkGoodsDialog(Activity activity) {
        super(activity);
    }

    public void setSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setGoodsList(List<XBasicGoodsInfo> list) {
        this.goodsList = list != null ? list : new ArrayList<XBasicGoodsInfo>();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.sor_dialog_batch_product_price_detail;
    }

    @Override
    protected void initContent() {
        getWindow().setGravity(Gravity.BOTTOM);
        float density = getContext().getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getContext());
        title.setText("选择配送商品");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, (int) (14 * density), 0, (int) (14 * density));
        content.addView(title);
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        BatchProductAdapter adapter = new BatchProductAdapter(goodsList);
        adapter.setListener(new BatchProductAdapter.BatchItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                dismiss();
                if (selectListener != null && position >= 0 && position < goodsList.size()) {
                    selectListener.onGoodsSelected(goodsList.get(position));
                }
            }
        });
        list.setAdapter(adapter);
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content, new ViewGroup.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
