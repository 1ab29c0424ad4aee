/*
 * Shows a bottom dialog that lists delivery price options and reports the option the user
 * confirms. Callers set the options and the current goods id before the dialog is created, because
 * onCreate builds the list from them. A tap updates selectedId and the checked flag on the option
 * objects, which are the caller's own objects. Confirm with no choice shows a toast and keeps the
 * dialog open. Otherwise it dismisses the dialog and calls the listener only when the choice
 * differs from the id first given.
 */
package order.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.toast.ToastHelper;
import order.adapter.ProductAdapter;
import tracking.UtTracker;
import ui.dialog.BaseBottomDialog;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.sendorderservice.model.XProductPriceInfo;

/**
 * @Description 配送方式选择弹框
 */
public class DeliveryTypeDialog extends BaseBottomDialog {
    private OnPriceSelectListener listener;
    /**
     * The current choice, matched against each item's basic goods id. Empty or null means nothing
     * is chosen.
     */
    private String selectedId = "";
    /**
     * The id given by the caller, kept apart from selectedId so confirm can tell whether the
     * choice changed.
     */
    private String savedId = "";
    /**
     * Refilled by setPriceInfos with the caller's item objects, so setChecked calls change those
     * shared objects.
     */
    private final List<XProductPriceInfo> priceInfos = new ArrayList<>();

    public DeliveryTypeDialog(@NonNull Context context) {
        super(context);
    }

    private void syncCheckedState() {
        // Checks every item whose id equals selectedId. With an empty id, every item is unchecked.
        for (int i = 0; i < priceInfos.size(); i++) {
            XProductPriceInfo item = priceInfos.get(i);
            if (!TextUtils.isEmpty(selectedId)) {
                item.setChecked(selectedId.equals(item.getBasicGoodsId()));
            } else {
                item.setChecked(false);
            }
        }
    }

    private void initViews() {
        syncCheckedState();
        View cancel = (ImageView) findViewById(ViewIds.iv_cancel);
        View confirm = (TextView) findViewById(ViewIds.tv_confirm);
        RecyclerView rvList = findViewById(ViewIds.rv_list);
        ProductAdapter adapter = new ProductAdapter(priceInfos);
        adapter.setListener(new ProductAdapter.ProductItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // adapter is the local from initViews, so this refreshes the same list the
                // RecyclerView shows.
                selectItem(adapter, position);
            }
        });
        rvList.setAdapter(adapter);

        confirm.setOnClickListener(v -> {
            if (TextUtils.isEmpty(selectedId)) {
                ToastHelper.showShort("请选择运力");
                return;
            }
            UtTracker.trackPageEvent("pg_deliverytypelist", "ensurebutton_click");
            // Dismisses before any callback, so the listener runs after the dialog has been asked
            // to close.
            dismiss();
            // Confirming the initial id only closes the dialog: with savedId "A" and "A" still
            // chosen, no callback is made.
            if (selectedId.equals(savedId)) {
                return;
            }

            if (listener != null) {
                XProductPriceInfo selectedItem = null;
                // Takes the first item with a matching id. If none matches, the listener is not
                // called.
                for (int i = 0; i < priceInfos.size(); i++) {
                    XProductPriceInfo item = priceInfos.get(i);
                    if (selectedId.equals(item.getBasicGoodsId())) {
                        selectedItem = item;
                        break;
                    }
                }
                if (selectedItem != null) {
                    listener.onPriceSelected(selectedItem);
                }
            }
        });

        cancel.setOnClickListener(v -> {
            dismiss();
            UtTracker.trackPageEvent("pg_deliverytypelist", "x_click");
        });
    }

    private void selectItem(ProductAdapter adapter, int index) {
        // Checks only the tapped row and unchecks the rest. An index past the end unchecks every
        // row and leaves selectedId unchanged.
        for (int i = 0; i < priceInfos.size(); i++) {
            XProductPriceInfo item = priceInfos.get(i);
            if (i == index) {
                item.setChecked(true);
                selectedId = item.getBasicGoodsId();
            } else {
                item.setChecked(false);
            }
        }
        // Redraws every row, since the row checked before could be anywhere in the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return LayoutIds.sor_dialog_product_choose;
    }

    public void setOnPriceSelectListener(OnPriceSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the element references, so later changes to the caller's list don't reach the dialog.
     */
    public void setPriceInfos(List<XProductPriceInfo> priceInfos) {
        this.priceInfos.clear();
        this.priceInfos.addAll(priceInfos);
    }

    /**
     * Sets both ids, so confirming without a change stays silent.
     */
    public void setSelectedGoodsId(String selectedGoodsId) {
        this.selectedId = selectedGoodsId;
        this.savedId = selectedGoodsId;
    }

    public interface OnPriceSelectListener {
        void onPriceSelected(XProductPriceInfo priceInfo);
    }
}
