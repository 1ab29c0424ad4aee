/*
 * A full-screen overlay that shows an order's price breakdown with a route map on a
 * semi-transparent black backdrop. The constructor inflates the layout, wires the child views and
 * builds a RouteMapView centred on the session's location. setPtOrderPriceModel then fills the
 * list and shows the overlay. Every switch to VISIBLE reloads the map through the refresh button's
 * click handler, including the automatic show on inflate. Tapping the backdrop or the cancel text
 * sets the overlay to GONE and notifies the optional dismiss listener.
 */
package me.ele.shopcenter.sendorder.view;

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
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.route.RouteMapView;
import session.UserSession;
import app.sendorder.adapter.PriceHintAdapter;
import tracking.UtTracker;

import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.NumberCheckUtil;
import me.ele.shopcenter.base.utils.AppInitUtil;
import me.ele.shopcenter.base.utils.RotationAnimator;
import me.ele.shopcenter.base.view.MaxHeightScrollView;
import me.ele.shopcenter.sendorderservice.model.PTOrderPriceModel;

public class PTDialogPriceListView extends RelativeLayout implements View.OnClickListener {

    private View rootView;
    private Context context;

    private TextView priceRuleText;

    private TextView cancelText;

    private PTOrderPriceModel orderPriceModel;

    private PriceHintAdapter adapter;

    private RecyclerView recyclerView;

    private MaxHeightScrollView scrollView;

    private RouteMapView addOrderMapViewController;

    private ImageView mapRefreshView;

    private PriceListDismissListener priceListDismissListener;
    private ImageView switchImageView;

    public PTDialogPriceListView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTDialogPriceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        AppInitUtil.updatePrivacy(true);

        rootView = View.inflate(getContext(), LayoutIds.sor_dialog_expense_list_item, this);

        // Clicks that reach this container itself, outside any clickable child, go to onClick and
        // dismiss the overlay.
        setOnClickListener(this);

        setBackgroundColor(getResources().getColor(ColorIds.color_black_70));

        // The refresh listener set up in initViews reads addOrderMapViewController only when
        // clicked, and that field is assigned just below, so a refresh click needs the constructor
        // to have finished.
        initViews();

        addOrderMapViewController = new RouteMapView(getContext());
        addOrderMapViewController.initView(this, null, new LatLng(
                NumberCheckUtil.parseDoubleSafe(UserSession.getLocation().getLatitude()),
                NumberCheckUtil.parseDoubleSafe(UserSession.getLocation().getLongitude())));
    }

    private void initViews() {
        priceRuleText = rootView.findViewById(ViewIds.dialog_expense_list_price_rule);
        cancelText = rootView.findViewById(ViewIds.dialog_expense_cancel);

        scrollView = rootView.findViewById(ViewIds.maxHeightScrollView);
        // Leaves 200dp of the screen height outside the scrollable area.
        scrollView.setMaxHeight(CommonUtils.getScreenHeight() - InputViewUtils.dpToPx(200.0F));

        recyclerView = rootView.findViewById(ViewIds.dialog_expense_listscrollview);
        mapRefreshView = rootView.findViewById(ViewIds.iv_add_order_map_refresh_view);
        mapRefreshView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addOrderMapViewController.reload();

            }
        });
    }

    /**
     * Runs on each setPtOrderPriceModel call; it creates a fresh adapter and replaces the click
     * listeners. A null model passes a null price list to the adapter.
     */
    private void initContent() {
        adapter = new PriceHintAdapter( this.context);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setPriceHints(orderPriceModel == null ? null : orderPriceModel.getShow_price_list());

        priceRuleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click event, then opens a route built from the session location's
                // coordinates, address and city code.
                UtTracker.trackPageEvent("pg_buy", "buy_pricerule_ck");
                UserSession.getRouteNavigator().openRoute(UserSession.getLocation().getLongitude(),
                        UserSession.getLocation().getLatitude(), UserSession.getLocation().getAddress(),
                        UserSession.getLocation().getCityCode());
            }
        });

        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PTDialogPriceListView.this.dismiss();
            }
        });

    }

    public void dismiss()
    {
        // The switch icon is rotated back only when the overlay was visible and an icon was set.
        // Hiding and the listener call happen even when already hidden, so the listener can fire
        // more than once.
        if (isShowing())
        {
            if (this.switchImageView != null)
            {
                RotationAnimator.rotateBack(switchImageView);
            }

        }
        setVisibility(GONE);
        if(priceListDismissListener != null)
        {
            priceListDismissListener.onDismiss();
        }
    }

    /**
     * called when this view is inflate.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Because shouldShowOnInflate returns true, an inflated instance is shown at once, and
        // through setVisibility this also reloads the map.
        if (shouldShowOnInflate()) {
            show();
        }
    }

    /**
     * return true to show this view on inflate.
     */
    public boolean shouldShowOnInflate() {
        return true;
    }

    /**
     * 让自己消失。
     */
    public void requestDismiss() {
        dismiss();
    }

    /**
     * 显示自己.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * 当前是否在显示.
     *
     * @return isShowing
     */
    public boolean isShowing() {
        return this.getVisibility() == VISIBLE;
    }

    /**
     * Call after construction, because initContent uses the views found in initViews.
     */
    public void setPtOrderPriceModel(PTOrderPriceModel ptOrderPriceModel) {
        this.orderPriceModel = ptOrderPriceModel;
        initContent();
        show();
    }

    public RouteMapView getAddOrderMapViewController() {
        return addOrderMapViewController;
     }

    public void updateMapAddress(String startLng, String startLat, String endLng, String endLat)
    {
        // The string coordinates go straight to the map controller, start before end and longitude
        // before latitude.
        addOrderMapViewController.setPoints(startLng, startLat, endLng, endLat);
    }

    /**
     * to dismiss this view when click
     * @param v
     */
    public void onClick(View v) {
        requestDismiss();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only VISIBLE triggers a reload, through the refresh button's handler calling reload();
        // GONE and INVISIBLE do nothing extra.
        if(visibility == View.VISIBLE)
        {
            mapRefreshView.performClick();
        }
    }

    public void setPriceListDissmissListener(PriceListDismissListener priceListDissmissListener)
    {
        this.priceListDismissListener = priceListDissmissListener;
    }

    public interface PriceListDismissListener
    {
        void onDismiss();
    }

    public void setSwitchImageView(ImageView switchImageView)
    {
        this.switchImageView = switchImageView;
    }
}
