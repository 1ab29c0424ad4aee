/*
 * A filter bar with two menus whose text views carry the chosen SelectItemModel as their tag and
 * show its name. A menu tap is handed to an external SelectItemListener when one is set; otherwise
 * it opens, switches or closes a shared OrderFilterContentView panel and a gray mask, both found
 * in the container given to attachContainer. When the panel reports a pick, the matching menu
 * takes the model, a FilterEvent is posted with code 1007 and the panel closes. currentState
 * records which menu's panel is open. The bar also shows a transport service line and can be
 * disabled, which dims the menus and blocks taps.
 */
package me.ele.shopcenter.order.view.filter;

import app.toast.ToastHelper;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import capacity.AggregateCapacityConfig;
import order.filter.options.FilterOptions;
import order.filter.options.SelectItemListener;
import filterevent.FilterEvent;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.order.util.JalvaVelServiceProxy;
import me.ele.shopcenter.order.view.filter.model.MenuModel;
import me.ele.shopcenter.order.view.filter.model.SelectItemModel;

public class OrderFilterView extends ConstraintLayout implements View.OnClickListener, OrderFilterContentView.OnItemSelectedListener {
    private TextView pendingOrderText;
    private ImageView pendingOrderArrow;
    private TextView allMerchantsText;
    private ImageView allMerchantsArrow;

    private View grayMask;
    private ViewGroup filterContainer;
    private OrderFilterContentView contentView;
    /**
     * List order is significant: index i matches item i in updateMenuItems and entry i in
     * getSelectedData.
     */
    private List<MenuModel> menus;
    /**
     * 0 means no panel is open; otherwise it holds the state of the menu whose panel is showing.
     */
    private int currentState = 0;
    private TextView transportNameText;
    private ImageView transportIcon;
    private boolean filterEnabled = true;
    /**
     * When set, selectMenuItem forwards to it and does no local panel handling at all.
     */
    private SelectItemListener itemClickListener = null;

    public OrderFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        menus = new ArrayList<>();
        pendingOrderText = findViewById(ViewIds.tv_pending_order);
        pendingOrderArrow = findViewById(ViewIds.tv_pendingOrder_arrow);

        allMerchantsText = findViewById(ViewIds.tv_all_merchants);
        allMerchantsArrow = findViewById(ViewIds.tv_all_merchants_arrow);

        transportNameText = findViewById(ViewIds.tv_transport_name);
        transportIcon = findViewById(ViewIds.iv_transport_icon);

        pendingOrderText.setOnClickListener(this);
        allMerchantsText.setOnClickListener(this);

        // onClick selects state 1 for the first menu and state 2 for the second, and toggleContent
        // looks these states up in the list.
        menus.add(new MenuModel(1, 0, pendingOrderText, pendingOrderArrow));
        menus.add(new MenuModel(2, 1, allMerchantsText, allMerchantsArrow));
        // Fills texts and tags with the default items; this only happens when FilterOptions
        // returns exactly as many defaults as there are menus.
        resetMenuItems();
    }

    public OrderFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    /**
     * 重置菜单为默认状态
     */
    private void resetMenuItems() {
        updateMenuItems(null);
    }

    /**
     * 指定箭头设为向上，其余菜单箭头恢复向下
     */
    private void resetArrows(ImageView skipIcon) {
        // The given arrow points up and every other menu's arrow points down.
        setArrow(skipIcon, false);
        for (MenuModel menuModel : menus) {
            if (skipIcon != menuModel.getArrow()) {
                setArrow(menuModel.getArrow(), true);
            }
        }
    }

    /**
     * 刷新菜单的显示文本
     */
    public void updateMenuItems(@Nullable List<SelectItemModel> data) {
        List<SelectItemModel> temp = new ArrayList<>();
        if (data != null) {
            temp.addAll(data);
        } else {
            temp.addAll(FilterOptions.getDefaultItems());
        }
        // A size mismatch leaves all texts and tags unchanged; three items against two menus
        // changes nothing.
        if (temp.size() != menus.size()) {
            return;
        }
        for (int i = 0; i < menus.size(); i++) {
            MenuModel menuModel = menus.get(i);
            TextView v = menuModel.getContent();
            SelectItemModel model = temp.get(i);
            v.setText(model.getName());
            v.setTag(model);
        }
    }

    /**
     * 取消选中状态并且恢复向下箭头，菜单和内容视图同时隐藏。
     */
    public void hideContent() {
        // Resetting to 0 makes the next menu tap open the panel instead of closing it.
        currentState = 0;
        setVisibilityIfPresent(filterContainer, GONE);
        setVisibilityIfPresent(contentView, GONE);
        hideGrayMask();
        for (MenuModel menuModel : menus) {
            setArrow(menuModel.getArrow(), true);
            menuModel.getContent().setSelected(false);
        }
    }

    /**
     * 更新物流信息提示文本。
     */
    public void updateTransportText(boolean isNormal, String name) {
        // When both config flags are true the transport line and icon are hidden and made
        // unclickable, and the text is left as it was.
        boolean autoPrompt = AggregateCapacityConfig.isNormal();
        boolean isSigned = AggregateCapacityConfig.isSigned();
        if (isSigned && autoPrompt) {
            transportNameText.setOnClickListener(null);
            transportIcon.setOnClickListener(null);
            transportIcon.setVisibility(GONE);
            transportNameText.setVisibility(GONE);
            return;
        }
        transportNameText.setVisibility(VISIBLE);
        // A known name shows a fixed label with no click action; otherwise the label and icon
        // become tappable, and onClick then calls updateDefaultTransportSet.
        if (isNormal && !TextUtils.isEmpty(name)) {
            transportNameText.setOnClickListener(null);
            transportIcon.setOnClickListener(null);
            transportIcon.setVisibility(GONE);
            transportNameText.setText(String.format("服务商品：%1$s", name));
        } else {
            transportNameText.setOnClickListener(this);
            transportIcon.setOnClickListener(this);
            transportIcon.setVisibility(VISIBLE);
            transportNameText.setText("未获取服务商品信息");
        }
    }

    /**
     * 手动切换状态，并且更新视图
     *
     * @param state 状态
     * @param data  切换视图的备选数据
     */
    public void selectMenuItem(int state, @Nullable SelectItemModel data) {
        // The external listener receives the state and current tag, and no panel, arrow or
        // selected flag changes here.
        if (itemClickListener != null) {
            itemClickListener.onItemSelected(state, data);
            return;
        }

        // Only the first menu with a matching state is handled; an unknown state does nothing.
        for (MenuModel menu : menus) {
            if (menu.getState() == state) {
                toggleContent(state, menu.getContentType(), menu.getArrow(), data);
                // Only the menu whose panel is showing keeps its text view selected.
                for (MenuModel other : menus) {
                    // After a close currentState is 0, which matches neither menu, so both are
                    // cleared.
                    other.getContent().setSelected(other.getState() == currentState);
                }
                break;
            }
        }

    }

    /**
     * 更新指定状态菜单的选中数据与显示文本
     */
    public void updateMenuContent(int state, @Nullable SelectItemModel data) {
        for (MenuModel menu : menus) {
            if (menu.getState() != state) {
                continue;
            }
            TextView v = menu.getContent();
            // Null data keeps the current text but sets the tag to null.
            if (data != null) {
                v.setText(data.getName());
            }
            v.setTag(data);
            break;
        }
    }

    /**
     * 切换内容
     *
     * @param contentType 内容类型
     * @param selected    当前选中的
     */
    private void toggleContent(int state, int contentType, ImageView arrowIcon, @Nullable SelectItemModel selected) {
        // Without a bound panel nothing changes, including currentState.
        if (contentView == null) {
            return;
        }
        // isShown also requires every ancestor to be visible. Panel open for state 1 and menu 2
        // tapped: arrow 2 turns up, arrow 1 down, menu 2's list loads and currentState becomes 2;
        // tapping menu 1 while it is open closes the panel.
        if (contentView.isShown()) {
            if (currentState == state) {
                hideContent();
                return;
            } else {
                resetArrows(arrowIcon);
                contentView.showItems(contentType, selected);
            }
        } else {
            contentView.showItems(contentType, selected);
            expandMenu(arrowIcon);
        }
        currentState = state;
    }

    /**
     * 展开内容面板
     */
    private void expandMenu(ImageView skipIcon) {
        // Shows the container, mask and panel, then turns this menu's arrow up.
        setVisibilityIfPresent(filterContainer, VISIBLE);
        showGrayMask();
        showContentView();
        setArrow(skipIcon, false);
    }

    /**
     * Tolerates null because the container, mask and panel exist only after attachContainer or the
     * bind methods run.
     */
    private void setVisibilityIfPresent(View v, int visible) {
        if (v != null) {
            v.setVisibility(visible);
        }
    }

    private void showContentView() {
        setVisibilityIfPresent(contentView, VISIBLE);
    }

    private void showGrayMask() {
        setVisibilityIfPresent(grayMask, VISIBLE);
    }

    private void hideGrayMask() {
        setVisibilityIfPresent(grayMask, GONE);
    }

    private void inflateLayout() {
        inflate(getContext(), LayoutIds.or_view_main_order_filter, this);
    }

    /**
     * 获取已经选中的数据
     */
    public String[] getSelectedData() {
        // Each entry is the value of that menu's tag, so every menu must hold a tag when this is
        // called.
        String[] args = new String[menus.size()];
        for (int i = 0; i < menus.size(); i++) {
            SelectItemModel tag = (SelectItemModel) menus.get(i).getContent().getTag();
            args[i] = tag.getVal();
        }
        return args;
    }

    @Override
    public void onItemSelected(int pos, SelectItemModel model, int contentType) {
        // The picked model is applied whether the tap turned its flag on or off, and only the
        // first menu with this content type is updated.
        for (MenuModel menu : menus) {
            if (contentType != menu.getContentType()) {
                continue;
            }
            TextView v = menu.getContent();
            v.setTag(model);
            v.setText(model.getName());

            FilterEvent event = new FilterEvent();
            event.setContentType(contentType).setModel(model);

            // The event goes out through the shared EventPoster instance before the panel is
            // closed.
            EventPoster.getInstance().postCodeData(1007, event);
            hideContent();
            break;
        }
    }

    @Override
    public void onClick(View view) {
        // While disabled, every tap except one on the mask, including transport taps, only shows a
        // toast; the mask still closes the panel.
        if (!filterEnabled && view != grayMask) {
            ToastHelper.showCentered("批量发单模式下不支持筛选");
            return;
        }
        if (view == pendingOrderText) {
            // The menu's current tag is passed so the panel marks the matching option.
            selectMenuItem(1, (SelectItemModel) view.getTag());
            return;
        }
        if (view == allMerchantsText) {
            selectMenuItem(2, (SelectItemModel) view.getTag());
            return;
        }
        if (view == grayMask) {
            hideContent();
            return;
        }
        if (view == transportNameText || view == transportIcon) {
            JalvaVelServiceProxy.getInstance().updateDefaultTransportSet();
        }
    }

    /**
     * The panel and mask are looked up by id inside the container; the bind methods call methods
     * on them, so both must be present.
     */
    public void attachContainer(ViewGroup container) {
        filterContainer = container;
        OrderFilterContentView v = container.findViewById(ViewIds.v_filter_content);
        View grayMask = container.findViewById(ViewIds.v_gray_mask);
        bindGrayMask(grayMask);
        bindContentView(v);
    }

    public void bindGrayMask(View view) {
        grayMask = view;
        grayMask.setOnClickListener(this);
    }

    public void bindContentView(OrderFilterContentView view) {
        contentView = view;
        contentView.setOnItemSelectedListener(this);
    }

    /**
     * Enabled menus use full image alpha 255; disabled ones use 100 of 255 and a lighter text
     * colour, and any open panel is closed first.
     */
    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
        Resources resources = getContext().getResources();
        if (filterEnabled) {
            int color = resources.getColor(ColorIds.black_333333);
            pendingOrderText.setTextColor(color);
            allMerchantsText.setTextColor(color);

            pendingOrderArrow.setImageAlpha(255);
            allMerchantsArrow.setImageAlpha(255);
        } else {
            hideContent();
            int color = resources.getColor(ColorIds.black_99);

            pendingOrderText.setTextColor(color);
            allMerchantsText.setTextColor(color);

            pendingOrderArrow.setImageAlpha(100);
            allMerchantsArrow.setImageAlpha(100);
        }
    }

    /**
     * Unlike onItemSelected, every menu with the event's content type is updated, nothing is
     * posted and the panel is not closed; the event's model must be non-null.
     */
    public void updateFromEvent(FilterEvent event) {
        if (event == null) {
            return;
        }
        for (MenuModel menu : menus) {
            if (event.getContentType() == menu.getContentType()) {
                TextView v = menu.getContent();
                v.setTag(event.getModel());
                v.setText(event.getModel().getName());
            }
        }
    }

    /**
     * reset true selects the down arrow and false selects the up arrow.
     */
    private void setArrow(ImageView imageView, boolean reset) {
        imageView.setImageResource(reset ? DrawableIds.or_icon_arrow_down_triangle : DrawableIds.or_icon_arrow_up_triangle);
    }

    public void setOnItemClickListener(SelectItemListener listener) {
        this.itemClickListener = listener;
    }

}
