/*
 * Presents a full-screen dimmed overlay holding a price list, a price-rule link, a cancel button
 * and a route map with a refresh button. Visibility is the show or hide state: show and dismiss
 * change it, and every change to VISIBLE clicks the refresh button, which reloads the map.
 * setCurrentProductInfo fills the list from the product's price entries and then shows the
 * overlay. Tapping the dimmed background or cancel dismisses it, rotates the optional switch icon
 * back and notifies the dismiss listener.
 */
package me.ele.shopcenter.sendorder.view.addorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;

import app.resources.ColorIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;

import app.route.RouteMapView;
import app.sendorder.adapter.PriceHintAdapter;
import session.UserSession;
import tracking.UtTracker;

import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.NumberCheckUtil;
import me.ele.shopcenter.base.utils.AppInitUtil;
import me.ele.shopcenter.base.utils.RotationAnimator;
import me.ele.shopcenter.base.view.MaxHeightScrollView;
import me.ele.shopcenter.sendorderservice.model.XProductPriceInfo;

public class XPTDialogPriceListView extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private PriceHintAdapter adapter;

    private View contentView;

    private TextView priceRuleView;

    private RouteMapView mapViewController;

    private XProductPriceInfo productInfo;

    private RecyclerView recyclerView;

    private ImageView refreshView;

    private TextView cancelView;

    private MaxHeightScrollView scrollView;

    private PriceListDismissListener dismissListener;

    private ImageView switchImageView;

    public interface PriceListDismissListener {
        void onDismiss();
    }

    public XPTDialogPriceListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XPTDialogPriceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        AppInitUtil.updatePrivacy(true);
        // The layout is inflated into this view, so the overlay itself is the root that the
        // background click listener and the 70% black color apply to.
        contentView = View.inflate(getContext(), LayoutIds.sor_dialog_expense_list_item, this);
        setOnClickListener(this);
        setBackgroundColor(getResources().getColor(ColorIds.color_black_70));
        initViews();
        // The map controller is created after initViews; the refresh listener reads it only when
        // clicked, so it is non-null by the time any refresh runs.
        mapViewController = new RouteMapView(getContext());
        // The map starts centered on the session's current location, with each coordinate string
        // parsed by parseDoubleSafe.
        mapViewController.initView(XPTDialogPriceListView.this, null, new LatLng(NumberCheckUtil.parseDoubleSafe(UserSession.getCurrentLocation().getLatitude()), NumberCheckUtil.parseDoubleSafe(UserSession.getCurrentLocation().getLongitude())));
    }

    private void initViews() {
        priceRuleView = contentView.findViewById(ViewIds.dialog_expense_list_price_rule);
        cancelView = contentView.findViewById(ViewIds.dialog_expense_cancel);
        scrollView = contentView.findViewById(ViewIds.maxHeightScrollView);
        // On a 1920px-tall screen at density 3, the scroll area is capped at 1920 - 600 = 1320px.
        scrollView.setMaxHeight(CommonUtils.getScreenHeight() - InputViewUtils.dpToPx(200.0F));
        recyclerView = contentView.findViewById(ViewIds.dialog_expense_listscrollview);
        refreshView = contentView.findViewById(ViewIds.iv_add_order_map_refresh_view);
        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mapViewController.reload();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // When inflated from XML, the overlay shows itself as soon as inflation ends, which also
        // triggers a map reload; subclasses can override shouldAutoShow to stop this.
        if (shouldAutoShow()) {
            show();
        }
    }

    public boolean shouldAutoShow() {
        return true;
    }

    public void requestDismiss() {
        dismiss();
    }

    public void dismiss() {
        // The switch icon rotates back only when the overlay was visible, but hiding and the
        // listener call happen on every dismiss, so the listener can fire more than once.
        if (isShowing()) {
            if (switchImageView != null) {
                RotationAnimator.rotateBack(switchImageView);
            }
        }
        this.setVisibility(GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public RouteMapView getAddOrderMapViewController() {
        return mapViewController;
    }

    public void updateMapLocation(String latitude, String longitude, String old_latitude, String old_longitude) {
        // The arguments are forwarded in the order new latitude, new longitude, old latitude, old
        // longitude.
        mapViewController.setPoints(latitude, longitude, old_latitude, old_longitude);
    }

    @Override
    public void onClick(View view) {
        requestDismiss();
    }

    public void setCurrentProductInfo(final XProductPriceInfo info) {
        this.productInfo = info;
        setupPriceList();
        show();
    }

    private void setupPriceList() {
        // Each call builds a new adapter and layout manager, replacing any earlier list; a null
        // product gives the adapter a null list.
        adapter = new PriceHintAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setPriceHints(productInfo == null ? null : productInfo.getShowPriceList());
        priceRuleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UtTracker.trackPageEvent("pg_buy", "buy_pricerule_ck");
                // Longitude is passed before latitude here, followed by the city name and the
                // address.
                UserSession.getRouteHelper().openRoute(UserSession.getCurrentLocation().getLongitude(), UserSession.getCurrentLocation().getLatitude(), UserSession.getCurrentLocation().getCityName(), UserSession.getCurrentLocation().getAddress());
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Simulating the refresh tap means every change to VISIBLE, through show or directly,
            // reloads the map.
            refreshView.performClick();
        }
    }

    public void setPriceListDissmissListener(PriceListDismissListener mlistener) {
        this.dismissListener = mlistener;
    }

    public void setSwitchImageView(ImageView imageView) {
        this.switchImageView = imageView;
    }
}
