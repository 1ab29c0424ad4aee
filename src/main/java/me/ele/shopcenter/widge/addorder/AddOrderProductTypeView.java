/*
 * Shows a vertical list of delivery product options, each drawn by a DeliveryView, and keeps their
 * checked flags and a current product in step with the data. The constructor inflates the layout
 * and sets up the RecyclerView. Callers then set the commit button, the tip containers and the
 * callbacks before passing data to setProduceTypeData, which runs updateSelection and builds a
 * fresh adapter. updateSelection chooses the current product, reports it to CurrentProductCallback
 * and enables or disables the commit button. Row clicks instead go through ItemClickListener and
 * selectProduct, then refresh the adapter.
 */
package me.ele.shopcenter.widge.addorder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.adapter.holder.AdapterViewHolder;
import me.ele.shopcenter.adapter.recycler.BaseListAdapter;
import me.ele.shopcenter.common.ItemTypeConfig;
import me.ele.shopcenter.model.PTProductInfo;

public class AddOrderProductTypeView extends LinearLayout {

    private Context context;

    /**
     * Filled by ButterKnife in initViews, which must run before initRecyclerView reads it.
     */
    @Bind(R.id.add_ordder_product_type_recyleview)
    RecyclerView produceTypeRecyleView;

    private List<PTProductInfo> products;

    private List<Boolean> selectionStates = new ArrayList<>();

    BaseListAdapter<PTProductInfo> productAdapter;

    private boolean showDefault = true;

    private boolean showInvalid = true;

    private boolean allowSelect = true;

    private boolean allowEdit = true;

    private TextView commitButton;

    private CurrentProductCallback currentProductCallback;

    /**
     * Kept across calls to setProduceTypeData, so a new list without a default keeps it as current
     * when the list still contains it.
     */
    private PTProductInfo currentProduct;

    private RelativeLayout containerLayout;

    private View containerView;

    ItemClickListener itemClickListener;

    public interface CurrentProductCallback {
        void onCurrentProductChanged(PTProductInfo productInfo);
    }

    public AddOrderProductTypeView(Context context) {
        this(context, null);
    }

    public AddOrderProductTypeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddOrderProductTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Binding fills produceTypeRecyleView, so it has to come before initRecyclerView, which
        // dereferences that field.
        ButterKnife.bind(View.inflate(context, R.layout.layout_addorder_transport_info, this));
        initRecyclerView();
    }

    /**
     * Stores the layout and view handed to each DeliveryView through setTipViews; rows bound
     * before this call receive nulls.
     */
    protected void setContainer(RelativeLayout containerLayout, View containerView) {
        this.containerLayout = containerLayout;
        this.containerView = containerView;
    }

    private void bindAdapter() {
        // A new adapter is built on every data update and replaces the previous one on the
        // RecyclerView; productCallback supplies the row layout.
        productAdapter = new BaseListAdapter<PTProductInfo>(context, products, productCallback) {
            @Override
            protected void bindItem(AdapterViewHolder helper, final PTProductInfo item, final int position) {
                final DeliveryView fv = (DeliveryView) helper.getView(R.id.product_develivery_layout_view);
                // A null item skips binding but still gets a click listener, which then passes
                // null to itemClickListener.
                if (item != null) {
                    bindDeliveryView(item, fv, position);
                }
                fv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(item, fv);
                        }
                        // position is the value captured when the row was bound. Selecting checks
                        // that index and unchecks all others, and notifyDataSetChanged redraws
                        // every row with the new flags; currentProduct and currentProductCallback
                        // are not touched here.
                        selectProduct(position);
                        if (productAdapter != null) {
                            productAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        produceTypeRecyleView.setAdapter(productAdapter);

    }

    /**
     * Only configures layout and spacing; no adapter is attached until setProduceTypeData calls
     * bindAdapter.
     */
    private void initRecyclerView() {
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 20);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        produceTypeRecyleView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        produceTypeRecyleView.addItemDecoration(spaceItemDecoration);


    }

    public void setCallbackCurrentProduct(CurrentProductCallback callback) {
        currentProductCallback = callback;
    }

    public void setOnItemClickEvent(ItemClickListener listen) {
        this.itemClickListener = listen;
    }

    /**
     * Call setCommitButton first, because updateSelection calls setEnabled on commitButton without
     * a null check. Also set setCallbackCurrentProduct first, or the current product will not be
     * reported. A null list throws NullPointerException in the scans.
     */
    public void setProduceTypeData(List<PTProductInfo> productInfos) {
        this.products = productInfos;
        updateSelection(products);
        bindAdapter();
    }

    public void setCommitButton(TextView button) {
        this.commitButton = button;
    }

    final void bindDeliveryView(PTProductInfo item, DeliveryView productTypeItemView, int position) {
        final String title = item.getProduct_name();
        final String originPrice = item.getPrice();
        final String timeDesc = item.getPredict_duration();
        // Only the string "1" counts as valid; null or any other value marks the item unavailable.
        final boolean available = "1".equals(item.getValid()) ? true : false;

        final String reason = item.getInvalid_reason();
        productTypeItemView.setTipViews(containerLayout, containerView);
        // The checked state comes from the item's own flag, which updateSelection or selectProduct
        // has set.
        productTypeItemView.setChecked(item.isProductChecked());
        productTypeItemView.setProductInfo(item, available);
        productTypeItemView.setVisibility(VISIBLE);

    }

    // Checks the default product if there is one, reports the current product and
    // enables the commit button only when at least one product is valid.
    private void updateSelection(List<PTProductInfo> productInfos) {
        PTProductInfo defaultProduct = findDefaultProduct(productInfos);
        PTProductInfo validProduct = findValidProduct(productInfos);
        // Example: for [A invalid, B valid, C default], C is checked and becomes current. Other
        // items keep whatever checked flag they already had.
        if (hasDefaultProduct(productInfos)) {
            defaultProduct.setProductChecked(true);
            currentProduct = defaultProduct;
        }
        // With no default product, the first valid one is explicitly unchecked. It becomes current
        // unless currentProduct is already an item of this list.
        if (hasValidProduct(productInfos) && !hasDefaultProduct(productInfos)) {
            validProduct.setProductChecked(false);
            // Example: for a new list [A valid, B valid] with no default, A becomes current unless
            // the old current product is in the list, in which case it stays current, even if
            // invalid.
            if (currentProduct == null || !productInfos.contains(currentProduct)) {
                currentProduct = validProduct;
            }
        }
        // Fires on every data update, even when currentProduct is unchanged or null, as with an
        // empty first list.
        if (currentProductCallback != null) {
            currentProductCallback.onCurrentProductChanged(currentProduct);
        }
        // An empty list, or one where no item's valid flag is "1", disables the button.
        if (hasValidProduct(productInfos)) {
            commitButton.setEnabled(true);
        } else {
            commitButton.setEnabled(false);
        }
    }

    /**
     * Linear scan that stops at the first item whose valid flag is "1"; an empty list yields
     * false.
     */
    private boolean hasValidProduct(List<PTProductInfo> productInfos) {
        boolean isValid = false;
        for (int i = 0; i < productInfos.size(); i++) {

            if ("1".equals(productInfos.get(i).getValid())) {
                isValid = true;
                break;
            }
        }
        return isValid;
    }

    /**
     * Same scan over the is_default flag; an empty list yields false.
     */
    private boolean hasDefaultProduct(List<PTProductInfo> productInfos) {
        boolean isDefault = false;
        for (int i = 0; i < productInfos.size(); i++) {
            if ("1".equals(productInfos.get(i).getIs_default())) {
                isDefault = true;
                break;
            }
        }
        return isDefault;
    }

    /**
     * Returns the first valid item in list order, or null. updateSelection dereferences it only
     * after hasValidProduct confirms one exists.
     */
    private PTProductInfo findValidProduct(List<PTProductInfo> productInfos) {
        PTProductInfo productInfo = null;
        for (int i = 0; i < productInfos.size(); i++) {
            productInfo = productInfos.get(i);
            if ("1".equals(productInfo.getValid())) {
                return productInfo;
            }
        }
        return null;
    }

    /**
     * Returns the first default item in list order, or null. It is dereferenced only when
     * hasDefaultProduct is true.
     */
    private PTProductInfo findDefaultProduct(List<PTProductInfo> productInfos) {
        PTProductInfo productInfo = null;
        for (int i = 0; i < productInfos.size(); i++) {
            productInfo = productInfos.get(i);
            if ("1".equals(productInfo.getIs_default())) {
                return productInfo;
            }
        }
        return null;
    }

    /**
     * Example: with three products and position 1, only index 1 ends up checked; a position
     * outside 0..size-1 leaves every item unchecked.
     */
    private void selectProduct(int position) {
        int size = products.size();
        for (int i = 0; i < size; i++) {
            PTProductInfo productInfo = products.get(i);
            if (i == position) {
                productInfo.setProductChecked(true);
            } else {
                productInfo.setProductChecked(false);
            }
        }
    }

    /**
     * Both type matchers return false and getLayoutId returns the same layout for any viewType, so
     * every row inflates view_develivery_type.
     */
    private ItemTypeConfig<PTProductInfo> productCallback = new ItemTypeConfig<PTProductInfo>() {
        @Override
        public boolean matchesFirstType(PTProductInfo productInfo) {
            return false;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.view_develivery_type;
        }

        @Override
        public boolean matchesSecondType(PTProductInfo dataBean) {
            return false;
        }
    };

    /**
     * Called from the row click handler before the selection changes, with the row's item and its
     * DeliveryView.
     */
    public interface ItemClickListener {
        void onItemClick(PTProductInfo item, DeliveryView view);
    }
}
