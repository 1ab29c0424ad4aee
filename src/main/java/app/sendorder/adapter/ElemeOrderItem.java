/*
 * Binds one order row of a list: bindItem looks up the row's views with bindViews and then fills
 * them from an order with bindOrder, so the view fields always hold the views of the row bound
 * last. The row style comes from two inputs: whether JalvaVelPresenter status and checkMode are
 * both on, and otherwise the order's isSystemSend/isUserSend flags, which pick one of three
 * private styling helpers. Taps on the row and on checkView go to the ElemeOrderListener. A tap on
 * modifyImage opens MarkOrderPopHelper and, on success, restyles the row and asks the listener to
 * refresh.
 */
package app.sendorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import jalvavel.JalvaVelPresenter;
import jalvavel.MarkOrderPopHelper;

import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IMarkOrderStatusCallback;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;
import tracking.UtTracker;
import widget.adapter.AbstractItemBinder;
import widget.adapter.ItemViewHolder;

@Deprecated
public class ElemeOrderItem extends AbstractItemBinder<ElemeOrderModel.ElemeOrderInfo> {

    private final String emptyTag = "0";
    /**
     * Overwritten on every bindViews call, so these hold the views of the row most recently bound,
     * not of any fixed row.
     */
    ImageView modifyImage;
    TextView checkView;
    RelativeLayout customerNameLayout;
    TextView distanceView;
    TextView addressView;
    TextView nameView;
    TextView phoneView;
    TextView createTimeView;
    TextView forwardTimeView;
    TextView detailView;
    TextView orderNumberView;
    TextView orderIndexIcon;
    RelativeLayout rootLayout;
    private Context context;
    /**
     * Has effect only together with the JalvaVelPresenter status; bindOrder reads it through
     * getCheckMode.
     */
    private boolean checkMode;
    /**
     * May be null; every click and success path checks it before calling.
     */
    private ElemeOrderListener listener;

    public ElemeOrderItem(Context context) {
        this.context = context;
    }

    /** 设置默认的颜色值 */
    private void setDefaultTextColor(TextView orderNumberView, TextView addressView, TextView nameView, TextView phoneView, TextView createTimeView
            , TextView detailView, TextView forwardTimeView) {
        // Covers all seven text views, including orderNumberView, so the orange number and darker
        // colours set by showCheckedState on the same views are replaced.
        orderNumberView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
        addressView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
        nameView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
        phoneView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
        createTimeView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
        detailView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
        forwardTimeView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
    }

    /** 灰色文字，显示序号图标，隐藏修改按钮 */
    private void showUnsentState(TextView orderNumberView, TextView addressView, TextView nameView, TextView phoneView, TextView createTimeView
            , TextView detailView, TextView forwardTimeView, TextView orderIndexIcon, ImageView uodifyImage) {
        // Colours are reset first because these views may still carry colours from an earlier bind
        // that used showCheckedState.
        setDefaultTextColor(orderNumberView, addressView, nameView, phoneView, createTimeView, detailView, forwardTimeView);
        orderIndexIcon.setVisibility(View.VISIBLE);
        uodifyImage.setVisibility(View.GONE);
    }

    /** 灰色文字，显示序号图标和修改按钮 */
    private void showSentState(TextView orderNumberView, TextView addressView, TextView nameView, TextView phoneView, TextView createTimeView
            , TextView detailView, TextView forwardTimeView, TextView orderIndexIcon, ImageView uodifyImage) {
        setDefaultTextColor(orderNumberView, addressView, nameView, phoneView, createTimeView, detailView, forwardTimeView);
        orderIndexIcon.setVisibility(View.VISIBLE);
        uodifyImage.setVisibility(View.VISIBLE);
    }

    /** 突出显示订单序号，隐藏序号图标，显示修改按钮 */
    private void showCheckedState(TextView orderNumberView, TextView addressView, TextView nameView, TextView phoneView, TextView createTimeView
            , TextView detailView, TextView forwardTimeView, TextView orderIndexIcon, ImageView uodifyImage) {
        // Sets every one of the seven text views itself instead of calling setDefaultTextColor, so
        // no colour from a previous state remains.
        addressView.setTextColor(ResourceUtils.getColor(ColorIds.black_33));
        nameView.setTextColor(ResourceUtils.getColor(ColorIds.black_66));
        phoneView.setTextColor(ResourceUtils.getColor(ColorIds.black_66));
        createTimeView.setTextColor(ResourceUtils.getColor(ColorIds.black_66));
        detailView.setTextColor(ResourceUtils.getColor(ColorIds.black_66));
        forwardTimeView.setTextColor(ResourceUtils.getColor(ColorIds.black_66));
        orderIndexIcon.setVisibility(View.GONE);

        orderNumberView.setTextColor(ResourceUtils.getColor(ColorIds.orange_FF8300));

        uodifyImage.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the bound views from the order and picks the row style. bindViews must have run first,
     * since every view field is dereferenced here.
     */
    public void bindOrder(final ElemeOrderModel.ElemeOrderInfo order) {
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOrderClick(order);
                }
            }
        });
        addressView.setText(order.getUser_address());

        nameView.setText(order.getUser_name());
        // A null or empty extension shows the number alone; otherwise both parts are joined, e.g.
        // tel "12345" with ext "6" shows "12345-6".
        if (TextUtils.isEmpty(order.getCustomer_ext_tel())) {
            phoneView.setText(order.getCustomer_tel());
        } else {
            phoneView.setText(order.getCustomer_tel() + "-" + order.getCustomer_ext_tel());
        }
        distanceView.setText(order.getShow_order_distance());
        // True only when both the presenter status and checkMode are on. Then checkView shows the
        // checked price and modifyImage is hidden. Otherwise checkView becomes INVISIBLE, which
        // keeps its space in the layout, unlike GONE.
        boolean checkedState = JalvaVelPresenter.getInstance().isJalvaVelStatus() && getCheckMode();
        if (checkedState) {
            checkView.setVisibility(View.VISIBLE);
            checkView.setText(order.getCheckedOrderPrice());
            modifyImage.setVisibility(View.GONE);
        } else {
            checkView.setVisibility(View.INVISIBLE);
        }

        addressView.setText(order.getUser_address());
        customerNameLayout.setVisibility(View.VISIBLE);
        distanceView.setVisibility(View.VISIBLE);

        // The selected state follows isHasCheckedStatus whether or not checkView is visible.
        if (order.isHasCheckedStatus()) {
            checkView.setSelected(true);
        } else {
            checkView.setSelected(false);
        }

        String createTime = order.getUi_order_time() + " 下单";
        createTimeView.setText(createTime);

        String detail = order.getCategory_item() + " ￥ " + order.getPrice();
        detailView.setText(detail);

        String forwardTime = order.getUi_expect_time() + "送达";
        // Writing the constant first makes a null value take the else branch. Only the value "0"
        // shows the expected time with the tag drawable; any other value hides the line.
        if ("0".equals(order.getImmediate_deliver())) {
            forwardTimeView.setText(forwardTime);
            forwardTimeView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.sor_one_click_send_order_tag_order, 0, 0, 0);
            forwardTimeView.setVisibility(View.VISIBLE);
        } else {
            forwardTimeView.setVisibility(View.GONE);
        }
        // For example, an original_index of 7 is shown as "#7".
        orderNumberView.setText("#" + order.getOriginal_index());

        // When checkedState is false, the flags choose the style. With neither flag set,
        // showCheckedState is used (orange number, index icon hidden, modify shown). With only
        // isUserSend set, showSentState is used. With isSystemSend set, whatever isUserSend is,
        // showUnsentState is used (modify hidden).
        if (!checkedState) {
            if (!order.isSystemSend() && !order.isUserSend()) {
                showCheckedState(orderNumberView, addressView, nameView, phoneView, createTimeView, detailView, forwardTimeView, orderIndexIcon, modifyImage);
            } else if (!order.isSystemSend() && order.isUserSend()) {
                showSentState(orderNumberView, addressView, nameView, phoneView, createTimeView, detailView, forwardTimeView, orderIndexIcon, modifyImage);
            } else {
                showUnsentState(orderNumberView, addressView, nameView, phoneView, createTimeView, detailView, forwardTimeView, orderIndexIcon, modifyImage);
            }
        } else {
            showCheckedState(orderNumberView, addressView, nameView, phoneView, createTimeView, detailView, forwardTimeView, orderIndexIcon, modifyImage);
            // showCheckedState makes modifyImage visible, so it has to be hidden again after that
            // call; swapping these two lines would leave it shown in check mode.
            modifyImage.setVisibility(View.GONE);
        }

        // The listener choices below read the visibility set above, so they must stay after the
        // styling step. A hidden view gets a null listener so a handler from an earlier bind does
        // not stay attached.
        if (checkView.getVisibility() == View.VISIBLE) {
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOrderClick(order);
                    }
                }

            });
        } else {
            checkView.setOnClickListener(null);
        }

        if (modifyImage.getVisibility() == View.VISIBLE) {
            // Widens the tap target by 20 on each side.
            InputViewUtils.expandTouchArea(modifyImage, 20, 20, 20, 20);
            // Final copies of the current views, so the success callback styles this row even if
            // the fields have since been rebound to another row.
            final TextView rowNumber = orderNumberView, rowAddress = addressView, rowName = nameView, rowPhone = phoneView,
                    rowCreate = createTimeView, rowDetail = detailView, rowForward = forwardTimeView, rowIndex = orderIndexIcon;
            final ImageView rowModify = modifyImage;
            modifyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtTracker.trackPageEvent("pg_onekey", "order_mark_ck");
                    MarkOrderPopHelper.show(order, v, new IMarkOrderStatusCallback() {
                        @Override
                        public void success() {
                            // isUserSend is read again after marking: false gives
                            // showCheckedState, true gives showSentState. isSystemSend is not
                            // checked here. The listener then gets onRefresh.
                            if (!order.isUserSend()) {
                                showCheckedState(rowNumber, rowAddress, rowName, rowPhone, rowCreate, rowDetail, rowForward, rowIndex, rowModify);
                            } else {
                                showSentState(rowNumber, rowAddress, rowName, rowPhone, rowCreate, rowDetail, rowForward, rowIndex, rowModify);
                            }
                            if (listener != null) {
                                listener.onRefresh();
                            }
                        }

                        // A failed mark leaves the row as it was.
                        @Override
                        public void fail() {
                        }
                    });
                }

            });
        } else {
            modifyImage.setOnClickListener(null);
        }
    }

    /**
     * Resolves the row's views into the shared fields; bindItem calls it just before bindOrder.
     */
    public final void bindViews(View itemView) {
        rootLayout = itemView.findViewById(ViewIds.item_one_click_divider_root);
        addressView = itemView.findViewById(ViewIds.item_one_click_eleme_address_textview);
        nameView = itemView.findViewById(ViewIds.item_one_click_eleme_customer_name_textview);
        phoneView = itemView.findViewById(ViewIds.item_one_click_eleme_customer_phonenumber_textview);
        createTimeView = itemView.findViewById(ViewIds.item_one_click_eleme_order_create_time_textview);
        forwardTimeView = itemView.findViewById(ViewIds.item_one_click_eleme_forward_time_textview);
        detailView = itemView.findViewById(ViewIds.item_one_click_eleme_order_detail_info_textview);
        orderNumberView = itemView.findViewById(ViewIds.item_one_click_eleme_order_number_textview);
        orderIndexIcon = itemView.findViewById(ViewIds.item_one_click_eleme_order_number_imageview);
        modifyImage = itemView.findViewById(ViewIds.item_one_click_eleme_modify_imageview);
        checkView = itemView.findViewById(ViewIds.item_one_click_check_imageview);
        customerNameLayout = itemView.findViewById(ViewIds.item_one_click_eleme_customer_name_layout);
        distanceView = itemView.findViewById(ViewIds.item_one_click_eleme_customer_distance_textview);
    }

    @Override
    public void bindItem(@NonNull ItemViewHolder itemViewHolder, @NonNull ElemeOrderModel.ElemeOrderInfo elemeOrderInfo) {
        bindViews(itemViewHolder.itemView);
        bindOrder(elemeOrderInfo);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.sor_item_one_click_eleme_layout;
    }

    /** 是否是选择模式 */
    public boolean getCheckMode() {
        return checkMode;
    }

    public void setListener(ElemeOrderListener listener) {
        this.listener = listener;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    /**
     * onOrderClick comes from taps on the row and on a visible checkView; onRefresh comes only
     * after a successful mark from modifyImage.
     */
    public interface ElemeOrderListener {
        void onOrderClick(ElemeOrderModel.ElemeOrderInfo orderInfo);

        void onRefresh();
    }
}
